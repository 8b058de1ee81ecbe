/*
 * Drives a resend button with one CountDownTimer. start disables the view and restarts the timer,
 * each tick writes the remaining whole seconds in the chosen style's pattern, and finishing writes
 * the resend label and enables the view again. Any style other than 2 uses the style-1 texts.
 */
package com.zalronia.tanker.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * 验证码重发按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复可点，显示重发文字。
 * style 1（默认）：“60s后重新获取” / “重新获取验证码”；style 2：“重新发送(60s)” / “重新发送”。
 */
public class CountDownHelper2 {

    private final TextView textView;
    private final int style;
    private final CountDownTimer timer;

    public CountDownHelper2(TextView textView, long millisInFuture, long countDownInterval) {
        this(textView, millisInFuture, countDownInterval, 1);
    }

    public CountDownHelper2(TextView textView, long millisInFuture, long countDownInterval, int style) {
        this.textView = textView;
        this.style = style;
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59001 ms left shows as 60s.
                long seconds = (millisUntilFinished + 999) / 1000;
                CountDownHelper2.this.textView.setText(String.format(Locale.CHINA,
                        CountDownHelper2.this.style == 2 ? "重新发送(%ds)" : "%ds后重新获取", seconds));
            }

            @Override
            public void onFinish() {
                CountDownHelper2.this.textView.setText(CountDownHelper2.this.style == 2 ? "重新发送" : "重新获取验证码");
                CountDownHelper2.this.textView.setEnabled(true);
            }
        };
    }

    /**
     * 开始计时；计时中再调用则从头重新计时
     */
    public void start() {
        timer.cancel();
        textView.setEnabled(false);
        timer.start();
    }

    /**
     * The timer stops without calling onFinish, so the view keeps its disabled state and last
     * text.
     */
    public void cancel() {
        timer.cancel();
    }
}
