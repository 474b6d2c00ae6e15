package com.wellebex.sqlcompchecker;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.context.annotation.ComponentScan;

/**
 * DataSourceAutoConfiguration is excluded, so Spring Boot builds no DataSource from properties at
 * startup. The scan also covers com.wellebex.jdbc, so components there are registered too.
 */
@SpringBootApplication(exclude = DataSourceAutoConfiguration.class)
@ComponentScan({"com.wellebex.jdbc", "com.wellebex.sqlcompchecker"})
public class SqlCompCheckerApplication  extends SpringBootServletInitializer {

    public static void main(String[] args) {
        SpringApplication.run(SqlCompCheckerApplication.class, args);
    }

    // Used only when the app runs as a WAR in an external servlet container. main is not called
    // then.
    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder builder) {
        return builder.sources(SqlCompCheckerApplication.class);
    }

}
