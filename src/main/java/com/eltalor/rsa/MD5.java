/*
 * Hashes text through StringUtil.md5, treating null input as an empty string.
 */
package com.eltalor.rsa;

import com.smart.core.tools.StringUtil;

/**
 * MD5 摘要（32 位小写十六进制）
 */
public class MD5 {

    public static String encryptToString(String text) {
        return StringUtil.md5(text == null ? "" : text);
    }
}
