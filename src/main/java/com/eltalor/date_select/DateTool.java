/*
 * Formats times for display by passing them to two library helpers. One turns an epoch-millisecond
 * timestamp into a date-time string, the other turns a playback length in milliseconds into a
 * clock string.
 */
package com.eltalor.date_select;

import com.smart.core.tools.DateUtil;

import general.smart.common.utils.DateUtils;

/**
 * 时间显示
 */
public class DateTool {

    /**
     * 毫秒时间戳 → yyyy-MM-dd HH:mm:ss
     */
    public static String getDateTime(long milliseconds) {
        return DateUtil.getDateThree2(milliseconds);
    }

    /**
     * 播放时长（毫秒）→ mm:ss 或 HH:mm:ss
     */
    public static String getTimeHMS(int milliseconds) {
        return DateUtils.generateTime(milliseconds);
    }
}
