/*
 * Drives two countdown helpers on Robolectric's paused main looper, moving time forward with
 * idleFor. The first test restarts a 90 s countdown with a 3 s one on the same view after 10 s. It
 * expects the listener to fire exactly once over the next 100 s. The second test expects
 * CountDownHelper2 to show the seconds left in the resend text and, after 60 s, the bare text.
 */
package com.zalronia.tanker.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountDownHelperTest {

    @Test
    public void aCountdownRestartedOnTheSameViewFinishesOnce() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        final int[] finished = {0};
        CountDownHelper.CountDownListener listener = new CountDownHelper.CountDownListener() {
            @Override
            public void onDownFinish() {
                finished[0]++;
            }
        };
        // 90 s at 1 s ticks: after the 10 s idled below it still has 80 s left. If it kept running
        // after the restart, it would finish inside the later 100 s and push the count to 2.
        CountDownHelper first = new CountDownHelper(view, 90_000L, 1000);
        first.setListener(listener);
        first.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // a refreshed remaining time restarts the countdown on the same view
        CountDownHelper second = new CountDownHelper(view, 3_000L, 1000);
        second.setListener(listener);
        second.start();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertEquals(1, finished[0]);
    }

    @Test
    public void resendButtonShowsTheSecondsLeftThenTheResendText() {
        TextView resend = new TextView(RuntimeEnvironment.getApplication());
        CountDownHelper2 timer = new CountDownHelper2(resend, 60_000L, 1000L, 2);
        timer.start();
        // idle runs what start posted without moving the clock, so the full 60 s is expected in
        // the text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("重新发送(60s)", resend.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", resend.getText().toString());
    }
}
