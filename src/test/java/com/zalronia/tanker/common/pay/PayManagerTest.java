package com.zalronia.tanker.common.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    private String outcome;

    private void payAlipay() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayManager payManager = new PayManager(activity);
        payManager.setPayCallback(new PayCallback() {
            @Override
            public void onPaySuccess() {
                outcome = "success";
            }

            @Override
            public void onPayFailure(String code, String msg) {
                outcome = "failure " + code;
            }
        });
        payManager.payAlipay("app_id=1&biz_content=order-1");
        long end = System.currentTimeMillis() + 5000;
        while (outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void alipayUnpaidReportsFailure() throws Exception {
        payAlipay();
        assertEquals("failure 6001", outcome);
    }

    @Test
    public void alipayPaidReportsSuccess() throws Exception {
        PayTask.setNextResult("9000", "paid", "");
        payAlipay();
        assertEquals("success", outcome);
    }
}
