package com.wellebex.ta.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * 基础自动配置，扫描 com.wellebex.sqlcompchecker.service 包
 */
@Configuration
@ComponentScan(value = "com.wellebex.sqlcompchecker.service")
public class BaseAutoConfiguration {
}
