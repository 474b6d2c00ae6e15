package com.wellebex.sqlcompchecker.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * SQL检查结果
 *
 */
@AllArgsConstructor
@Data
@Builder
public class ProcessResult {

    /**
     * 是否检查成功
     */
    private Boolean success;

    /**
     * 错误信息
     */
    private String errorMessage;

    /**
     * 不兼容项
     */
    private List<IssuesDetails> issues;

}
