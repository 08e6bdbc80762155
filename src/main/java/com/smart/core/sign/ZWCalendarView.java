/*
 * Month calendar view: shown holds day 1 of the displayed month, and onDraw lays out that month's
 * days on a 7-column, 6-row grid starting on Sunday. Days whose yyyy-MM-dd key maps to true in
 * signRecords get a red circle. Month changes go through notifyChange, which repaints and passes
 * the new year and month to the listener so the page can load that month's records. A tap on a day
 * calls select.
 */
package com.smart.core.sign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * 签到日历：按月画出日期，已签到的日期（键 yyyy-MM-dd）标红
 */
public class ZWCalendarView extends View {

    public interface SelectListener {
        void select(int year, int month, int day, int week);

        void change(int year, int month);
    }

    private final Calendar shown = Calendar.getInstance();
    private HashMap<String, Boolean> signRecords = new HashMap<>();
    private SelectListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ZWCalendarView(Context context) {
        this(context, null);
    }

    public ZWCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeping day 1 makes DAY_OF_WEEK the weekday the month starts on, which both onDraw and
        // onTouchEvent rely on.
        shown.set(Calendar.DAY_OF_MONTH, 1);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** 设置监听后立即通知当前月份，由页面加载该月签到记录 */
    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
        notifyChange();
    }

    public void setSignRecords(HashMap<String, Boolean> records) {
        // Null becomes an empty map, so isSigned never meets a null map.
        signRecords = records == null ? new HashMap<String, Boolean>() : records;
        invalidate();
    }

    public void showPreviousMonth() {
        shown.add(Calendar.MONTH, -1);
        notifyChange();
    }

    public void showNextMonth() {
        shown.add(Calendar.MONTH, 1);
        notifyChange();
    }

    public void backToday() {
        Calendar now = Calendar.getInstance();
        // Resets to day 1 of the current month, keeping shown on the first day.
        shown.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
        notifyChange();
    }

    public int getYear() {
        return shown.get(Calendar.YEAR);
    }

    public int getMonth() {
        // Calendar months run 0..11, so 1 is added to give a 1-based month.
        return shown.get(Calendar.MONTH) + 1;
    }

    private void notifyChange() {
        invalidate();
        if (listener != null) listener.change(getYear(), getMonth());
    }

    private String key(int day) {
        // Locale.US keeps the digits ASCII; month 3 and day 7 give a key ending in -03-07.
        return String.format(Locale.US, "%04d-%02d-%02d", getYear(), getMonth(), day);
    }

    public boolean isSigned(int day) {
        Boolean b = signRecords.get(key(day));
        // Missing keys and false values both count as not signed.
        return b != null && b;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Height is six sevenths of the width, so each of the 7 by 6 cells comes out square.
        setMeasuredDimension(w, w * 6 / 7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 7f, ch = getHeight() / 6f;
        // Sunday is DAY_OF_WEEK 1, so first is 0 for a month starting on Sunday. Six rows are
        // enough because the last cell used is at most 6 + 30 = 36 of 42.
        int first = shown.get(Calendar.DAY_OF_WEEK) - 1;
        int days = shown.getActualMaximum(Calendar.DAY_OF_MONTH);
        paint.setTextSize(ch * 0.4f);
        for (int d = 1; d <= days; d++) {
            int cell = first + d - 1;
            // Example: a month starting on Wednesday has first 3, so day 10 falls in cell 12,
            // which is row 1, column 5.
            float cx = (cell % 7 + 0.5f) * cw, cy = (cell / 7 + 0.5f) * ch;
            if (isSigned(d)) {
                paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.4f, paint);
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(Color.rgb(0x33, 0x33, 0x33));
            }
            // Lowering the baseline by a third of the text size roughly centres the digits on cy.
            canvas.drawText(String.valueOf(d), cx, cy + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null && getWidth() > 0 && getHeight() > 0) {
            int col = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / (getHeight() / 6f));
            // Reverses the onDraw layout: row 1, column 5 with first 3 gives 7 + 5 - 3 + 1 = day
            // 10. Taps on empty cells give a day outside the month and are ignored. col, with 0
            // for Sunday, is passed as week.
            int day = row * 7 + col - (shown.get(Calendar.DAY_OF_WEEK) - 1) + 1;
            if (day >= 1 && day <= shown.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                listener.select(getYear(), getMonth(), day, col);
            }
        }
        // Returning true keeps the view receiving the gesture after ACTION_DOWN; without it
        // ACTION_UP would not arrive.
        return true;
    }
}
