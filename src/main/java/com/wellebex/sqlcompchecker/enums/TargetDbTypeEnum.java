/*
 * Describes each supported source-to-target migration path: its identifier string, source and
 * target database labels, JDBC driver class name, the system-table list for its source family and
 * a connection-info key. getTargetDbTypeEnum resolves the identifier back to a constant by exact,
 * case-sensitive match. Oracle-sourced constants all take ExecuteSqlInTargetDb.ORACLE_SYS_TAB and
 * MySQL-sourced ones MYSQL_SYS_TAB, so constants of one source share the same list. Several
 * constants reuse a connectInfoKey, for example "lightdbMysql" for both Oracle-to-LightDB-MySQL
 * and MySQL-to-LightDB-MySQL, so that key alone does not identify the path.
 */
package com.wellebex.sqlcompchecker.enums;

import com.wellebex.sqlcompchecker.unifysql.ExecuteSqlInTargetDb;

import java.util.List;
import java.util.Objects;

/**
 * 目标库类型enum
 */
public enum TargetDbTypeEnum {

    /**
     * Oracle-->LightDB-Oracle(LightDB)
     */
    Oracle2LightDB_Oracle("Oracle-to-LightDB-Oracle", "Oracle", "LightDB-Oracle","org.postgresql.Driver", ExecuteSqlInTargetDb.ORACLE_SYS_TAB,"lightdbOracle"),

    /**
     * Oracle-->LightDB-MySQL(LightDB)
     */
    Oracle2LightDB_MySQL("Oracle-to-LightDB-MySQL", "Oracle", "LightDB-MySQL","org.postgresql.Driver", ExecuteSqlInTargetDb.ORACLE_SYS_TAB,"lightdbMysql"),

    /**
     * Oracle-->LightDB-PostgreSQL(LightDB)
     */
    Oracle2LightDB_PostgreSQL("Oracle-to-LightDB-PostgreSQL", "Oracle", "LightDB-PostgreSQL","org.postgresql.Driver", ExecuteSqlInTargetDb.ORACLE_SYS_TAB,"lightdbPostgresql"),

    /**
     * Oracle-->openGauss
     */

    Oracle2openGauss("Oracle-to-openGauss", "Oracle", "openGauss","org.opengauss.Driver", ExecuteSqlInTargetDb.ORACLE_SYS_TAB,"openGauss"),
    /**
     * Oracle-->PostgreSQL
     */
    Oracle2PostgreSQL("Oracle-to-PostgreSQL", "Oracle", "PostgreSQL","org.postgresql.Driver", ExecuteSqlInTargetDb.ORACLE_SYS_TAB,"postgresql"),
    /**
     * Oracle-->OB-Oracle(OceanBase)
     */
    Oracle2OBOracle("Oracle-to-OBOracle", "Oracle", "OB-Oracle", "com.oceanbase.jdbc.Driver", ExecuteSqlInTargetDb.ORACLE_SYS_TAB,"obOracle"),
    /**
     * Oracle-->OB-mysql(OceanBase)
     */
    Oracle2OBMySQL("Oracle-to-OBMySQL", "Oracle", "OB-MySQL", "com.oceanbase.jdbc.Driver", ExecuteSqlInTargetDb.ORACLE_SYS_TAB,"obMySQL"),
    /**
     * Oracle-->达梦DM8
     */
    Oracle2DM8("Oracle-to-DM8", "Oracle", "DM8", "dm.jdbc.driver.DmDriver", ExecuteSqlInTargetDb.ORACLE_SYS_TAB,"dm8"),
    /**
     * Oracle-->TD-MySQL-8
     */
    Oracle2TDMySQL8("Oracle-to-TDMySQL8", "Oracle", "TDMySQL8", "com.mysql.jdbc.Driver", ExecuteSqlInTargetDb.ORACLE_SYS_TAB,"tdMysql8"),
    /**
     * Oracle-->TD-MySQL-5.7
     */
    Oracle2TDMySQL57("Oracle-to-TDMySQL57", "Oracle", "TDMySQL57", "com.mysql.jdbc.Driver", ExecuteSqlInTargetDb.ORACLE_SYS_TAB,"tdMysql57"),

