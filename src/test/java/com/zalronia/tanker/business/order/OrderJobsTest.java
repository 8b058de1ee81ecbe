package com.zalronia.tanker.business.order;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.zalronia.tanker.business.order.view.OrderDetailActivity;
import com.zalronia.tanker.business.order.view.OrderInfoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The order list and order detail screens open and close with their presenters (their code loads nothing). */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Test
    public void listAndDetailOpen() {
        ActivityController<OrderInfoListActivity> list = Robolectric.buildActivity(OrderInfoListActivity.class).setup();
        assertNotNull(list.get().presenter);
        assertFalse(list.get().isFinishing());
        list.destroy(); // detaching needs the model attach made
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class).setup();
        assertNotNull(detail.get().presenter);
        assertFalse(detail.get().isFinishing());
        detail.destroy();
    }
}
