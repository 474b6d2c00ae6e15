/*
 * Maps a Chinese severity label to an Apache POI indexed colour index, red for blocking and yellow
 * for warning, so report cells can be tinted by level.
 */
package com.wellebex.sqlcompchecker.enums;

import java.util.Objects;

import org.apache.poi.ss.usermodel.IndexedColors;

/**
 * 级别+颜色enum
 */
public enum LevelColorEnum {
    /**
     * 阻断
     */
    BLOCKADE("阻断", IndexedColors.RED.getIndex()),
    /**
     * 警告
     */
    WARNING("警告", IndexedColors.YELLOW.getIndex());

    private String level;
    private Short colorIndex;

    LevelColorEnum(String level, Short colorIndex) {
        this.level = level;
        this.colorIndex = colorIndex;
    }

    public String getLevel() {
        return level;
    }

    public Short getColorIndex() {
        return colorIndex;
    }

    /**
     * Labels are compared with Objects.equals, so a null or unknown label matches no constant and
     * gets white's index.
     */
    public static short getColorIndexFromLevel(String level) {
        for (LevelColorEnum levelColorEnum : LevelColorEnum.values()) {
            if (Objects.equals(levelColorEnum.getLevel(), level)) {
                return levelColorEnum.getColorIndex();
            }
        }
        return IndexedColors.WHITE.getIndex();
    }
}
