/*
 * Holds the regular expressions that mark SQL as stored-procedure work; getProcedureRegex returns
 * them in declaration order so they can be joined into one alternation pattern.
 */
package com.wellebex.sqlcompchecker.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储过程enum
 */
public enum ProcedureEnum {
    /**
     * 创建存储过程
     */
    CREATE("create", "CREATE\\s+(?:OR\\s+REPLACE\\s+)?PROC(?:EDURE)?\\s+"),
    /**
     * 执行存储过程
     */
    EXEC("exec", "\\b(?:CALL|EXEC(?:UTE)?)\\s+"),
    /**
     * BEGIN...END 块
     */
    BEGIN("begin", "BEGIN\\s+((?s:.*))\\s+END\\s*"),
    /**
     * 删除存储过程
     */
    DROP("drop", "DROP\\s+PROC(?:EDURE)?\\s+");

    private String type;
    private String regex;

    ProcedureEnum(String type, String regex) {
        this.type = type;
        this.regex = regex;
    }

    public String getRegex() {
        return regex;
    }

    /**
     * Changes the value held by the constant itself, which every caller shares, and the change
     * only shows in lists built after it.
     */
    public void setRegex(String regex) {
        this.regex = regex;
    }

    /**
     * A new list is built on each call, so changing it does not touch the enum.
     */
    public static List<String> getProcedureRegex() {
        List<String> regexList = new ArrayList<>();
        for (ProcedureEnum procedureEnum : ProcedureEnum.values()) {
            regexList.add(procedureEnum.getRegex());
        }
        return regexList;
    }
}
