/*
 * Static helpers that turn numbers, URL-encoded text, byte arrays and lists into strings, plus
 * JSON string escaping and a substring check. The methods share no state and can be called in any
 * order. The three instance getString methods only wrap String.valueOf and concat.
 */
package com.eltalor.convert;

import android.util.Log;

import com.eltalor.tools.EmptyTool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.List;

/************************************************** String *******************************************************/
public class ConvertToString {
    /**
     * 保留两位小数
     *
     * @param num 数
     * @return 数
     */
    public static String stringToGetTwoToDecimals(float num) {
        // Always gives two decimals, rounded half-even by DecimalFormat's default: 3.14159f gives
        // "3.14" and 2.5f gives "2.50".
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(num);
    }

    public static String convertUrlToUTF(String content) {
        String result = "";
        try {
            // Decodes percent escapes and turns '+' into a space, so "a%20b+c" gives "a b c"; on
            // the charset exception the empty string is returned.
            result = URLDecoder.decode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("zxx content", result);
        return result;
    }

    /**
     * 字符串拼接
     *
     * @return 字符串拼接
     */
    public static String stringToGetTextJoint(String format, Object... args) {
        // For example ("%s-%d", "a", 3) gives "a-3".
        return String.format(format, args);
    }

    public static String stringToArrays(List<String> list, String value) {
        StringBuilder result = new StringBuilder();
        // Each element is followed by the separator, so an empty list leaves the result empty.
        for (String startTag : list) {
            result.append(startTag).append(value);
        }

        String res = result.toString();
        // Drops the trailing separator; ["a", "b"] with "," gives "a,b".
        if (res.length() > 0) {
            // 去除最后一个逗号：
            return res.substring(0, res.length() - value.length());
        }
        return res;
    }

    public static String stringToGetFileAbPath(String mImageDownLoadWHPath, String mImgNameFull, String mImageType) {
        // The type is appended without a dot, so it must carry one: ("/sd/img", "p", ".png") gives
        // "/sd/img/p.png".
        return mImageDownLoadWHPath + "/" + mImgNameFull + mImageType;
    }

    public static String stringToUpJson(String str) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Double quotes, backslashes and control characters are escaped.
            switch (c) {
                case '\"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    public static String stringToByteArrayGetString(byte[] btString) {
        // byte转String
        StringBuilder sb = new StringBuilder();
        // Decodes the bytes as text in the default charset (UTF-8 on Android).
        sb.append(new String(btString));

        String browser = sb.toString();
        if (EmptyTool.isEmpty(browser)) {
            browser = "";
        }
        return browser;
    }

    public static boolean booleanToInclude(String content, String s) {
        // Empty content is never reported as containing s; otherwise this is a plain substring
        // search, so ("hello", "ll") gives true.
        if (EmptyTool.isEmpty(content)) {
            return false;
        }

        return content.indexOf(s) != -1;
    }

    public String getString(int val) {
        return String.valueOf(val);
    }

    public String getString(float val) {
        return String.valueOf(val);
    }

    public String getString(String content, String val) {
        // Puts val after content, so ("ab", "cd") gives "abcd".
        return content.concat(val);
    }
}
