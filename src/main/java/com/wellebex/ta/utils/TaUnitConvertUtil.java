package com.wellebex.ta.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * 数据量单位转换
 */
public class TaUnitConvertUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(TaUnitConvertUtil.class);


    /**
     * K M G 单位转换为数字，单位部分按末尾两个字符去除
     * @param decimal 带单位的数据量字符串
     */
    public static long convert2Long(String decimal){
        try {
            // Units are decimal and the last two characters are dropped, so "2kb" gives 2 × 1000 =
            // 2000 and "3mb" gives 3000000. The fraction is scaled before it is cut, so "1.5kb"
            // gives 1500. A letter at index 0 does not count as a unit, and k is checked before m
            // and g.
            if (decimal.toLowerCase().indexOf("k")>0){
                return (long) (1000 * Double.parseDouble(decimal.substring(0,decimal.length()-2)));
            } else if (decimal.toLowerCase().indexOf("m")>0){
                return (long) (1000*1000 * Double.parseDouble(decimal.substring(0,decimal.length()-2)));
            } else if (decimal.toLowerCase().indexOf("g")>0){
                return (long) (1000 * 1000 * 1000 * Double.parseDouble(decimal.substring(0,decimal.length()-2)));
            } else {
                return Long.parseLong(decimal);
            }
        } catch (NumberFormatException e){
            LOGGER.error("字符串[" + decimal + "]无法解析为数字！");
            throw  e;
        }
    }

    public static void main(String[] args) {
        LOGGER.info(trimTailZero(0));
    }

    public static String trimTailZero(double numericCellValue) {
        // For example, 12.5 gives "12.5" and 3.0 gives "3". Values that String.valueOf prints in
        // exponent form, such as 1.0E7, keep that form.
        String num = String.valueOf(numericCellValue);
        if (num.contains("E")) {
            return num;
        }
        return StringUtils.trimTrailingCharacter(StringUtils.trimTrailingCharacter(num,'0'),'.');
    }


}
