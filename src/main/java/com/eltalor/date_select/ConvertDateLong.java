/*
 * Static helpers that read the device clock, format epoch values with fixed SimpleDateFormat
 * patterns in the default time zone and locale, parse strings back into time values, and turn
 * elapsed time into relative labels. No state is kept between calls: each method builds its own
 * Calendar, Time or formatter, so calls can come in any order. Units differ by method: most long
 * parameters are milliseconds, but getSubTime, gePastTime and getQAQTime take seconds, so callers
 * must pass the unit each one expects. Relative labels count a month as 30 days and a year as 360
 * days, the same values held in ONE_MONTH and ONE_YEAR.
 */
package com.eltalor.date_select;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ConvertDateLong {
    /**
     * These constants are in seconds, not milliseconds: ONE_MONTH is 30 days (2,592,000) and
     * ONE_YEAR is 360 days (31,104,000). The products are computed as int and then widened, which
     * works because both fit in an int.
     */
    public static final long ONE_MINUTE = 60;
    public static final long ONE_HOUR = 3600;
    public static final long ONE_DAY = 86400;
    public static final long ONE_MONTH = 3600 * 24 * 30;
    public static final long ONE_YEAR = 3600 * 24 * 30 * 12;

    public static int getYear() {
        Calendar date = Calendar.getInstance();
        return date.get(Calendar.YEAR);
    }

    public static int getMonth() {
        Calendar date = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so in March this returns 2.
        int month = date.get(Calendar.MONTH);//注意：月份要 +1
        return month;
    }

    public static int getDay() {
        Calendar date = Calendar.getInstance();
        // Calendar.DATE is the day of the month, starting at 1.
        return date.get(Calendar.DATE);
    }

    public static String getDate(int year, int month, int day) {
        // The numbers are joined without zero padding, so month 3 and day 5 give "...-3-5", not
        // the "03-05" that the yyyy-MM-dd patterns elsewhere produce.
        return year + "-" + month + "-" + day;
    }

    public static String getDate(int month, int day) {
        return month + "月" + day + "日";
    }

    /**
     * Returns true only when the current time of day is strictly later than s in "HH:mm:ss". Hour,
     * then minute, then second are compared, and the first field that differs decides. For
     * example, at 14:05:10 with s "14:05:09", hours and minutes tie and 10 > 9 gives true. An
     * exactly equal time gives false. Non-numeric parts throw NumberFormatException.
     */
    public static boolean checkTime(String s) {
        Time t = new Time();
        t.setToNow(); // 取得系统时间。
        String[] timeParts = s.split(":");
        if (t.hour > Integer.parseInt(timeParts[0])) {
            return true;
        } else if (t.hour < Integer.parseInt(timeParts[0])) return false;

        if (t.minute > Integer.parseInt(timeParts[1])) {
            return true;
        } else if (t.minute < Integer.parseInt(timeParts[1])) return false;
        if (t.second > Integer.parseInt(timeParts[2])) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Parses "yyyy-MM-dd" and maps DAY_OF_WEEK, where 1 is Sunday, to a Chinese weekday character.
     * If parsing fails, the stack trace is printed and the Calendar keeps the current time, so
     * today's weekday is returned.
     */
    public static String getWeek(String pTime) {
        String Week = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            Week += "天";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week += "一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week += "二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week += "三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week += "四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week += "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week += "六";
        }
        return Week;
    }

    /**
     * Returns epoch milliseconds for "yyyy-MM-dd HH:mm:ss" in the default zone. A parse failure
     * returns 0, which callers cannot tell apart from the epoch itself.
     */
    public static long toDatelong(String strTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(strTime);
            if (date != null) {
                return date.getTime();
            }
        } catch (ParseException e) {
        }
        return 0;
    }

    /**
     * Shifts today by i days, backward for negative i. Calendar.add carries over months and years,
     * so i = 1 on the last day of a month gives the first day of the next month.
     */
    public static String get_day_of_day(int i) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        GregorianCalendar g = new GregorianCalendar();
        g.setTime(date);
        g.add(Calendar.DATE, i);
        date = g.getTime();
        return sdf.format(date);
    }

    /**
     * Makes the same shift as get_day_of_day, but formats as compact "yyyyMMdd" with no
     * separators.
     */
    public static String day_of_day(int i) {
        String day = "";
        Date date = new Date();
        GregorianCalendar g = new GregorianCalendar();
        g.setTime(date);
        g.add(Calendar.DATE, i);
        date = g.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        day = df.format(date);
        return day;
    }

    /**
     * Index 0 is today, and each later index moves one more day forward or backward. For example,
     * count 3 forward gives today, tomorrow and the day after. A count of zero returns an empty
     * array, and a negative count throws when the array is allocated.
     */
    public static String[] getN_day_of_day(int count, boolean isForward) {
        String[] days = new String[count];
        for (int i = 0; i < count; i++) {
            if (isForward) {
                days[i] = get_day_of_day(i);
            } else {
                days[i] = get_day_of_day(-i);
            }
        }
        return days;
    }

    /**
     * 获取传递时间与当前时间的毫秒差值
     */
    public static long getTimeDifference(String s) {
        Time t = new Time();
        t.setToNow();
        String[] timeParts = s.split(":");
        // Takes "HH:mm", ignores seconds on both sides, and subtracts the current time in minutes.
        // The result is negative when the target is earlier today. For example, at 10:30 with s
        // "12:15": (12 - 10) * 60 + 15 - 30 = 105 minutes, and 105 * 60 * 1000 = 6,300,000 ms.
        long a = (Integer.parseInt(timeParts[0]) - t.hour) * 60 + Integer.parseInt(timeParts[1]) - t.minute;
        a = a * 60 * 1000;
        return a;
    }

    /**
     * Unlike toDatelong, a parse failure here returns null rather than 0.
     */
    public static Date toDate(String strTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date strtodate = null;
        try {
            strtodate = sdf.parse(strTime);
        } catch (ParseException e) {
        }
        return strtodate;
    }

    /**
     * Keeps only the time of day from a millisecond timestamp and drops the date.
     */
    public static String getDateday(long curTime) {

        Date date = new Date(curTime);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(date);
    }

    public static long getCurTimeLong() {
        return System.currentTimeMillis();
    }

    public static String getDateyear(long createTime) {

        Date date = new Date(createTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(date);
    }

    public static String getDatemonth(long createTime) {

        Date date = new Date(createTime);
        SimpleDateFormat format = new SimpleDateFormat("MM");
        return format.format(date);
    }

    public static Date getDate() {
        return new Date();
    }

    public static String getDateThree3(long createTime) {

        Date date = new Date(createTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    public static String getDateThree4(long createTime) {

        Date date = new Date(createTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    public static String getDate(Date date1) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date1);
    }

    /**
     * Gives the current epoch milliseconds as a decimal string, the same value that
     * getApiTokenTime builds.
     */
    public static String getTempDate() {
        Date date = new Date();
        return date.getTime() + "";
    }

    public static String getDate(long createTime) {
        Date date = new Date(createTime);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(date);
    }

    public static String getDate_day(long date) {
        Date date1 = new Date(date);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(date1);
    }

    /**
     * The single "M" pattern gives the month number without padding ("1" to "12"), which the
     * switch maps to an English abbreviation. Any other text falls through every case and leaves
     * the result empty.
     */
    public static String getDate_month(long createTime) {

        Date date = new Date(createTime);
        SimpleDateFormat format = new SimpleDateFormat("M");
        String strDate = format.format(date);
        String month = "";
        switch (strDate) {
            case "1":
                month = "Jan.";
                break;
            case "2":
                month = "Feb.";
                break;
            case "3":
                month = "Mar.";
                break;
            case "4":
                month = "Apr.";
                break;
            case "5":
                month = "May.";
                break;
            case "6":
                month = "June.";
                break;
            case "7":
                month = "July.";
                break;
            case "8":
                month = "Aug.";
                break;
            case "9":
                month = "Sept.";
                break;
            case "10":
                month = "Oct.";
                break;
            case "11":
                month = "Nov.";
                break;
            case "12":
                month = "Dec.";
                break;
        }
        return month;
    }

    /**
     * "dd" pads to two digits, so day 5 becomes "05".
     */
    public static String getDate_dd(long createTime) {
        Date date = new Date(createTime);
        SimpleDateFormat format = new SimpleDateFormat("dd");
        return format.format(date);
    }


    public static String getDate_hours(long date) {
        Date date1 = new Date(date);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date1);
    }

    public static String getDateThree(long date) {
        Date date1 = new Date(date);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date1);
    }

    public static String getDateThree1(long date) {
        Date date1 = new Date(date);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date1);
    }

    public static String getDateThree2(long date) {
        Date date1 = new Date(date);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date1);
    }

    public static String getDateTime() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static String getDateTime(long createTime) {

        Date date = new Date(createTime);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(date);
    }

    public static String getDateTimeHMS() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }


    public static String getDateTimeYMD() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static String dateToString(Date dateFormat) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(dateFormat);

    }

    /**
     * 将秒级时间戳转换为 yyyy-MM-dd HH:mm 格式
     */
    public static String getSubTime(long timesamp) {
        // The input is in seconds, so it is scaled to milliseconds before building the Date.
        long getCurrenTime = timesamp * 1000;
        Date date = new Date(getCurrenTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    public static String gePastTime(long timesamp) {
        String result;
        // The input is in seconds. Under 60 s gives the just-updated label, under an hour gives
        // whole minutes, under a day gives whole hours, and anything older shows the full date.
        // Integer division truncates, so 5,400 s gives 1 hour. A future timestamp makes the
        // interval negative and lands in the first branch.
        long getCurrenTime = (System.currentTimeMillis() / 1000);
        long intervalTime = getCurrenTime - timesamp;
        if (intervalTime < 60) {
            result = "刚刚更新";
        } else if (intervalTime < 60 * 60) {
            result = (intervalTime / 60) + "分钟前";
        } else if (intervalTime < 60 * 60 * 24) {
            result = intervalTime / 3600 + "小时前";
        } else {
            long millis = timesamp * 1000;
            Date date = new Date(millis);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String strDate = format.format(date);
            result = strDate;
        }

        return result;
    }

    /**
     * 获取关于发帖的时间
     */
    public static String getTalkAboutPostTime(long timesamp) {
        String result;
        long getCurrenTime = (System.currentTimeMillis() / 1000);
        // The input is in milliseconds and is reduced to seconds to compare with now. Buckets
        // count elapsed 24-hour spans, not calendar days, so a post from 23 hours ago gets the
        // today prefix. For example, 100,000 s falls between 86,400 and 172,800 and gets the
        // yesterday prefix, while 40 days gives 3,456,000 / 2,592,000 = 1 month.
        long postTime = timesamp / 1000;
        long intervalTime = getCurrenTime - postTime;
        if (intervalTime < 60 * 60 * 24) {
            result = "今天\t" + getDateTime(timesamp);
        } else if (intervalTime < 60 * 60 * 24 * 2) {
            result = "昨天\t" + getDateTime(timesamp);
        } else if (intervalTime < 60 * 60 * 24 * 3) {
            result = "前天\t" + getDateTime(timesamp);
        } else if (intervalTime < 60 * 60 * 24 * 30) {
            result = (intervalTime / (60 * 60 * 24)) + "天前";
        } else if (intervalTime < 60 * 60 * 24 * 30 * 12) {
            result = (intervalTime / (60 * 60 * 24 * 30)) + "个月前";
        } else {
            result = (intervalTime / (60 * 60 * 24 * 30 * 12)) + "年前";

        }
        return result;
    }

    public static String getQAQTime(long timesamp) {
        String result;
        long getCurrenTime = (System.currentTimeMillis() / 1000);
        // The input is in seconds, as in gePastTime, but instead of falling back to a full date it
        // goes on to days, 30-day months and 360-day years. For example, 29 days gives "29天前", 31
        // days gives 1 month, and 365 days gives 1 year.
        long intervalTime = getCurrenTime - timesamp;
        if (intervalTime < 60) {
            result = "刚刚更新";
        } else if (intervalTime < 60 * 60) {
            result = (intervalTime / 60) + "分钟前";
        } else if (intervalTime < 60 * 60 * 24) {
            result = intervalTime / 3600 + "小时前";
        } else if (intervalTime < 60 * 60 * 24 * 30) {
            result = intervalTime / (60 * 60 * 24) + "天前";
        } else if (intervalTime < 60 * 60 * 24 * 30 * 12) {
            result = (intervalTime / (30 * 24 * 3600)) + "个月前";
        } else {
            result = (intervalTime / (12 * 30 * 24 * 3600)) + "年前";
        }
        return result;
    }


    public static String getApiTokenTime() {
        String times = null;
        Date date = new Date();
        times = date.getTime() + "";
        return times;
    }

    /**
     * 圈子发布时间
     */
    public static String CircleDate(long timesamp) {
        // Unlike getSubTime, the input is already in milliseconds and is not scaled, even though
        // the output pattern is the same.
        long getCurrenTime = timesamp;
        Date date = new Date(getCurrenTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

}
