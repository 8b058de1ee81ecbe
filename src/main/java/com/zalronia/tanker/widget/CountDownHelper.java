/*
 * Runs a CountDownTimer that writes the remaining time as mm:ss into one TextView and calls the
 * listener at zero. A static weak map ties each TextView to the helper now counting on it. start
 * registers this helper and cancels the one it replaced. Finishing removes the entry, and cancel
 * removes it only while it still belongs to this helper, so an old helper cannot unregister a
 * newer one.
 */
package com.zalronia.tanker.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 倒计时：在 TextView 上按 mm:ss 显示剩余时间，到 0 时回调 CountDownListener.onDownFinish
 */
public class CountDownHelper {

    /**
     * 每个 TextView 上正在走的倒计时。同一个 TextView 再 start 一个新的倒计时就是重新计时，旧的先停掉，
     * 免得两个倒计时同时改写文字、各自回调一次结束。
     */
    private static final Map<TextView, CountDownHelper> RUNNING = new WeakHashMap<>();

    private final TextView textView;
    private final CountDownTimer timer;
    private CountDownListener listener;

    public CountDownHelper(TextView textView, long millisInFuture, long countDownInterval) {
        this.textView = textView;
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownHelper.this.textView.setText(format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // The display is forced to 00:00 because rounding up makes the last tick show at
                // least 00:01.
                RUNNING.remove(CountDownHelper.this.textView);
                CountDownHelper.this.textView.setText(format(0));
                if (listener != null) {
                    listener.onDownFinish();
                }
            }
        };
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        // put returns the helper that was counting on this TextView, if any; cancelling its timer
        // keeps it from also calling onFinish.
        CountDownHelper previous = RUNNING.put(textView, this);
        if (previous != null) {
            previous.timer.cancel();
        }
        timer.start();
    }

    public void cancel() {
        // A helper that was already replaced must not drop the newer helper's entry.
        if (RUNNING.get(textView) == this) {
            RUNNING.remove(textView);
        }
        timer.cancel();
    }

    /**
     * 剩余毫秒按整秒向上取，例如 59001 ms 显示 01:00
     */
    private static String format(long millis) {
        // Adding 999 rounds up: 125000 ms gives 125 s, shown as 02:05.
        long seconds = (millis + 999) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public interface CountDownListener {
        void onDownFinish();
    }
}
