/*
 * Checks one SQL statement against each requested target type. For each type it looks up the rule
 * set for that type's source/target pair. It then either checks the SQL against those rules, or,
 * in proxy execute mode, first runs it on the target and checks rules only when the run reached no
 * verdict. Issues from all targets are merged into one result, and proxy reports go into the
 * caller's list. The three short overloads all lead into the five-argument method.
 */
package com.wellebex.sqlcompchecker.service.impl;

import com.wellebex.sqlcompchecker.dto.CheckerPattern;
import com.wellebex.sqlcompchecker.dto.DescriptionInfo;
import com.wellebex.sqlcompchecker.dto.IssuesDetails;
import com.wellebex.sqlcompchecker.dto.ProcessResult;
import com.wellebex.sqlcompchecker.dto.ProxyReport;
import com.wellebex.sqlcompchecker.enums.TargetDbTypeEnum;
import com.wellebex.sqlcompchecker.service.SqlCompatibleScan;
import com.wellebex.sqlcompchecker.unifysql.ExecuteSqlInTargetDb;
import com.wellebex.sqlcompchecker.unifysql.PrintUtil;
import com.wellebex.sqlcompchecker.unifysql.RuleFileSingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SqlCompatibleScanImpl implements SqlCompatibleScan {

    private static final Logger log = LoggerFactory.getLogger(SqlCompatibleScanImpl.class);

    /**
     * Defaults to "static"; execution on the target and failure reports apply only when this
     * equals CheckerService.JDBC_PROXY.
     */
    @Value("${sqlchecker.scanSource:static}")
    private String scanSource;

    /**
     * Together with scanSource, selects the execute-on-target path only when it equals
     * CheckerService.EVALMETHOD_EXCUTE.
     */
    @Value("${sqlchecker.evalMethod:unisql}")
    private String evalMethod;

    @Autowired
    private CheckerService checkerService;

    @Autowired
    private ExecuteSqlInTargetDb executeSqlInTargetDb;

    /**
     * 以sql为主，单独进行处理
     */
    @Override
    public ProcessResult processSql(String sql, String sourceDbType, Collection<String> targetDbType,
                                    DescriptionInfo descriptionInfo, List<ProxyReport> proxyReportList) {

        // 获取现在的时间
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Accumulates issues across every target type of this call.
        List<IssuesDetails> issuesDetails = new ArrayList<>();
        // Starts as success; the catch block replaces the whole object if anything throws.
        ProcessResult processResult = ProcessResult.builder().
                success(true).
                errorMessage("OK").
                build();
        try {
            // A failed assertion throws IllegalArgumentException, which the catch below turns into
            // a result with success false and the assertion message.
            Assert.hasText(sql, "this sql argument must have length; it must not be null or empty!");
            Assert.notEmpty(targetDbType, "this targetDbType collection must not be empty: it must contain at least 1 element!");

            PrintUtil.print("----------- receive sql -----------");
            PrintUtil.print(sql);

            log.info(sql + ";");
            // Types are handled one after another, and an exception for one type stops all
            // remaining types.
            targetDbType.forEach((String dbType) -> {
                // An unknown type name aborts the whole call through the catch block, even when
                // earlier types were already checked.
                if (Objects.isNull(TargetDbTypeEnum.getTargetDbTypeEnum(dbType))) {
                    throw new IllegalArgumentException("this targetDbType collection incorrect parameter type, please check！");
                }

                TargetDbTypeEnum targetDbTypeEnum = TargetDbTypeEnum.getTargetDbTypeEnum(dbType);

                // Rules are keyed as sourceDB_targetDB; the lookup yields null when the rule file
                // has no such pair, and that value is passed on as is.
                CheckerPattern checkerPattern = RuleFileSingleton.getRuleByKey(targetDbTypeEnum.getSourceDB(), targetDbTypeEnum.getTargetDB());
                List<IssuesDetails> issuesDetailsList = new ArrayList<>();
                if (CheckerService.JDBC_PROXY.equals(scanSource) && CheckerService.EVALMETHOD_EXCUTE.equals(evalMethod)) {
                    String runMsg = executeSqlInTargetDb.runSql(sql, targetDbTypeEnum);
                    // Only the three failure messages fall back to rule checking, and runMsg is
                    // passed along with them. SYNTAX_PASS adds nothing. Any other message is taken
                    // as the target's own error text and recorded directly as an
                    // incompatible-syntax report stamped with currentTime.
                    switch (runMsg) {
                        case ExecuteSqlInTargetDb.NO_CONNECT_INFO:
                        case ExecuteSqlInTargetDb.CONNECT_FAIL:
                        case ExecuteSqlInTargetDb.OPERATE_ERROR:
                            issuesDetailsList = checkerService.checkSqlValue(sql, checkerPattern, targetDbTypeEnum,
                                    descriptionInfo, proxyReportList, runMsg);
                            break;
                        case ExecuteSqlInTargetDb.SYNTAX_PASS:
                            // 目标库测试通过时，不收集异常信息
                            break;
                        default:
                            proxyReportList.add(ProxyReport.builder()
                                    .state(CheckerService.PROXYREPORT_STATE_FAIL)
                                    .description("语法不兼容")
                                    .executeMsg(runMsg)
                                    .sql(CheckerService.stringTrimAll(sql))
                                    .sourceDB(targetDbTypeEnum.getSourceDB())
                                    .targetDB(targetDbTypeEnum.getTargetDB())
                                    .dateTime(currentTime)
                                    .build());
                            break;
                    }
                } else {
                    // Static mode: rule checking only, with a null run message.
                    issuesDetailsList = checkerService.checkSqlValue(sql, checkerPattern, targetDbTypeEnum,
                            descriptionInfo, proxyReportList, null);
                }
                issuesDetails.addAll(issuesDetailsList);
            });

            processResult.setIssues(issuesDetails);
        } catch (Exception e) {
            e.printStackTrace();
            // In proxy mode a failure report carrying the exception message is added, which needs
            // proxyReportList to be non-null.
            if (CheckerService.JDBC_PROXY.equals(scanSource)) {
                proxyReportList.add(ProxyReport.builder()
                        .state(CheckerService.PROXYREPORT_STATE_FAIL)
                        .description(e.getMessage())
                        .sql(CheckerService.stringTrimAll(sql))
                        .dateTime(currentTime)
                        .build());

            }
            // Issues gathered for earlier targets are lost, because the new result carries no
            // issue list.
            processResult = ProcessResult.builder().success(false).errorMessage(e.getMessage()).build();
        }

        return processResult;
    }

    @Override
    public ProcessResult processSql(String sql, Collection<String> targetDbType) {
        // This overload fixes the description length at 30 and the overall length at 80. Its
        // reports go to a local list dropped after the call, so callers of this overload never see
        // them.
        DescriptionInfo descriptionInfo = new DescriptionInfo();
        descriptionInfo.setDescriptionLength(30);
        descriptionInfo.setAllLength(80);
        List<ProxyReport> proxyReportList = new ArrayList<>();
        return processSql(sql, null, targetDbType, descriptionInfo, proxyReportList);
    }

    @Override
    public ProcessResult processSql(String sql, String targetDbType) {
        // Wraps the single name in a one-element set so it goes through the same validation as the
        // collection path.
        return processSql(sql, new HashSet<String>() {{
            add(targetDbType);
        }});
    }

    @Override
    public ProcessResult processSql(String sql, TargetDbTypeEnum targetDbType) {
        // targetDbType must not be null. getDbType runs before any try block, so a null raises
        // NullPointerException to the caller rather than a failed result.
        return processSql(sql, targetDbType.getDbType());
    }
}
