/*
 * Opens DepositActivity directly, since nothing else starts it, and checks its title and that the
 * up arrow closes it.
 */
package com.zalronia.tanker.business.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.deposit.view.DepositActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The deposit screen (nothing in the code starts it; it has a title and a way back). */
@RunWith(RobolectricTestRunner.class)
public class DepositJobsTest {

    @Test
    public void depositScreenOpensFromTheManifestAndGoesBack() throws Exception {
        Intent intent = new Intent(TankerApp.getApplication(), DepositActivity.class);
        // A non-null resolveActivity shows the manifest declares the screen, so an explicit Intent
        // can reach it.
        assertNotNull(TankerApp.getApplication().getPackageManager().resolveActivity(intent, 0));
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class, intent).setup().get();
        assertEquals("缴纳押金", ((TextView) deposit.findViewById(R.id.tv_title)).getText().toString());
        deposit.findViewById(R.id.iv_up_arrow).performClick();
        // Idling the main looper lets any work posted by the tap run before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(deposit.isFinishing());
    }
}
