package com.zalronia.tanker.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
    public void countsDownInMinutesAndSecondsAndFinishesOnceWhenRestarted() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        final int[] finished = {0};
        CountDownHelper.CountDownListener listener = new CountDownHelper.CountDownListener() {
            @Override
            public void onDownFinish() {
                finished[0]++;
            }
        };
        CountDownHelper first = new CountDownHelper(view, 90_000L, 1000);
        first.setListener(listener);
        first.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01:30", view.getText().toString());

        // a refreshed remaining time restarts the countdown on the same view
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        CountDownHelper second = new CountDownHelper(view, 3_000L, 1000);
        second.setListener(listener);
        second.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:03", view.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertEquals("00:00", view.getText().toString());
        assertEquals(1, finished[0]);
    }

    @Test
    public void resendButtonIsDisabledWhileCountingAndEnabledAtTheEnd() {
        TextView resend = new TextView(RuntimeEnvironment.getApplication());
        CountDownHelper2 timer = new CountDownHelper2(resend, 60_000L, 1000L, 2);
        timer.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(resend.isEnabled());
        assertEquals("重新发送(60s)", resend.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        assertEquals("重新发送", resend.getText().toString());
    }
}
