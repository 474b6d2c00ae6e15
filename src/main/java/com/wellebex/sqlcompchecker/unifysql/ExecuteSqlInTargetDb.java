/*
 * Sends one SQL statement to a real target database and turns the outcome into a single string:
 * one of the four message constants, or the target's own SQL error text. The connection settings
 * come from the injected TargetDatabaseConInfos bean, looked up by the property name the target
 * enum supplies. A connection is opened per call. Auto-commit is switched off before the statement
 * runs, the transaction is rolled back after it, and the connection is closed on every path once
 * it has been opened.
 */
package com.wellebex.sqlcompchecker.unifysql;

import com.wellebex.sqlcompchecker.dto.TargetDatabaseConInfos;
import com.wellebex.sqlcompchecker.enums.TargetDbTypeEnum;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 在目标库中实际执行SQL，验证目标库能否执行；执行在事务中进行并回滚，不改变目标库数据
 */
@Component
public class ExecuteSqlInTargetDb {

    private static final Logger log = LoggerFactory.getLogger(ExecuteSqlInTargetDb.class);

    /**
     * Oracle系统表
     */
    public static final List<String> ORACLE_SYS_TAB = Collections.unmodifiableList(Arrays.asList(
            "DUAL", "ALL_TABLES", "USER_TABLES", "DBA_TABLES", "ALL_TAB_COLUMNS", "USER_TAB_COLUMNS",
            "ALL_OBJECTS", "USER_OBJECTS", "ALL_INDEXES", "USER_INDEXES", "ALL_CONSTRAINTS", "USER_CONSTRAINTS",
            "ALL_SEQUENCES", "USER_SEQUENCES", "ALL_VIEWS", "USER_VIEWS", "ALL_USERS", "USER_TAB_COMMENTS",
            "USER_COL_COMMENTS", "V$SESSION", "V$DATABASE", "V$INSTANCE", "V$PARAMETER"));

    /**
     * MySQL系统表
     */
    public static final List<String> MYSQL_SYS_TAB = Collections.unmodifiableList(Arrays.asList(
            "INFORMATION_SCHEMA.TABLES", "INFORMATION_SCHEMA.COLUMNS", "INFORMATION_SCHEMA.SCHEMATA",
            "INFORMATION_SCHEMA.STATISTICS", "INFORMATION_SCHEMA.ROUTINES", "INFORMATION_SCHEMA.VIEWS",
            "INFORMATION_SCHEMA.PROCESSLIST", "MYSQL.USER", "MYSQL.DB", "PERFORMANCE_SCHEMA.GLOBAL_STATUS"));

    /**
     * Callers and tests compare results against these exact texts. ExecuteModeTest reads the first
     * two back out of the report's executeMsg field, so changing the wording changes what the
     * reports show.
     */
    public static final String NO_CONNECT_INFO = "缺少目标库连接信息，请检查配置文件";
    public static final String CONNECT_FAIL = "目标库连接失败，请检查数据库网络或连接信息";
    public static final String SYNTAX_PASS = "目标库语法通过";
    public static final String OPERATE_ERROR = "目标库操作异常";

    @Autowired
    private TargetDatabaseConInfos targetDatabaseConInfos;

    /**
     * 在目标库执行sql，返回：缺少连接信息、连接失败、语法通过、目标库的报错信息或操作异常之一
     */
    @SuppressWarnings("unchecked")
    public String runSql(String sql, TargetDbTypeEnum targetDbTypeEnum) {
        // The enum names a property of TargetDatabaseConInfos, read through Spring's BeanWrapper;
        // its value is used as a map with url, username and password keys. A null map or a blank
        // url returns NO_CONNECT_INFO without any network access.
        Map<String, String> conInfo = (Map<String, String>) new BeanWrapperImpl(targetDatabaseConInfos)
                .getPropertyValue(targetDbTypeEnum.getConnectInfoKey());
        if (conInfo == null || StringUtils.isBlank(conInfo.get("url"))) {
            return NO_CONNECT_INFO;
        }
        Connection connection;
        try {
            // Both a missing driver class and a refused connection give CONNECT_FAIL; the cause
            // goes only to the log.
            Class.forName(targetDbTypeEnum.getDriverClass());
            connection = DriverManager.getConnection(conInfo.get("url"), conInfo.get("username"), conInfo.get("password"));
        } catch (ClassNotFoundException | SQLException e) {
            log.warn("连接目标库[{}]失败：{}", targetDbTypeEnum.getDbType(), e.getMessage());
            return CONNECT_FAIL;
        }
        try {
            // With auto-commit off, a DELETE or INSERT stays inside a transaction that the inner
            // finally rolls back, so the target's data is left as it was; ExecuteModeTest checks
            // this with a delete.
            connection.setAutoCommit(false);
            try (Statement statement = connection.createStatement()) {
                statement.execute(sql);
                return SYNTAX_PASS;
            } catch (SQLException e) {
                // A statement the target rejects is not an error of this method: the driver's
                // message, for example one starting "ERROR: function nvl(", is the result.
                return e.getMessage();
            } finally {
                connection.rollback();
            }
        } catch (Exception e) {
            // Reached when setAutoCommit, createStatement's cleanup or rollback throws. Because
            // the rollback runs in a finally, a failing rollback replaces even SYNTAX_PASS with
            // OPERATE_ERROR.
            log.warn("目标库[{}]执行sql异常：{}", targetDbTypeEnum.getDbType(), e.getMessage());
            return OPERATE_ERROR;
        } finally {
            // Close failures are only logged, so they never replace the result already chosen.
            try {
                connection.close();
            } catch (SQLException e) {
                log.warn("关闭目标库连接失败：{}", e.getMessage());
            }
        }
    }
}
