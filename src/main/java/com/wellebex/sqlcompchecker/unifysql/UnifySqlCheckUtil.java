/*
 * Runs an SQL compatibility scan once at startup and then stops the JVM. When scanSource is
 * "static", afterPropertiesSet loads a rule checklist and calls check. check splits the configured
 * mapper path and exclusions, loads the single path into a LoadJarClassUtil.ParseCtx and asks
 * CheckerService for report rows. It writes those rows to a two-sheet Excel file and, when
 * enabled, to a one-character check_result.txt. Static regex patterns, each paired with an
 * insertion-ordered suggestion map, drive check methods that collect findings per node and count
 * hits per rule through returnMatchedPair; loadChecklist can instead build such patterns from
 * sheets of an Excel rule file.
 */
package com.wellebex.sqlcompchecker.unifysql;

import com.wellebex.sqlcompchecker.dto.CheckerPattern;
import com.wellebex.sqlcompchecker.enums.LevelEnum;
import com.wellebex.sqlcompchecker.service.impl.CheckerService;
import com.wellebex.ta.base.ParallelThreadFactory;
import com.wellebex.ta.base.TaException;
import com.wellebex.ta.file.TaExcelUtils;
import com.wellebex.ta.file.TaFileUtils;
import com.wellebex.ta.file.XLSXCovertCSVReader.ExportFormat;
import com.wellebex.ta.utils.LoadJarClassUtil;
import com.wellebex.ta.utils.TaDateUtils;
import com.wellebex.ta.utils.TaEnvUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.sql.DataSource;

