/*
 * Static helpers for dates and times: reading current calendar fields, formatting timestamps with
 * SimpleDateFormat patterns, parsing fixed patterns, comparing the clock with an HH:mm:ss target,
 * and building relative labels such as minutes, days or months ago. Every call creates its own
 * formatter or calendar, so no formatter or calendar object is shared between calls. Formatting
 * follows the device default time zone and locale. Some methods take epoch milliseconds and others
 * epoch seconds, as noted at each one.
 */
package com.smart.core.tools;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 时间相关操作
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

    /**
     * All in seconds; ONE_MONTH is a fixed 30 × 86400 and ONE_YEAR a fixed 360 × 86400, not
     * calendar lengths.
     */
    public static final long ONE_MINUTE = 60;
    public static final long ONE_HOUR = 3600;
    public static final long ONE_DAY = 86400;
    public static final long ONE_MONTH = 2592000;
    public static final long ONE_YEAR = 31104000;

    public static int getYear() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }

    /**
     * Zero-based like Calendar.MONTH: January is 0, December is 11.
     */
    public static int getMonth() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.MONTH);
    }

    public static int getDay() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Plain concatenation with no zero padding, so single-digit months and days stay one digit.
     */
    public static String getDate(int year, int month, int day) {
        return year + "-" + month + "-" + day;
    }

    public static String getDate(int month, int day) {
        return month + "月" + day + "日";
    }

    /**
     * 当前时间是否已过指定时刻 (HH:mm:ss)
     *
     * @param when
     * @return
     */
    public static boolean checkTime(String when) {
        Time systemTime = new Time();
        systemTime.setToNow();
        // Fields are parsed only as far as needed: a string with just an hour works while the
        // hours differ, but throws once hour and minute fields must be read; a non-numeric field
        // throws NumberFormatException.
        String[] split = when.split(":");
        // 大于
        if (systemTime.hour > Integer.parseInt(split[0])) {
            return true;
        } else if (systemTime.hour < Integer.parseInt(split[0])) {
            return false;
        } else if (systemTime.minute > Integer.parseInt(split[1])) {
            return true;
        } else if (systemTime.minute < Integer.parseInt(split[1])) {
            return false;
        } else if (systemTime.second > Integer.parseInt(split[2])) {
            return true;
        }
        // Reached when the clock matches the target to the second or its second is earlier, so an
        // exact match counts as not yet passed.
        return false;
    }

    /*
     * 取得指定日期是星期几
     */
    public static String getWeek(String dateTime) {
        String result = "";
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Date curDate;
        try {
            // On a parse failure an empty string is returned.
            curDate = myFormatter.parse(dateTime);
            c.setTime(curDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return result;
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); Sunday maps to 天 and 2 to 7 map to 一
        // through 六. Only one branch can match, so the result is a single character.
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            result += "天";
        }

        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            result += "一";
        }

        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            result += "二";
        }

        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            result += "三";
        }

        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            result += "四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            result += "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            result += "六";
        }
        return result;
    }

    /*
     * 获取当前时间之前或之后若干天的时间
     */
    public static String get_day_of_day(int daycount) {
        // A negative daycount goes back in time; Calendar.add rolls over month and year
        // boundaries, so adding 1 on a month's last day gives the first of the next month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Calendar ca = new GregorianCalendar();
        ca.setTime(date);
        ca.add(Calendar.DATE, daycount);
        date = ca.getTime();
        return sdf.format(date);
    }

    /*
     * 获取当前时间之前或之后若干天的时间
     */
    public static String day_of_day(int daycount) {
        Date date = new Date();
        Calendar ca = new GregorianCalendar();
        ca.setTime(date);
        ca.add(Calendar.DATE, daycount);
        date = ca.getTime();
        // Same as get_day_of_day but in compact yyyyMMdd with no separators.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }

    /*
     * 获取当前日期及之后或之前N天的日期
     */
    public static String[] getN_day_of_day(int daycount, boolean isForward) {
        // Entry i is today shifted by i days forward or back, so entry 0 is today; daycount 3 with
        // isForward false gives today, yesterday and the day before. A negative daycount throws
        // NegativeArraySizeException.
        String[] N_day = new String[daycount];
        for (int i = 0; i < daycount; i++) {
            if (isForward) {
                N_day[i] = get_day_of_day(i);
            } else {
                N_day[i] = get_day_of_day(-i);
            }
        }
        return N_day;
    }

    /**
     * 时间差
     *
     * @param when
     * @return
     */
    public static long getTimeDifference(String when) {
        Time systemTime = new Time();
        systemTime.setToNow();
        String[] split = when.split(":");
        // Seconds are ignored. Example: target "18:30" at 17:45 gives (1 × 60 − 15) × 60000 =
        // 2,700,000 ms; a target already passed gives a negative result.
        return (((Integer.parseInt(split[0]) - systemTime.hour) * 60 + (Integer.parseInt(split[1]) - systemTime.minute)) * 60L * 1000L);
    }

    /**
     * 字符串转化成日期
     *
     * @param s
     * @return
     */
    public static Date toDate(String s) {
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // A string that does not match yyyy-MM-dd HH:mm:ss makes this return null, so callers
            // must check for null.
            return d.parse(s);
        } catch (ParseException e) {
        }
        return null;
    }

    /**
     * 毫秒时间转换为时分秒
     *
     * @param milliseconds
     * @return
     */
    public static String getDateday(long milliseconds) {
        // The value is read as an epoch instant and shown as clock time in the default time zone,
        // not as an elapsed duration.
        Date date = new Date(milliseconds);
        SimpleDateFormat s = new SimpleDateFormat("HH:mm:ss");
        return s.format(date);
    }

    /***
     * 获取当前系统时间
     *
     * @return
     */
    public static long getCurTimeLong() {
        return System.currentTimeMillis();
    }

    /**
     * 获取Date类型的时间
     */
    public static Date getDate() {
        return new Date();
    }

    /**
     * 时间转字符串
     */
    public static String getDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }

    public static String getTempDate() {
        // Current epoch milliseconds as a decimal string.
        return new Date().getTime() + "";
    }

    /**
     * 时间转字符串
     */
    public static String getDate(long milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(date);
    }

    public static String getDate(long milliseconds, String pattern) {
        Date date = new Date(milliseconds);
        // The pattern goes straight to SimpleDateFormat, so an invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * 时间转字符串 不带年,到天
     */
    public static String getDate_day(long milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(date);
    }

    public static String getDate_month(long milliseconds) {
        Date date = new Date(milliseconds);
        // Pattern M gives the month number 1 to 12 without padding, which the switch maps to an
        // English abbreviation.
        String s = new SimpleDateFormat("M").format(date);
        switch (s) {
            case "1":
                return "Jan.";
            case "2":
                return "Feb.";
            case "3":
                return "Mar.";
            case "4":
                return "Apr.";
            case "5":
                return "May.";
            case "6":
                return "June.";
            case "7":
                return "July.";
            case "8":
                return "Aug.";
            case "9":
                return "Sept.";
            case "10":
                return "Oct.";
            case "11":
                return "Nov.";
            case "12":
                return "Dec.";
        }
        return "";
    }

    public static String getDate_dd(long milliseconds) {
        Date date = new Date(milliseconds);
        // dd pads to two digits, so the fifth day gives 05.
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return sdf.format(date);
    }

    /**
     * 时间转字符串
     */
    public static String getDate_hours(long milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    public static String getDateThree(long milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String getDateThree1(long milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    /**
     * Same pattern as getDateThree1, so both give identical text.
     */
    public static String getDateThree15(long milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    public static String getDateThree2(long milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /***
     * 获取当前系统的日期
     */
    public static String getDateTime() {
        Date date = new Date();
        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
        return date_format.format(date).toString();
    }

    /***
     * 把毫秒时间转化成时分秒
     * @param milliseconds
     * @return
     */
    public static String getDateTime(long milliseconds) {
        // Gives the same output as getDateday for the same input.
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * 获取当前日期时间 时分秒
     *
     * @return
     */
    public static String getDateTimeHMS() {
        Date date = new Date();
        SimpleDateFormat date_format = new SimpleDateFormat("HH:mm:ss");
        return date_format.format(date).toString();
    }
    /**
     * 获取当前日期 年月日
     *
     * @return
     */
    public static String getDateTimeYMD() {
        Date date = new Date();
        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
        return date_format.format(date).toString();
    }

    /**
     * 将Date对象转换为日期字符串
     *
     * @param date
     * @return
     */
    public static String dateToString(Date date) {
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
        return d.format(date);
    }

    /*
     * 将秒级时间戳转换为字符串
     */
    public static String getSubTime(long milliseconds) {
        // The argument is multiplied by 1000, so it is read as epoch seconds, unlike
        // getDate(long), which takes milliseconds.
        Date date = new Date(milliseconds * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(date);
    }

    /*
     * 将秒级时间戳按指定格式转换为字符串
     */
    public static String getSubTime(long milliseconds, String pattern) {
        Date date = new Date(milliseconds * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }


    /**
     * 将时间转换为多久之前
     *
     * @param sj
     * @return
     */
    public static String gePastTime(long sj) {
        String time;
        // sj is in seconds. Example: 150 s ago gives "2分钟前". A future sj makes elapsed negative and
        // falls into "刚刚更新". One day or more shows the full timestamp.
        long now = System.currentTimeMillis() / 1000;
        // Both sides are in seconds and integer division floors each unit, so 7199 s elapsed gives
        // 1小时前.
        long elapsed = now - sj;
        if (elapsed < 60)
            time = "刚刚更新";
        else if (elapsed < 60 * 60)
            time = elapsed / 60 + "分钟前";
        else if (elapsed < 24 * 60 * 60)
            time = elapsed / 3600 + "小时前";
        else {
            // Multiplied back to milliseconds, since Date takes milliseconds.
            Date date = new Date(sj * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = sdf.format(date);
        }
        return time;
    }

    /**
     * 谈论贴子的时间
     *
     * @param sj
     * @return
     */
    public static String getTalkAboutPostTime(long sj) {
        // Here sj is epoch milliseconds, unlike gePastTime, and both sides are cut to whole
        // seconds before subtracting.
        long elapsed = (System.currentTimeMillis() / 1000) - (sj / 1000);
        // Buckets use elapsed 24-hour spans, not calendar days, so something 23 hours ago still
        // reads 今天 across midnight. Example: 432000 s (5 days) gives 5天前; 100 days gives 100 / 30
        // = 3个月前; 400 days gives 400 / 360 = 1年前. A future sj gives a negative elapsed and lands
        // in 今天.
        return elapsed < ONE_DAY ? "今天\t" + DateUtil.getDateTime(sj) :
                elapsed < 2 * 24 * 60 * 60 ? "昨天\t" + DateUtil.getDateTime(sj) :
                        elapsed < 3 * 24 * 60 * 60 ? "前天\t" + DateUtil.getDateTime(sj) :
                                elapsed < ONE_MONTH ? elapsed / ONE_DAY + "天前" :
                                        elapsed < ONE_YEAR ? elapsed / (ONE_DAY * 30) + "个月前" :
                                                elapsed / (ONE_DAY * 30 * 12) + "年前";
    }

}
