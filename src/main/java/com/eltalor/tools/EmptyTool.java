package com.eltalor.tools;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Collection;

public class EmptyTool {

    /**
     * 判断是否是json数据
     * 不是null
     */
    public static boolean validate(String json) {
        JsonElement jsonElement;
        try {
            jsonElement = new JsonParser().parse(json);
        } catch (Exception e) {
            return false;
        }
        if (jsonElement == null) {
            return false;
        }
        if (!jsonElement.isJsonObject()) {
            return false;
        }

        return true;
    }

    public static boolean isNotNull(final Object obj) {
        return !isNull(obj);
    }

    /**
     * 判断object对象是否为空
     */
    public static boolean isNull(final Object param) {
        return param == null;
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(final CharSequence param) {
        // Null and zero length both count as empty. Whitespace-only text counts as non-empty.
        return TextUtils.isEmpty(param);
    }

    /**
     * 判断对象数据是否为空
     *
     * @return <ul>
     * <li>{@param param == null}, return true</li>
     * <li>{@param param.length == 0}, return true</li>
     * <li>else, return false</li>
     * </ul>
     */
    public static boolean isEmpty(Object[] param) {
        return param == null || param.length == 0;
    }

    /**
     * 判断对象数据是否为空
     *
     * @return <ul>
     * <li>{@param param == null}, return true</li>
     * <li>{@param param.length == 0}, return true</li>
     * <li>else, return false</li>
     * </ul>
     */
    public static boolean isEmpty(boolean[] param) {
        return param == null || param.length == 0;
    }

    /**
     * 判断对象数据是否为空
     *
     * @return <ul>
     * <li>{@param param == null}, return true</li>
     * <li>{@param param.length == 0}, return true</li>
     * <li>else, return false</li>
     * </ul>
     */
    public static boolean isEmpty(Collection<?> param) {
        // Null and a collection with no elements both count as empty.
        return param == null || param.isEmpty();
    }

    /**
     * 判断对象是否非空
     *
     * @return <ul>
     * <li>{@param param == null}, return false</li>
     * <li>{@param param.length == 0}, return false</li>
     * <li>else, return true</li>
     * </ul>
     */
    public static boolean isNotEmpty(final CharSequence param) {
        return !isEmpty(param);
    }

    /**
     * List 是否不为空
     */
    public static boolean isNotEmpty(final Collection<?> param) {
        return !isEmpty(param);
    }

}
