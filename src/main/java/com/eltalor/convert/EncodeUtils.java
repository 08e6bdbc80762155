package com.eltalor.convert;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class EncodeUtils {
    public URL stringTOUrl(String url) throws MalformedURLException {

        // Throws MalformedURLException when the string has no protocol or one the platform does
        // not know.
        return new URL(url);
    }
    public static String convertUrlToUTF(String content) {
        String result = "";
        try {
            result = URLDecoder.decode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("zxx content", result);
        return result;
    }

    public static String toUrlEncode(String key) {
        if (TextUtils.isEmpty(key)) {
            return key;
        }
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < key.length(); j++) {
            char c = key.charAt(j);
            // Unreserved ASCII characters are copied as they are; all others are percent-encoded,
            // e.g. U+4E2D gives "%E4%B8%AD".
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || "-._~".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                // Starts empty, so a failed getBytes appends nothing for this character.
                byte[] b = new byte[0];
                try {
                    b = String.valueOf(c).getBytes("utf-8");
                } catch (Exception ex) {
                    System.out.println(ex);
                }
                for (int i = 0; i < b.length; i++) {
                    int k = b[i];
                    // Java bytes are signed; adding 256 maps them to 0–255, so byte -28 becomes
                    // 228 and prints as "%E4".
                    if (k < 0) {
                        k += 256;
                    }
                    sb.append(String.format("%%%02X", k));
                }
            }
        }
        return sb.toString().replaceAll(" ", "%20");
    }

    /**
     * 字符串转换Unicode
     */
    public static String stringToUnicode(String string) {
        StringBuffer unicode = new StringBuffer();
        for (int i = 0; i < string.length(); i++) {
            // 取出每一个字符
            char c = string.charAt(i);
            // 转换为unicode
            unicode.append("\\u" +
                    Integer.toHexString(c));
        }

        // Hex is not zero-padded and each backslash becomes "0x", so "A" gives "0xu41" and U+4E2D
        // gives "0xu4e2d".
        return unicode.toString().replaceAll("\\\\", "0x");
    }

    /**
     * Unicode转字符串
     */
    public static String unicodeToString(String hex) {
        // Every "0x" in the input turns back into a backslash before splitting, not only the ones
        // that start a code.
        hex = hex.replace("0x", "\\");

        StringBuffer string = new StringBuffer();
        // 将每个Unicode分别转换为char
        String[] hexs = hex.split("\\\\u");
        // Index 0 is the text before the first marker and is skipped, so "0xu410xu42" gives "AB";
        // a piece that is not hex throws NumberFormatException.
        for (int i = 1; i < hexs.length; i++) {
            char c = (char) Integer.parseInt(hexs[i],
                    16);
            string.append(c);
        }

        return string.toString();
    }
}
