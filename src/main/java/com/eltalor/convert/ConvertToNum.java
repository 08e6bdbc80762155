/*
 * Parses a string to an int after trimming it, so " 25 " gives 25, while null or "25.5" gives 0.
 */
package com.eltalor.convert;

/**
 * 字符串转数字
 */
public class ConvertToNum {

    /**
     * 无法解析时返回 0
     */
    public static int stringToInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
