/*
 * Runs a countdown on a verification-code button: each tick disables it and shows the seconds
 * left, and the finish re-enables it with retry text.
 */
package com.smart.core.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮倒计时: 计时中不可点并显示剩余秒数, 结束后恢复.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView textView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setEnabled(false);
        // The count rounds up, so 4001 ms left shows 5 seconds.
        textView.setText((millisUntilFinished + 999) / 1000 + "秒后可重新发送");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        textView.setClickable(true);
        textView.setEnabled(true);
    }
}
