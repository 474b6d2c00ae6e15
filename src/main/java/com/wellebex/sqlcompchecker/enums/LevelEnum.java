/*
 * Pairs each Chinese severity label with an English code; getEnFromLevel turns a label into that
 * code.
 */
package com.wellebex.sqlcompchecker.enums;

import java.util.Objects;

/**
 * 级别enum
 */
public enum LevelEnum {
    /**
     * 阻断
     */
    INTERCEPT("阻断", "intercept"),
    /**
     * 警告
     */
    WARNING("警告", "warning");

    private String level;
    private String levelWithEn;

    LevelEnum(String level, String levelWithEn) {
        this.level = level;
        this.levelWithEn = levelWithEn;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelWithEn() {
        return levelWithEn;
    }

    /**
     * An unknown or null label falls through to INTERCEPT, so anything unrecognised is reported as
     * "intercept" rather than "warning".
     */
    public static String getEnFromLevel(String level){
        for (LevelEnum levelEnum : LevelEnum.values()) {
            if (Objects.equals(levelEnum.getLevel(), level)) {
                return levelEnum.getLevelWithEn();
            }
        }
        return INTERCEPT.getLevelWithEn();
    }
}
