package com.wellebex.sqlcompchecker.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * 代理检查报告信息
 *
 */
@AllArgsConstructor
@Data
@Builder
public class ProxyReport {

    /**
     * 代理内SQL查询状态
     */
    private String state;

    /**
     * 代理程序执行过程描述
     */
    private String description;

    /**
     * 代理三方程序执行结果信息
     */
    private String executeMsg;

    /**
     * 具体SQL
     */
    private String sql;

    /**
     * 具体子句
     */
    private String clause;

    /**
     * 扫描所用的正则表达式
     */
    private String scanRegexp;

    /**
     * 迁移建议
     */
    private String suggestion;

    /**
     * 源端
     */
    private String sourceDB;

    /**
     * 目标端
     */
    private String targetDB;

    /**
     * 查询时间
     */
    private String dateTime;

}
