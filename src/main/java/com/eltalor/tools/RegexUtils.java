/*
 * Validates phone numbers and passwords against precompiled patterns; null input returns false.
 */
package com.eltalor.tools;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class RegexUtils {

    // 中国大陆手机号：1 开头，第二位 3-9，共 11 位
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    // 8 位以上，由字母、数字、特殊字符组成，且至少含字母和数字
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7E]{8,}$");

    public static boolean isMobilePhoneNumber(String phone) {
        // The phone number is trimmed before matching. The password is not, so a trailing space
        // fails because a space is outside \x21-\x7E.
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isPasswordCodeInput(String pwd) {
        return pwd != null && PASSWORD.matcher(pwd).matches();
    }
}
