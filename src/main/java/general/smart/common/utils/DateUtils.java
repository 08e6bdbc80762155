/*
 * Formats playback durations itself and hands the date and clock strings to DateUtil; every method
 * is static and keeps no state.
 */
package general.smart.common.utils;

import com.smart.core.tools.DateUtil;

import java.util.Locale;

/**
 * 播放时长与日期显示，日期格式化交给 DateUtil
 */
public class DateUtils {

    /**
     * 毫秒时长 → mm:ss，满一小时为 H:mm:ss
     */
    public static String generateTime(long milliseconds) {
        // Negative input is clamped to 0 and the sub-second part is truncated, so 3,725,999 ms
        // gives 3725 s, which formats as 1:02:05.
        long totalSeconds = Math.max(milliseconds, 0) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        // Under an hour minutes keep two digits, so 65,000 ms gives 01:05; Locale.US keeps the
        // digits ASCII whatever the device locale is.
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 当前时刻 HH:mm（播放器标题栏的时钟）
     */
    public static String getDateTime() {
        // The wall clock is read on each call.
        return DateUtil.getDate_hours(System.currentTimeMillis());
    }

    /**
     * MM-dd HH:mm
     */
    public static String getDateTwo(long milliseconds) {
        return DateUtil.getDate(milliseconds);
    }

    /**
     * yyyy-MM-dd
     */
    public static String getDateThree(long milliseconds) {
        return DateUtil.getDateThree(milliseconds);
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String getDateThree1(long milliseconds) {
        return DateUtil.getDateThree1(milliseconds);
    }
}