    /**
     * Oracle-->GaussDB-Oracle(GaussDB)
     */
    Oracle2GaussDB_Oracle("Oracle-to-GaussDB-Oracle", "Oracle", "GaussDB-Oracle", "org.postgresql.Driver", ExecuteSqlInTargetDb.ORACLE_SYS_TAB,"gaussdbOracle"),

    /**
     * MySQL-->LightDB-MySQL(LightDB)
     */
    MySQL2LightDB_MySQL("MySQL-to-LightDB-MySQL", "MySQL", "LightDB-MySQL", "org.postgresql.Driver", ExecuteSqlInTargetDb.MYSQL_SYS_TAB,"lightdbMysql"),
    /**
     * MySQL-->DM
     */
    MySQL2DM8("MySQL-to-DM8", "MySQL", "DM8", "dm.jdbc.driver.DmDriver", ExecuteSqlInTargetDb.MYSQL_SYS_TAB,"dm8"),
    /**
     * MySQL-->OB-MySQL(OceanBase)
     */
    MySQL2OBMysql("MySQL-to-OBMySQL", "MySQL", "OB-MySQL", "com.oceanbase.jdbc.Driver", ExecuteSqlInTargetDb.MYSQL_SYS_TAB,"obMySQL"),
    /**
     * Shares driver "org.opengauss.Driver" and key "openGauss" with Oracle2openGauss; only dbType
     * and sourceDB tell the two apart.
     */
    MySQL2openGauss("MySQL-to-openGauss", "MySQL", "openGauss", "org.opengauss.Driver", ExecuteSqlInTargetDb.MYSQL_SYS_TAB,"openGauss"),

    /**
     * MySQL-->TDSQL_PostgresSQL(TDSQL_PG)
     */
    MySQL2TDSQL_PostgresSQL("MySQL-to-TDSQL-PostgresSQL", "MySQL", "TDSQL-PostgreSQL", "org.postgresql.Driver", ExecuteSqlInTargetDb.MYSQL_SYS_TAB,"tdsqlPostgresql");

    /**
     * 转换类型标识
     */
    private final String dbType;
    /**
     * 源库类型
     */
    private final String sourceDB;

    /**
     * 支持的兼容性扫描类型
     */
    private final String targetDB;

    /**
     * 数据库驱动类
     */
    private final String driverClass;

    /**
     * 系统表
     */
    private final List<String> sysTab;

    /**
     * 连接信息key值
     */
    private final String connectInfoKey;



    public String getDbType() {
        return dbType;
    }

    public String getSourceDB() {
        return sourceDB;
    }

    public String getTargetDB() {
        return targetDB;
    }

    public String getDriverClass() {
        return driverClass;
    }

    /**
     * Returns the stored list reference itself, so a change made through it is seen by every
     * constant built from the same ExecuteSqlInTargetDb list.
     */
    public List<String> getSysTab() {
        return sysTab;
    }

    public String getConnectInfoKey() {
        return connectInfoKey;
    }

    /**
     * Arguments follow the order dbType, sourceDB, targetDB, driverClass, sysTab, connectInfoKey;
     * driver and key are plain strings, so a typo only shows up where they are used.
     */
    TargetDbTypeEnum(String dbType, String sourceDB, String targetDB, String driverClass, List<String> sysTab, String connectInfoKey) {
        this.dbType = dbType;
        this.sourceDB = sourceDB;
        this.targetDB = targetDB;
        this.driverClass = driverClass;
        this.sysTab = sysTab;
        this.connectInfoKey = connectInfoKey;
    }

    /**
     * Scans the constants in declaration order; since each dbType string is distinct, at most one
     * can match.
     */
    public static TargetDbTypeEnum getTargetDbTypeEnum(String dbType) {
        for (TargetDbTypeEnum targetDbTypeEnum : TargetDbTypeEnum.values()) {
            if (Objects.equals(targetDbTypeEnum.getDbType(), dbType)) {
                return targetDbTypeEnum;
            }
        }
        // Returns null for an unknown or null identifier, so callers must check before reading any
        // field.
        return null;
    }


}
