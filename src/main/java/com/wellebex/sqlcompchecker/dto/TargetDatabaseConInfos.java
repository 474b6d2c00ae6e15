/*
 * Holds target-database connection settings that Spring Boot binds from properties under
 * sqlchecker.targetdatabase, one string map per database kind, in a Spring-managed bean whose
 * Lombok setters let the binding fill it.
 */
package com.wellebex.sqlcompchecker.dto;

import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Service;

/**
 * 目标数据库连接配置
 *
 */
@ConfigurationProperties(prefix = "sqlchecker.targetdatabase")
@Service
@Data
public class TargetDatabaseConInfos {

    /**
     * A property such as sqlchecker.targetdatabase.lightdb-oracle.url lands here under key "url".
     * A map with no matching properties stays null.
     */
    private Map<String, String> lightdbOracle;
    private Map<String, String> lightdbMysql;
    private Map<String, String> lightdbPostgresql;
    private Map<String, String> openGauss;
    private Map<String, String> postgresql;
    private Map<String, String> obOracle;
    private Map<String, String> obMySQL;
    private Map<String, String> dm8;
    private Map<String, String> tdMysql8;
    private Map<String, String> tdMysql57;
    private Map<String, String> tdsqlPostgresql;
    private Map<String, String> gaussdbOracle;


}
