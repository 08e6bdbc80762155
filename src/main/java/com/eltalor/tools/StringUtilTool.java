/*
 * String helpers: two pass their work to ConvertToString, and one puts content in full-width
 * parentheses after a prompt.
 */
package com.eltalor.tools;

import com.eltalor.convert.ConvertToString;

/**
 * 字符串拼接与转义，实现在 ConvertToString
 */
public class StringUtilTool {

    public static String getTextJoint(String format, Object... args) {
        return ConvertToString.stringToGetTextJoint(format, args);
    }

    /**
     * 提示语与内容拼接，如 ("是否保存为草稿！", "标题、内容") → "是否保存为草稿！（标题、内容）"
     */
    public static String stringToGetTextJoint(String text, String content) {
        // Plain concatenation, so a null text or content appears as the word null.
        return text + "（" + content + "）";
    }

    /**
     * 转义后放入手工拼接的 JSON 字符串值中
     */
    public static String stringToUpJson(String s) {
        // A null value is passed on as an empty string, so ConvertToString never receives null
        // from here.
        return ConvertToString.stringToUpJson(s == null ? "" : s);
    }
}
