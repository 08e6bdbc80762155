/*
 * Text view that counts a days/hours/minutes/seconds time down once a second and redraws itself
 * with each number highlighted. setTimes splits a millisecond duration into the four shared
 * fields. start sets the running flag and calls run, which ticks the fields down one second,
 * builds the label, colours the number spans and reposts itself after 1000 ms. stop only clears
 * the flag; the next posted run sees it and removes its callbacks.
 */
package com.smart.page.vote;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.smart.heishui.R;

public class TimerTextView extends AppCompatTextView implements Runnable {

    // 是否运行
    private boolean isRun = false;
    // 显示时间
    private int day, hour, minute, second;

    /**
     * 构造方法
     * @param context
     */
    public TimerTextView(Context context) {
        super(context);
    }

    /**
     * 构造方法
     * @param context
     * @param attrs
     */
    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造方法
     * @param context
     * @param attrs
     * @param defStyle
     */
    public TimerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置显示时间
     *
     * @param millis millisecond
     */
    public void setTimes(long millis) {
        // Example: 90061000 ms gives 90061 s, so second = 1; minute = 1501 % 60 = 1; hour = 25 %
        // 24 = 1; day = 90061000 / 86400000 = 1.
        second = (int) (millis / 1000l) % 60;
        minute = (int) ((millis / 60000l) % 60);
        hour = (int) ((millis / 3600000l) % 24);
        day = (int) (millis / (24 * 60 * 60 * 1000));
    }

    /**
     * 获取各字段值
     *
     * @return
     */
    public String showTime() {

        // 设置显示内容
        String time = "投票结束倒计时 " + day + " 天 " + hour
                + " 时 " +  minute + " 分 " +  second + " 秒";

        return time;
    }

    /**
     * 倒计时计算
     */
    private void countdown() {
        // Borrows like an odometer, e.g. 1 day 0:00:00 becomes 0 days 23:59:59. When every field
        // is already zero it only clears isRun and returns without decrementing.
        if (second ==0 ){
            if (minute == 0){
                if (hour ==0){
                    if (day ==0){
                        isRun=false;
                        return;
                    }
                    day--;
                    hour=23;
                }else {
                    hour--;
                }
                minute=59;
            }else {
                minute--;
            }
            // Set to 60 rather than 59 because the shared decrement below takes it to 59.
            second=60;
        }
        second--;
    }

    /**
     * 返回是否在运行
     *
     * @return
     */
    public boolean isRun() {
        return isRun;
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // Removing pending callbacks first keeps a second start from running two one-second loops
        // at once.
        isRun = true;
        removeCallbacks(this);
        run();
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        // A run already posted still fires once more, then takes the else branch and removes
        // itself.
        isRun = false;
    }


    // 数字的位数
    private int check(int digit){
        // Returns the count of decimal digits, e.g. 123 gives 3; 0 and any value under 10 give 1.
        int count=0;
        if (digit<10){
            return 1;
        }
        while (digit>0){
            digit=digit/10;
            count++;
        }
        return count;
    }
    @Override public void run() {
        if (isRun) {
            // The tick comes before drawing, so the first frame after start already shows one
            // second less than setTimes gave. At zero this call clears isRun but still draws and
            // reposts; the next call stops.
            countdown();
                // 显示
               String t= showTime();
                SpannableStringBuilder builder = new SpannableStringBuilder(t);
                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                int day_dight= check(day);
              ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(com.smart.page.R.color.white));
              BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(getResources().getColor(R.color.colorPrimary));
              // The 7-character prefix ends at index 6, so index 7 is the space before the day
              // number. Each span covers that space, the digits and the space after, skipping the
              // unit character. Example: day 1 spans 7 to 10 and hour 1 spans 11 to 14.
              int day_start=7;
              int day_end=day_start+day_dight+2;
              builder.setSpan(backgroundColorSpan,day_start,day_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              builder.setSpan(foregroundColorSpan,day_start,day_end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              int hour_dight= check(hour);
              int hour_start=day_end+1;
              int  hour_end=hour_start+hour_dight+2;
              builder.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.colorPrimary)),hour_start,hour_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              builder.setSpan(new ForegroundColorSpan(getResources().getColor(com.smart.page.R.color.white)),hour_start,hour_end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              int minute_dight= check(minute);
              int minute_start=hour_end+1;
                int minute_end=minute_start+minute_dight+2;
              builder.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.colorPrimary)),minute_start,minute_end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              builder.setSpan(new ForegroundColorSpan(getResources().getColor(com.smart.page.R.color.white)),minute_start,minute_end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              int second_dight= check(second);
              int second_start=minute_end+1;
              int second_end=second_start+second_dight+2;
              builder.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.colorPrimary)),second_start,second_end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              builder.setSpan(new ForegroundColorSpan(getResources().getColor(com.smart.page.R.color.white)),second_start,second_end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              // Setting the text and reposting happen only while running, so the label keeps its
              // last frame after stopping.
              setText(builder);
              // 每秒重复执行
              postDelayed(this, 1000);
        } else {
            // 停止倒计时
            removeCallbacks(this);
        }
    }
}
