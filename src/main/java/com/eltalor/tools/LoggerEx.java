/*
 * A wrapper over android.util.Log. Every method does nothing while IS_SHOW_LOG_FLAG is false, and
 * setIsShowLogFlag changes that flag for all callers at once.
 */
package com.eltalor.tools;

import android.util.Log;

public class LoggerEx {
    public static boolean IS_SHOW_LOG_FLAG = true;
    public static final boolean IS_SHOW_LOG_LONG_TEXT_FLAG = true;

    public static void setIsShowLogFlag(boolean isShowLogFlag) {
        IS_SHOW_LOG_FLAG = isShowLogFlag;
    }

    /**
     * 信息 打印
     */
    public static void iLogText(String msg) {
        if (!IS_SHOW_LOG_FLAG) return;
        Log.i("zxx", msg);
    }

    /**
     * 错误 打印
     * @param msg 日志
     */
    public static void eLogText(String msg) {
        if (!IS_SHOW_LOG_FLAG) return;
        Log.e("zxx", msg);
    }

    /**
     * 错误 打印
     *
     * @param tag 日志头部 标识
     * @param msg 日志
     */
    public static void eLogText(String tag, String msg) {
        if (!IS_SHOW_LOG_FLAG) return;
        Log.e(tag, msg);
    }

    /**
     * 打印大文本
     *
     * @param tag  日志头部 标识
     * @param text 文本数据
     */
    public static void eLongText(String tag, String text) {
        if (!IS_SHOW_LOG_FLAG) return;
        if (!IS_SHOW_LOG_LONG_TEXT_FLAG) return;
        // Log cuts long messages, so text over 4000 chars is split into 3000-char pieces. For
        // example, 7000 chars logs 0–3000, then 3000–6000, then the last 1000 through the else
        // branch. Text of 4000 chars or fewer is logged in one call.
        if (text.length() > 4000) {
            for (int i = 0; i < text.length(); i += 3000) {
                if (i + 3000 < text.length()) {
                    Log.e(tag, text.substring(i, i + 3000));
                } else {
                    Log.e(tag, text.substring(i, text.length()));
                }
            }
        } else {
            Log.e(tag, text);
        }
    }
}
