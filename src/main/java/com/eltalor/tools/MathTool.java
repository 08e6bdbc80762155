/*
 * Formats counts for display, scaling large ones to units of ten thousand.
 */
package com.eltalor.tools;

import java.math.BigDecimal;

/**
 * 数字显示
 */
public class MathTool {

    /**
     * 超过一万时以“万”为单位保留一位小数，如 12345 → "1.2万"；否则原样显示
     */
    public static String getRoundName(int num, String unit) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        // Scale 1 with HALF_UP: 12345 becomes 1.2, while 99999 gives 9.9999, which rounds to 10.0
        // and strips to "10".
        BigDecimal value = new BigDecimal(num).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_HALF_UP);
        return value.stripTrailingZeros().toPlainString() + unit;
    }
}
