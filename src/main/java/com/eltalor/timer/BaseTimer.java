/*
 * One shared countdown timer. startTimer creates it only if none exists and then starts it.
 * onFinish and closeTimer cancel it and clear the field, so the next startTimer builds a fresh
 * timer with new durations. Ticks do nothing.
 */
package com.eltalor.timer;

import android.os.CountDownTimer;

public class BaseTimer extends CountDownTimer {
    private static BaseTimer mycount;

    /**
     * 计时器 开启
     */
    public static void startTimer(long s, long interval) {
        // If a timer already exists, s and interval are ignored and the existing timer's durations
        // are kept.
        BaseTimer.getInstance(s, interval);
        mycount.start();
    }

    /**
     * 关闭
     */
    public static void closeTimer() {
        if (null != mycount) {
            mycount.cancel();
            mycount = null;
        }
    }

    /**
     * 初始化  防止重复触发（开启多个计时器）
     */
    public static synchronized void getInstance(long s, long interval) {
        if (mycount == null) {
            mycount = new BaseTimer(s, interval);
        }
    }

    private BaseTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {// 计时结束
        closeTimer();
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程
    }
}
