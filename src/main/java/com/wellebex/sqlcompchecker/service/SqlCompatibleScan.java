/*
 * Declares the entry points for checking one SQL statement against one or more target database
 * types and returning a ProcessResult. The shorter overloads take the target as a collection of
 * names, as a single name or as an enum value.
 */
package com.wellebex.sqlcompchecker.service;

import com.wellebex.sqlcompchecker.dto.DescriptionInfo;
import com.wellebex.sqlcompchecker.dto.ProcessResult;
import com.wellebex.sqlcompchecker.dto.ProxyReport;
import com.wellebex.sqlcompchecker.enums.TargetDbTypeEnum;

import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public interface SqlCompatibleScan {

    ProcessResult processSql(String sql, String sourceDbType, Collection<String> targetDbType, DescriptionInfo descriptionInfo, List<ProxyReport> proxyReportList);

    ProcessResult processSql(String sql, Collection<String> targetDbType);

    ProcessResult processSql(String sql, String targetDbType);

    ProcessResult processSql(String sql, TargetDbTypeEnum targetDbType);

}