import lombok.Data;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Row.MissingCellPolicy;
import org.apache.poi.ss.usermodel.Sheet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class UnifySqlCheckUtil implements InitializingBean, ApplicationContextAware {
    /**
     * context is static and is filled by setApplicationContext, which Spring calls before
     * afterPropertiesSet, so check can cast it to ConfigurableApplicationContext to shut the
     * application down.
     */
    static Logger logger = LoggerFactory.getLogger(UnifySqlCheckUtil.class);
    private DataSource dataSource;
    private static ApplicationContext context;
    @Autowired
    private Environment env;
    final String SQL_INNODB_CHECK = "sqlInnodbCheck";
    final String SQL_NO_FULLTEXT_INDEX = "sqlNoFulltextIndex";
    final String SQL_CLOB_INDEPENDENT_TABLE = "sqlCLOBIndependentTable";
    final String SQL_SINGLE_COLUMN_KEY = "sqlSingleColumnKey";
    final String SQL_MUST_HAVE_KEY = "sqlMustHaveKey";
    final String SQL_MUST_HAVE_MAINTAIN_TIME = "sqlMustHaveMaintainTime";
    final String SQL_UNIQUE_INDEX_CHECK = "sqlUniqueIndexCheck";
    /**
     * Only the value "static", which is also the default, makes afterPropertiesSet run the check;
     * any other value leaves the bean idle at startup.
     */
    @Value("${sqlchecker.scanSource:static}")
    private String scanSource;
    @Value("${sqlchecker.mapperPath}")
    private String mapperPath;
    @Value("${sqlchecker.outputExcel}")
    private String outputExcel;
    @Value("${sqlchecker.ruleFile:}")
    private String ruleFile;
    @Value("${sqlchecker.suffix:}")
    private String suffix;
    @Value("${sqlchecker.loadCheckRuleFromExcel:false}")
    private boolean loadCheckRuleFromExcel;
    /**
     * These datasource placeholders, like mapperPath, outputExcel and excludePrefixSet, have no
     * default after the colon, so each property must be defined for the bean to be created.
     */
    @Value("${dyn.spring.datasource.driverClassName}")
    private String driver;
    @Value("${dyn.spring.datasource.url}")
    private String jdbcUrl;
    @Value("${dyn.spring.datasource.username}")
    private String username;
    @Value("${dyn.spring.datasource.password}")
    private String password;
    @Value("${sqlchecker.excludePrefixSet}")
    private String excludePrefixStr;
    @Autowired
    private CheckerService checkerService;

    public UnifySqlCheckUtil() {

    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        context = applicationContext;
    }

    /**
     * Runs one scan: it validates mapperPath, splits the path and exclusion settings, loads the
     * single path into a ParseCtx, gets the check rows from CheckerService, writes the report and
     * ends the process. With more than one path it prints a message, writes nothing and still
     * exits.
     */
    public void check(CheckerPattern checkerPattern) throws Exception {
        if (StringUtils.isBlank(mapperPath)) {
            throw new RuntimeException("mapperPath is null");
        }
        String outputExcelName = getOutputExcel();
        // Outer whitespace and any leading or trailing commas and semicolons are stripped, so
        // "lib;" becomes just "lib". The text then splits on each comma, semicolon or space and
        // keeps empty tokens, so "a, b" yields three tokens and counts as several paths.
        String[] paths = StringUtils.splitPreserveAllTokens(StringUtils.strip(StringUtils.strip(mapperPath), ",;"), ",; ");
        // A blank exclusion setting splits into an empty array, which accessExcludeWithMapperPath
        // passes through unchanged.
        String[] excludePrefixConfig = StringUtils.splitPreserveAllTokens(StringUtils.strip(StringUtils.strip(excludePrefixStr), ",;"), ",; ");
        Map<String, List<Map<String, Object>>> checkDataMap = new HashMap<>();
        Set<String> excludePrefixSet = new HashSet<>();
        excludePrefixSet.addAll(Arrays.stream(excludePrefixConfig).collect(Collectors.toSet()));
        LoadJarClassUtil.ParseCtx ctx = new LoadJarClassUtil.ParseCtx();
        HashSet<File> dir = new HashSet<>();
        if (paths.length == 1) {
            String[] excludePrefix = accessExcludeWithMapperPath(paths[0], excludePrefixConfig);
            LoadJarClassUtil.loadJar(ctx, new File(paths[0]), excludePrefix, dir);
            // The returned map is keyed by sheet; writeToExcel and writeToText read its "sheet1"
            // and "sheet2" lists.
            checkDataMap = checkerService.getCheckData(false, ctx, checkerPattern);
            // Any failure while writing is printed and swallowed, so the process still reaches
            // exitApplication.
            try {
                writeToExcel(outputExcelName, checkDataMap);
                // The Java literal "\\\\" is two backslashes and the replace runs twice, so a run
                // of four backslashes in the configured name prints as one.
                PrintUtil.print("结果文件" + outputExcelName.replace("\\\\", "\\").replace("\\\\", "\\") + "生成成功");
                // The text result file is written only after the Excel file succeeded, since an
                // exception from writeToExcel skips this step.
                if (generatePointFile) {
                    writeToText(outputExcelName, checkDataMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PrintUtil.print("解析完成");

        } else {
            PrintUtil.print("暂时只支持一个路径");
        }
        // Reached on both branches, so the JVM stops after every call to check that does not
        // throw.
        exitApplication((ConfigurableApplicationContext) context);
    }

    /**
     * SpringApplication.exit closes the context and returns the exit code computed with the given
     * generator, which supplies 0; System.exit then ends the JVM with that code.
     */
    public static void exitApplication(final ConfigurableApplicationContext context) {
        final int exitCode = SpringApplication.exit(context, () -> 0);
        System.exit(exitCode);
    }

    /**
     * Creates the parent directory of the report, then writes the "sheet1" rows with the
     * formatForCheck columns and adds a second sheet of "sheet2" rows with the formatForDetail
     * columns.
     */
    public static void writeToExcel(String outputExcelName, Map<String, List<Map<String, Object>>> checkDataMap) throws Exception {
        //创建父目录
        TaFileUtils.createDirIfNotExists(new File(outputExcelName).getAbsoluteFile().getParent());
        //写入不兼容mapper清单
        TaExcelUtils.exportExcel(outputExcelName, "不兼容mapper清单", checkDataMap.get("sheet1"), formatForCheck(), false);
        //写入详细信息
        TaExcelUtils.exportExcelAddSheet(outputExcelName, "详细信息", checkDataMap.get("sheet2"), formatForDetail(), false);
    }

    /**
     * Writes check_result.txt next to the report, holding one character: "1" when the detail rows
     * contain an intercept-level item that the flags count as blocking, otherwise "0".
     */
    public void writeToText(String outputExcelName, Map<String, List<Map<String, Object>>> checkDataMap) throws Exception {
        try {
            String outPutTextName = new File(outputExcelName).getAbsoluteFile().getParent() + TaEnvUtil.getPathSeperator() + "check_result.txt";
            List<Map<String, Object>> sheetFirst = checkDataMap.get("sheet1");
            List<Map<String, Object>> sheetSecond = checkDataMap.get("sheet2");
            // With generatePointFileWithUnionSql false, a single row whose isolationLevelItem
            // equals the level of LevelEnum.INTERCEPT gives "1". With it true, intercept rows
            // marked "Y" alone give "0", while any intercept row marked "n" or "N" gives "1".
            String result = "0";
            boolean presentIntercept = false;
            boolean unionSqlWithN = false;
            // sheet2 must be present in the map. Only IOException is caught below, so other
            // exceptions go back to check, which prints them.
            for (Map<String, Object> entry : sheetSecond) {
                Object isolationLevelItem = entry.get(ISOLATION_LEVEL_ITEM);
                if (Objects.nonNull(isolationLevelItem) && LevelEnum.INTERCEPT.getLevel().equals(isolationLevelItem.toString())) {
                    presentIntercept = true;
                    Object unionSqlIsSupport = entry.get(UNION_SQL_IS_SUPPORT);
                    if (Objects.nonNull(unionSqlIsSupport) && "N".equalsIgnoreCase(unionSqlIsSupport.toString())) {
                        unionSqlWithN = true;
                        // The scan stops at the first intercept row marked N, because no later row
                        // can change the result.
                        break;
                    }
                }

            }
            if (presentIntercept) {
                if (!generatePointFileWithUnionSql) {
                    result = "1";
                } else {
                    // Inside this branch the flag is already true, so the result depends only on
                    // whether an intercept row was marked N.
                    if (generatePointFileWithUnionSql && unionSqlWithN) {
                        result = "1";
                    }
                }
            }
            // Opening with append set to false truncates any earlier result file.
            FileOutputStream outputStream = new FileOutputStream(outPutTextName, false);
            outputStream.write(result.getBytes());
            outputStream.close();
            PrintUtil.print("卡点结果文件已经成功！");
        } catch (IOException e) {
            PrintUtil.print("创建文件时发生异常：" + e.getMessage());
        }
    }

    /**
     * Throws TaException when the setting is blank. Otherwise every "{date}" in it is replaced
     * with the current date-time text from TaDateUtils, so "out/report_{date}.xlsx" gets a new
     * name on each run.
     */
    public String getOutputExcel() {
        if (StringUtils.isBlank(outputExcel)) {
            throw new TaException("ERROR-2028", "sqlchecker.outputExcel配置为空，请重新配置！");
        }
        return outputExcel.replace("{date}", TaDateUtils.getCurrentDateTime());
    }

    /**
     * Defines the column order and keys of the detail sheet. The "unionSqlIsSupport" and
     * "isolationLevelItem" keys are the same strings as UNION_SQL_IS_SUPPORT and
     * ISOLATION_LEVEL_ITEM, which writeToText reads from each row.
     */
    public static List<ExportFormat> formatForDetail() {
        List<ExportFormat> formats = new ArrayList<>();
        ExportFormat format1 = new ExportFormat();
        format1.width = 50;
        format1.label = "选项";
        format1.key = "id";
        formats.add(format1);
        ExportFormat format2 = new ExportFormat();
        format2.width = 100;
        format2.label = "详细信息";
        format2.key = "information";
        formats.add(format2);
        ExportFormat format3 = new ExportFormat();
        format3.width = 100;
        format3.label = "建议写法";
        format3.key = "suggest";
        formats.add(format3);
        ExportFormat format4 = new ExportFormat();
        format4.width = 50;
        format4.label = "统一SQL是否支持";
        format4.key = "unionSqlIsSupport";
        formats.add(format4);

        ExportFormat format5 = new ExportFormat();
        format5.width = 50;
        format5.label = "级别";
        format5.key = "isolationLevelItem";
        formats.add(format5);

        return formats;
    }

    /**
     * Defines the two columns of the summary sheet, keyed "mapper id" and "notCompatibilityList";
     * the first column uses the same text as both label and key.
     */
    public static List<ExportFormat> formatForCheck() {
        List<ExportFormat> formats = new ArrayList<>();
        ExportFormat format1 = new ExportFormat();
        format1.width = 50;
        format1.label = "mapper id";
        format1.key = "mapper id";
        formats.add(format1);
        ExportFormat format2 = new ExportFormat();
        format2.width = 100;
        format2.label = "不兼容项";
        format2.key = "notCompatibilityList";
        formats.add(format2);
        return formats;
    }

    /**
     * Finds every match of canCompatibleFuncPattern in the node text, turns each into a
     * description through returnMatchedPair, and adds one combined result line for the node when
     * anything matched. The check methods below repeat this shape, each with its own pattern,
     * suggestion map and result prefix.
     */
    public static void checkCanCompatibleFunc(String toBeCheckNodeValue, String nodeId, Set<String> results, Map<String, Integer> statMap) {
        Matcher matcher = canCompatibleFuncPattern.matcher(toBeCheckNodeValue);
        String matchedText = "";
        Set<String> aggrStr = new HashSet<>();
        while (matcher.find()) { //  查找符合pattern的字符串
            matchedText = matcher.group(); //  获取当前符合pattern的所有内容
            // Zero-length matches are skipped because they carry no text to report; an empty
            // pattern, for instance, matches empty at every position.
            if (matchedText.length() > 0) {
                // statMap is bumped once per occurrence, while identical descriptions collapse in
                // the set. So "nvl(a,0) + nvl(b,0)" adds 2 to the count of a matching rule but
                // yields one description.
                aggrStr.add(returnMatchedPair(canCompatibleFuncNameSuggMap, matchedText, toBeCheckNodeValue, statMap));
            }
        }
        if (aggrStr.size() > 0) {
            results.add("[函数校验] id=" + nodeId + "的节点包含【可兼容】的不兼容项：" + StringUtils.join(aggrStr, "; "));
        }
    }

    private static void checkHintNotSupport(String toBeCheckNodeValue, String nodeId, Set<String> results, Map<String, Integer> statMap) {
        Matcher matcher = hintNotSupport.matcher(toBeCheckNodeValue);
        String matchedText = "";
        Set<String> aggrStr = new HashSet<>();
        while (matcher.find()) { //  查找符合pattern的字符串
            matchedText = matcher.group(); //  获取当前符合pattern的所有内容
            if (matchedText.length() > 0) {
                aggrStr.add(returnMatchedPair(hintNotSupportNameSuggMap, matchedText, toBeCheckNodeValue, statMap));
            }
        }
        if (aggrStr.size() > 0) {
            results.add("[不支持的提示] id=" + nodeId + "的节点包含不兼容项（不影响逻辑正确性）：" + StringUtils.join(aggrStr, "; "));
        }
    }

    /**
     * Tries the entries in insertion order and uses the first whose key matches the whole matched
     * text, ignoring case. A key may list several regexes on separate lines, which become
     * alternatives: the key "nvl\nifnull" is tested as (?i)(nvl|ifnull) and counted in statMap
     * under "nvl|ifnull". If no entry matches, nothing is counted and the matched text comes back
     * with an empty rule and a fixed placeholder suggestion.
     */
    private static String returnMatchedPair(Map<String, String> notSupportNameSuggMap, String matchedText, String toBeCheckNodeValue, Map<String, Integer> statMap) {
        for (Map.Entry<String, String> entry : notSupportNameSuggMap.entrySet()) {
            // String.matches needs the entire matched text to fit, so a key "nv" does not match
            // the text "nvl".
            if (matchedText.matches("(?i)(" + StringUtils.join(entry.getKey().split("\n"), "|") + ")")) {
                String regex = StringUtils.join(entry.getKey().split("\n"), "|");
                if (statMap.containsKey(regex)) {
                    statMap.put(regex, statMap.get(regex) + 1);
                } else {
                    statMap.put(regex, 1);
                }
                // The node text passes through stringTrimAll before being embedded, so its long
                // whitespace runs are removed from the report line.
                return stringTrimAll(toBeCheckNodeValue) + " 中 " + matchedText + "【" + regex + "】->" + entry.getValue();
            }
        }
        return matchedText + "【】->暂无推荐优化方法";
    }


    public static void checkDQLNotSupport(String toBeCheckNodeValue, String nodeId, Set<String> results, Map<String, Integer> statMap) {
        Matcher matcher = dqlNotSupport.matcher(toBeCheckNodeValue);
        String matchedText = "";
        Set<String> aggrStr = new HashSet<>();
        while (matcher.find()) { //  查找符合pattern的字符串
            matchedText = matcher.group(); //  获取当前符合pattern的所有内容
            if (matchedText.length() > 0) {
                aggrStr.add(returnMatchedPair(dqlNotSupportNameSuggMap, matchedText, toBeCheckNodeValue, statMap));
            }
        }
        if (aggrStr.size() > 0) {
            results.add("[DQL] id=" + nodeId + "的节点包含不兼容项：" + StringUtils.join(aggrStr, "; "));
        }
    }

    private static void checkDMLNotSupport(String toBeCheckNodeValue, String key, Set<String> results, Map<String, Integer> statMap) {
        Matcher matcher = dmlNotSupport.matcher(toBeCheckNodeValue);
        String matchedText = "";
        Set<String> aggrStr = new HashSet<>();
        while (matcher.find()) { //  查找符合pattern的字符串
            matchedText = matcher.group(); //  获取当前符合pattern的所有内容
            if (matchedText.length() > 0) {
                aggrStr.add(returnMatchedPair(dmlNotSupportNameSuggMap, matchedText, toBeCheckNodeValue, statMap));
            }
        }
        if (aggrStr.size() > 0) {
            results.add("[DML] id=" + key + "的节点包含不兼容项：" + StringUtils.join(aggrStr, "; "));
        }
    }

    private static void checkDDLNotSupport(String toBeCheckNodeValue, String nodeId, Set<String> results, Map<String, Integer> statMap) {
        Matcher matcher = ddlNotSupport.matcher(toBeCheckNodeValue);
        String matchedText = "";
        Set<String> aggrStr = new HashSet<>();
        while (matcher.find()) { //  查找符合pattern的字符串
            matchedText = matcher.group(); //  获取当前符合pattern的所有内容
            if (matchedText.length() > 0) {
                aggrStr.add(returnMatchedPair(ddlNotSupportNameSuggMap, matchedText, toBeCheckNodeValue, statMap));
            }
        }
        if (aggrStr.size() > 0) {
            results.add("[DDL] id=" + nodeId + "的节点包含不兼容项：" + StringUtils.join(aggrStr, "; "));
        }
    }

    public static void checkFeatureNotSupport(String toBeCheckNodeValue, String nodeId, Set<String> results, Map<String, Integer> statMap) {
        Matcher matcher = featureCannotSupport.matcher(toBeCheckNodeValue);
        String matchedText = "";
        Set<String> aggrStr = new HashSet<>();
        while (matcher.find()) { //  查找符合pattern的字符串
            matchedText = matcher.group(); //  获取当前符合pattern的所有内容
            if (matchedText.length() > 0) {
                aggrStr.add(returnMatchedPair(featureNotSupportNameSuggMap, matchedText, toBeCheckNodeValue, statMap));
            }
        }
        if (aggrStr.size() > 0) {
            results.add("[不支持的特性] id=" + nodeId + "的节点包含不兼容项：" + StringUtils.join(aggrStr, "; "));
        }
    }


    /**
     * The pool has one worker thread, because core and maximum sizes both take cpuCount, which is
     * 1 when the class initializes. The queue is unbounded, so extra tasks wait in order instead
     * of being rejected. The 600-second keep-alive only applies to threads above the core size,
     * and there are none here.
     */
    static int cpuCount = 1;
    static ExecutorService executorService = new ThreadPoolExecutor(cpuCount, cpuCount,
            600L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), new ParallelThreadFactory("unifysqlchecker"));
    static Map<String, Set<String>> unifySqlViolateMap = new TreeMap<>();
    /**
     * A case-insensitive list of function names. The named group hsbitand spans the whole
     * alternation, so every match sets it. The alternative \s*=\s*'' catches comparisons against
     * an empty string literal together with the surrounding spaces. to_char has no trailing word
     * boundary, so "to_chars" matches too.
     */
    static Pattern canCompatibleFuncPattern = Pattern.compile("(?<hsbitand>(\\b(bitand|bit_and)\\b)|\\b(ceiling)\\b|\\b(reminder)\\b|\\b(repeat)\\b|\\b(rand)\\b|\\b(dbms_random)\\b|\\b(trunc)\\b|\\b(nvl)\\b|\\b(sysdate)\\b|\\s*=\\s*''\\s*|\\b(is null)\\b|\\b(length)\\b|\\b(add_months)\\b|\\b(to_char)|\\b(date_format)\\b|\\b(decode)\\b|\\b(if)\\b|(ifnull)|\\b(user)\\b|\\b(current_user)\\b|\\b(chr)\\b|\\b(initcap)\\b|\\b(reverse)\\b|\\b(current_date)\\b|\\b(current_timestamp)\\b|\\b(months_between)\\b|\\b(round)\\b|\\b(sysdate)\\b|\\b(now)\\b|\\b(str_to_date)\\b|\\b(period_diff)\\b|\\b(listagg)\\b|\\b(group_concat)\\b|\\b(uuid)\\b|\\b(cast)\\b|\\b(sys_guid)\\b|\\b(to_number)\\b|\\b(bin_to_num)\\b)",
            Pattern.CASE_INSENSITIVE);
    /**
     * The suggestion maps are LinkedHashMaps, so returnMatchedPair tries rules in insertion order
     * and the first matching rule wins.
     */
    static Map<String, String> canCompatibleFuncNameSuggMap = new LinkedHashMap<>();
    static Pattern hintNotSupport = Pattern.compile("(\\b(INDEX_FFS)\\b|\\b(BATCH_TABLE_ACCESS_BY_ROWID)\\b|\\b(NATIVE_FULL_OUTER_JOIN)\\b|\\b(SWAP_JOIN_INPUTS)\\b|\\b(SEMIJOIN_DRIVER)\\b|\\b(USE_NL_WITH_INDEX)\\b|(USE_BAND)\\b|\\b(NO_EXPAND)\\b|\\b(UNNEST)\\b|\\b(ORDERED_PREDICATES)\\b|\\b(PUSH_SUBQ)\\b|\\b(BIND_AWARE)\\b|\\b(PARALLEL)\\b|\\b(PARALLEL_INDEX)\\b|\\b(PQ_DISTRIBUTE)\\b|\\b(PX_JOIN_FILTER)\\b|\\b(PQ_CONCURRENT_UNION)\\b|\\b(ENABLE_PARALLEL_DML)\\b|\\b(CACHE)\\b|\\b(MONITOR)\\b|\\b(GATHER_PLAN_STATISTICS)\\b|\\b(GATHER_OPTIMIZER_STATISTICS)\\b|\\b(USE_HASH_AGGREGATION)\\b|\\b(BKA)\\b|\\b(GROUP_INDEX)\\b|\\b(ICP)\\b|\\b(MAX_EXECUTION_TIME)\\b|\\b(MRR)\\b|\\b(RESOURCE_GROUP)\\b|\\b(NO_RANGE_OPTIMIZATION)\\b)",
            Pattern.CASE_INSENSITIVE);
    static Map<String, String> hintNotSupportNameSuggMap = new LinkedHashMap<>();
    static Pattern dqlNotSupport = Pattern.compile("(\\b(SET STATEMENT)\\b|\\b(INTERSECT)\\b|\\b(EXCEPT)\\b|\\b(MINUS)\\b|\\b(FULL OUTER JOIN)\\b)",
            Pattern.CASE_INSENSITIVE);
    static Map<String, String> dqlNotSupportNameSuggMap = new LinkedHashMap<>();
    /**
     * DELETE followed by one word and then FROM flags the multi-table form: "DELETE t1 FROM t1
     * JOIN t2" matches "DELETE t1 FROM". Plain "DELETE FROM t" does not match, because at least
     * one word character must sit between the two keywords.
     */
    static Pattern dmlNotSupport = Pattern.compile("(\\b(LOAD DATA)\\b|\\b(MERGE)\\b|\\b(DELETE\\s*[0-9a-zA-Z_]+\\s*FROM)\\b|\\b(MERGE)\\b|\\b(REPLACE INTO)\\b)",
            Pattern.CASE_INSENSITIVE);
    static Map<String, String> dmlNotSupportNameSuggMap = new LinkedHashMap<>();
    /**
     * Without DOTALL the dot stops at line ends, so the create table forms only match when the
     * following keyword, such as like or select, is on the same line as create table. The greedy
     * .+ then reaches the last such keyword on that line.
     */
    static Pattern ddlNotSupport = Pattern.compile("((?<createtablelike>create table.+ like)|(?<createtableselect>create table.+ select)|(create table.+ foreign)|(create table.+ constraint)|(create table.+ engine)|(connect by)|(dbms_application_info)|\\b(pivot)\\b|\\b(wm_concat)\\b|\\b(unpivot)\\b|\\b(userenv)\\b|\\b(sys_context)\\b|\\b(sys_connect_by_path)\\b|\\b(to_nchar)\\b|\\b(to_clob)\\b|\\b(json_query)\\b|\\b(json_table)\\b|\\b(json_object)\\b|\\b(json_objectagg)\\b)",
            Pattern.CASE_INSENSITIVE);
    static Map<String, String> ddlNotSupportNameSuggMap = new LinkedHashMap<>();
    static Pattern setNotSupport = Pattern.compile("(alter session)|(alter system)", Pattern.CASE_INSENSITIVE);
    static Map<String, String> setNotSupportNameSuggMap = new LinkedHashMap<>();
    static Pattern keywordNotSupportPattern = Pattern.compile("((@[0-9a-zA-Z]+\\s*:=)|\\b([0-9a-zA-Z_]+@[0-9a-zA-Z_]+)\\b|\\b(dbms_application_info\\b)|\\b(begin\\s)\\b|(declare\\s)|\\b(\\(\\+\\))\\b|\\b(for system_time)\\b|\\b(high priority)\\b|\\b(sql_cache)\\b|\\b(sql_buffer_result)\\b|\\b(sql_small_result)\\b|\\b(sql_big_result)\\b|\\b(ignore)\\b|\\b(delayed)\\b|\\b(concurrent)\\b|\\b(replace)\\b|\\b(returning)\\b|\\b(WAIT )\\b|\\b(FORCE)\\b|\\b(CHARACTER SET)\\b|\\b(COMPRESSED)\\b|\\b(COLUMN_FORMAT)\\b|\\b(INVISIBLE)\\b|\\b(WITH SYSTEM VERSIONING)\\b|\\b(IF NOT EXISTS)\\b|\\b(IF EXISTS)\\b|\\b(OR REPLACE)\\b|\\b(USING)\\b|\\b(AUTO_INCREMENT)\\b|\\b(KEY_BLOCK_SIZE)\\b)",
            Pattern.CASE_INSENSITIVE);
    static Map<String, String> keywordNotSupportNameSuggMap = new LinkedHashMap<>();
    /**
     * The backtick alternative is greedy, so "`a`.`b`" is reported as one match spanning from the
     * first to the last backtick on the line.
     */
    static Pattern featureCannotSupport = Pattern.compile("((\\(\\+\\))|(`.+`)|\\b(connect by)\\b|\\b(dbms_application_info)\\b|\\b(pivot)\\b|\\b(wm_concat)\\b|\\b(unpivot)\\b|\\b(userenv)\\b|\\b(sys_context)\\b|\\b(sys_connect_by_path)\\b|\\b(to_nchar)\\b|\\b(to_clob)\\b|\\b(json_query)\\b|\\b(json_table)\\b|\\b(json_object)\\b|\\b(json_objectagg)\\b|(@[0-9a-zA-Z]+\\s*:=)|\\b([0-9a-zA-Z_]+@[0-9a-zA-Z_]+)\\b|\\b(begin\\s)\\b|(declare\\s)|\\b(for system_time)\\b|\\b(high priority)\\b|\\b(ignore)\\b|\\b(delayed)\\b|\\b(concurrent)\\b|\\b(replace)\\b|\\b(returning)\\b|\\b(WAIT )\\b|\\b(FORCE)\\b|\\b(CHARACTER SET)\\b|\\b(COMPRESSED)\\b|\\b(COLUMN_FORMAT)\\b|\\b(INVISIBLE)\\b|\\b(WITH SYSTEM VERSIONING)\\b|\\b(IF NOT EXISTS)\\b|\\b(IF EXISTS)\\b|\\b(OR REPLACE)\\b|\\b(USING)\\b|\\b(AUTO_INCREMENT)\\b|\\b(KEY_BLOCK_SIZE)\\b)",
            Pattern.CASE_INSENSITIVE);
    static Map<String, String> featureNotSupportNameSuggMap = new LinkedHashMap<>();
    static String onlyAlphaNum = "/^[a-zA-Z0-9]+$/";

    public static String[] accessExcludeWithMapperPath(String mapperPath, String[] excludePath) {
        if (excludePath == null || excludePath.length < 1) return excludePath;
        String[] resultPath = new String[excludePath.length];
        String suffix = System.getProperty("file.separator") + "**" + System.getProperty("file.separator");
        String absolutePath = new File(mapperPath).getAbsolutePath();
        for (int i = 0; i < excludePath.length; i++) {
            resultPath[i] = absolutePath + suffix + excludePath[i];
        }
        return resultPath;
    }

    /**
     * Walks dir depth first and appends each matching regular file to mapperFiles in the order
     * listFiles returns it; a null or empty suffix set accepts every file.
     */
    public static void tree(File dir, Set<String> suffix, List<File> mapperFiles) {
        // listFiles returns null when dir is not a readable directory, so dir must be one. With a
        // non-empty suffix set, the text after the last '.' of the absolute path is compared
        // case-sensitively, so "A.XML" does not match "xml". A name without a '.' compares the
        // whole absolute path.
        File[] child = dir.listFiles();
        for (int i = 0; i < child.length; i++) {
            if (child[i].isDirectory()) {
                tree(child[i], suffix, mapperFiles);
            } else {
                if (CollectionUtils.isEmpty(suffix)) {
                    mapperFiles.add(child[i]);
                } else if (suffix.contains(child[i].getAbsolutePath().substring(child[i].getAbsolutePath().lastIndexOf('.') + 1))) {
                    mapperFiles.add(child[i]);
                }
            }
        }
    }

    /**
     * Removes, rather than collapses, each run of two or more whitespace characters, while single
     * spaces stay: "select  a\n  from t" becomes "selectafrom t". A null input yields an empty
     * string.
     */
    private static String stringTrimAll(final String input) {
        if (null == input) {
            return "";
        }
        final String regx = "\\s{2,}|\t{2,}|\r{2,}|\n{2,}";
        final Pattern patt = Pattern.compile(regx);
        final Matcher m = patt.matcher(input);
        return m.replaceAll("");
    }

    static Map<String, Integer> statMap = new ConcurrentHashMap<>(16);
    /**
     * Each of these settings falls back to the text after the colon when the property is absent.
     * runMode and threadCount are converted to int, so a non-numeric value stops bean creation.
     */
    @Value("${fulltext.runMode:0}")
    private int runMode;
    @Value("${fulltext.esIp:localhost}")
    private String esIp;
    @Value("${fulltext.esDataPath:/home/es/资讯全文检索query.json}")
    private String esDataPath;
    @Value("${fulltext.msgDir:/home/lightdb/fulltext-src}")
    private String msgDir;
    @Value("${fulltext.threadCount:1}")
    private int threadCount;
    @Value("${fulltext.lightdbIp:localhost:3588}")
    private String pgIp;
    @Value("${fulltext.dictPath:dict/jieba-fin.dict}")
    private String dictPath;

    /**
     * afterPropertiesSet passes sourceDB and targetDB, together with ruleFile, to
     * CheckerService.loadChecklist.
     */
    @Value("${sqlchecker.sourceDB:Oracle}")
    private String sourceDB;
    @Value("${sqlchecker.targetDB:LightDB-Oracle}")
    private String targetDB;
    /**
     * generatePointFile decides whether check also writes check_result.txt;
     * generatePointFileWithUnionSql makes writeToText count only intercept rows marked N.
     */
    @Value("${sqlchecker.generatePointFile:false}")
    private boolean generatePointFile;
    @Value("${sqlchecker.generatePointFileWithUnionSql:false}")
    private boolean generatePointFileWithUnionSql;

    @Autowired
    private ResourceProperties resourceProperties;

    @Override
    public void afterPropertiesSet() throws Exception {
        if (SCANSOURCE_STATIC.equals(scanSource)) {
            PrintUtil.print("运行SQL兼容性检查：");
            CheckerPattern checkerPattern = CheckerService.loadChecklist(ruleFile, sourceDB, targetDB);
            check(checkerPattern);
        }
    }

    /**
     * Copies the suffix from ResourceProperties into the static suffixPre, so static code can read
     * it once this bean is initialized.
     */
    @PostConstruct
    void init() {
        suffixPre = resourceProperties.getSuffix();
    }

    public static String suffixPre;

    /**
     * With loadCheckRuleFromExcel false it returns a fresh CheckerPattern untouched. Otherwise it
     * reads seven sheets of ruleFile and fills each sheet's suggestion map, keyed by the regex
     * cell text. It then compiles one pattern per sheet, built from one named group per row.
     */
    public CheckerPattern loadChecklist(Integer ruleFileColumnIndex) {
        CheckerPattern checkerPattern = new CheckerPattern();
        if (loadCheckRuleFromExcel) {
            /*解析不兼容清单*/
            Map<String, Map<String, String>> sheetNames = new LinkedHashMap<>();
            // Sheet names map to the suggestion maps of checkerPattern, and the branch chain below
            // picks the matching setter, so a new sheet needs an entry in both places.
            sheetNames.put("函数", checkerPattern.getCanCompatibleFuncNameSuggMap());
            sheetNames.put("DQL", checkerPattern.getDqlNotSupportNameSuggMap());
            sheetNames.put("DML", checkerPattern.getDmlNotSupportNameSuggMap());
            sheetNames.put("DDL", checkerPattern.getDdlNotSupportNameSuggMap());
            sheetNames.put("优化器提示", checkerPattern.getHintNotSupportNameSuggMap());
            sheetNames.put("上下文变量", checkerPattern.getSetNotSupportNameSuggMap());
            sheetNames.put("无法兼容专有特性", checkerPattern.getFeatureNotSupportNameSuggMap());
            for (Map.Entry<String, Map<String, String>> entry : sheetNames.entrySet()) {
                Sheet sheet = TaExcelUtils.getSheet(ruleFile, entry.getKey());
                try {
                    Set<String> regexpList = new HashSet<>();
                    sheet.getFirstRowNum();
                    int lastRowNum = sheet.getLastRowNum();
                    // Reading starts at index 2, skipping the first two rows, and stops before the
                    // row whose first cell contains the marker text; rows missing from the sheet
                    // are skipped.
                    for (int i = 2; i <= lastRowNum; i++) {
                        Row row = sheet.getRow(i); // 获取当前行
                        if (row == null) {
                            continue;
                        }
                        Cell firstCell = row.getCell(0, MissingCellPolicy.CREATE_NULL_AS_BLANK);//第一列：最后一行（不包含）有格式
                        if (firstCell.getStringCellValue().contains("最后一行（不包含）")) {
                            break;
                        }
                        // Columns are relative to ruleFileColumnIndex, which must not be null: the
                        // suggestion sits at the index, the alias one to the right and the regex
                        // two to the right, so index 3 reads columns D, E and F. Cells are read as
                        // strings, so POI rejects numeric cells.
                        Cell regexpCell = row.getCell(ruleFileColumnIndex + 2, MissingCellPolicy.CREATE_NULL_AS_BLANK);//正则表达式列
                        Cell regexpName = row.getCell(ruleFileColumnIndex + 1, MissingCellPolicy.CREATE_NULL_AS_BLANK);//别名列
                        Cell sugg = row.getCell(ruleFileColumnIndex, MissingCellPolicy.CREATE_NULL_AS_BLANK);//建议列
                        // A row with a regex but no alias ends the whole program with status -1;
                        // rows with a blank regex are ignored.
                        if (!StringUtils.isBlank(regexpCell.getStringCellValue())) {
                            if (StringUtils.isBlank(regexpName.getStringCellValue())) {
                                PrintUtil.print(regexpCell.getStringCellValue() + "的别名为空，请检查后重启！");
                                System.exit(-1);//退出程序
                            }
                            sheetNames.get(entry.getKey()).put(regexpCell.getStringCellValue(), sugg.getStringCellValue());
                            String[] regexpArr = regexpCell.getStringCellValue().split("\n");
                            // Underscores and spaces are removed from the alias because it becomes
                            // a Java named group, which allows only letters and digits and must
                            // start with a letter. Any other character, or two rows sharing an
                            // alias with different regexes, makes Pattern.compile throw. A
                            // multi-line regex cell becomes alternatives, so alias "my_rule" with
                            // lines "nvl" and "ifnull" gives (?<myrule>(nvl|ifnull)).
                            String regexpNameClean = regexpName.getStringCellValue().replaceAll("_", "").replaceAll(" ", "");
                            regexpList.add("(?<" + regexpNameClean + ">(" + StringUtils.join(regexpArr, '|') + "))");
                        }
                    }
                    // regexpList is a HashSet, so identical group strings collapse and the order
                    // of alternatives in the compiled pattern is not defined. A sheet with no
                    // rules compiles to an empty pattern, which only yields zero-length matches.
                    // Unlike the static patterns, these get no CASE_INSENSITIVE flag.
                    if (entry.getKey().equalsIgnoreCase("函数")) {
                        checkerPattern.setCanCompatibleFuncPattern(Pattern.compile(StringUtils.join(regexpList, "|")));
                    } else if (entry.getKey().equalsIgnoreCase("DQL")) {
                        checkerPattern.setDqlNotSupport(Pattern.compile(StringUtils.join(regexpList, "|")));
                    } else if (entry.getKey().equalsIgnoreCase("DML")) {
                        checkerPattern.setDmlNotSupport(Pattern.compile(StringUtils.join(regexpList, "|")));
                    } else if (entry.getKey().equalsIgnoreCase("DDL")) {
                        checkerPattern.setDdlNotSupport(Pattern.compile(StringUtils.join(regexpList, "|")));
                    } else if (entry.getKey().equalsIgnoreCase("优化器提示")) {
                        checkerPattern.setHintNotSupport(Pattern.compile(StringUtils.join(regexpList, "|")));
                    } else if (entry.getKey().equalsIgnoreCase("上下文变量")) {
                        checkerPattern.setSetNotSupport(Pattern.compile(StringUtils.join(regexpList, "|")));
                    } else if (entry.getKey().equalsIgnoreCase("无法兼容专有特性")) {
                        checkerPattern.setFeatureCannotSupport(Pattern.compile(StringUtils.join(regexpList, "|")));
                    } else {
                        throw new TaException("-1", "不支持的特性");
                    }
                } finally {
                    try {
                        // The workbook behind this sheet is closed once its rows are read, or when
                        // reading them fails, before the next sheet is looked up.
                        sheet.getWorkbook().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return checkerPattern;
    }

    @Data
    public static class SearchDocNewIc {
        /**
         * 摘要
         */
        private String summary;
        /**
         * 情感
         */
        private String sentiment;
        /**
         * 行业名称
         */
        private String industryName;
        /**
         * 股票代码
         */
        private String secuCode;
        /**
         * 文件名称
         */
        private String fileName;
        /**
         * 行业代码
         */
        private String industryCode;
        /**
         * 格式
         */
        private String format;
        /**
         * 报告类型
         */
        private String reportType;
        /**
         * 存储分组
         */
        private String fstoreGroup;
        /**
         * 标题
         */
        private String title;
        /**
         * 文档id
         */
        private String docId;
        /**
         * 内容
         */
        private String content;
        /**
         * 产业链
         */
        private String industryChains;
        /**
         * 投资定位
         */
        private String investRanking;
        /**
         * 产业链节点
         */
        private String industryChainNodes;
        /**
         * 源
         */
        private String docSource;
        /**
         * 证券名称
         */
        private String secuName;
        /**
         * 存储路径
         */
        private String fstorePath;
        /**
         * 风险定位
         */
        private String riskRanking;
        /**
         * 机构名
         */
        private String orgName;
        /**
         * 发布时间
         */
        private String publishDate;
        /**
         * 页数
         */
        private int pageCount;
        /**
         * 作者
         */
        private String authors;
    }

    /**
     * A plain holder whose fields are public, mutable and not validated.
     */
    public static class ParameterExpect {
        public String name;
        public String value;
        public Op op;
    }

    /**
     * These keys equal those in formatForDetail, so writeToText reads the same row entries that
     * the detail sheet shows as columns.
     */
    private static final String ISOLATION_LEVEL_ITEM = "isolationLevelItem";
    private static final String UNION_SQL_IS_SUPPORT = "unionSqlIsSupport";
    /**
     * afterPropertiesSet compares scanSource with this value, which is also that setting's
     * default.
     */
    private static final String SCANSOURCE_STATIC = "static";
}
