/*
 * Exercises CustomServiceActivity's question form and PicturePreviewActivity in Robolectric with
 * no backend. Taps go through click, which clears ViewUtils' last click time and idles the main
 * looper so debounced handlers and posted work run before the next check. RecyclerViews are
 * measured and laid out by grid so their child views exist to be tapped. Photos reach the form as
 * a picker result built from files written by photos, and the preview's answer is passed back with
 * receiveResult.
 */
package com.zalronia.tanker.business.cus_service;

import static com.zalronia.tanker.JobsTestSupport.findList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalronia.tanker.R;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.cus_service.view.PicturePreviewActivity;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.request.resbean.UserInfo;
import com.zalronia.tanker.utils.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The customer-service screen: question tags, photos (take, preview, delete) and the call-centre dial. */
@RunWith(RobolectricTestRunner.class)
public class CustomServiceJobsTest {

    /** A tap after the fast-click window (ViewUtils drops taps closer than 500 ms). */
    private static void click(View view) throws Exception {
        // Setting the static to 0 makes each tap count as the first, so back-to-back taps in a
        // test are not dropped.
        Field last = ViewUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        view.performClick();
        // Runs whatever the click posted before the test looks at the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CustomServiceActivity open() {
        return Robolectric.buildActivity(CustomServiceActivity.class).setup().get();
    }

    private static RecyclerView grid(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Without a measure and layout the RecyclerView has no children and getChildAt returns
        // null; the width is exactly 1080 and the height at most 1920.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // Laid out at its measured height, so the items within it are bound and reachable.
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private static List<LocalMedia> photos(Activity a, int n) throws Exception {
        List<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Real 8x8 PNG files, q0.png, q1.png and so on, in the cache directory, so the screens
            // can open them.
            File f = new File(a.getCacheDir(), "q" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            // Path and compress path name the same file.
            m.setCompressPath(f.getPath());
            m.setPictureType("image/png");
            list.add(m);
        }
        return list;
    }

    @Test
    public void tagsAndPhotosEnableSubmitThenPreviewDeletesOne() throws Exception {
        CustomServiceActivity activity = open();
        TextView submit = activity.findViewById(R.id.tv_submit_question_info);
        RecyclerView tags = grid(activity, R.id.rv_car_question);
        assertEquals(6, tags.getAdapter().getItemCount());
        click(tags.getChildAt(0).findViewById(R.id.tv_question_des));
        click(tags.getChildAt(3).findViewById(R.id.tv_question_des));
        // Selections keep the tapped order; with tags but no photos submit stays disabled.
        assertEquals("[车辆故障, 无法还车]", activity.selectedQuestions.toString());
        assertFalse(submit.isEnabled());

        // the add cell asks the picker for camera photos; it answers with three
        RecyclerView images = grid(activity, R.id.rv_question_img);
        assertEquals(1, images.getAdapter().getItemCount());
        click(images.getChildAt(0).findViewById(R.id.fiv));
        // The add cell asks the picker for camera pictures, up to 4.
        assertTrue(PictureSelector.getPendingRequest().isCamera());
        assertEquals(4, PictureSelector.getPendingRequest().getMaxSelectNum());
        // The picker's answer goes straight to onActivityResult without any picker being started.
        activity.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(photos(activity, 3)));
        // Laid out again because the adapter's items changed.
        images = grid(activity, R.id.rv_question_img);
        assertEquals(3, images.getAdapter().getItemCount()); // at the cap of 3 the add cell goes
        // Tags together with at least one photo enable submit.
        assertTrue(submit.isEnabled());

        // preview the second photo and delete it
        click(images.getChildAt(1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), started.getComponent().getClassName());
        PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class, started).setup().get();
        // The title reads position over count, counting from 1.
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.picture_title)).getText().toString());
        click(preview.findViewById(R.id.ib_delete));
        // The delete confirmation is a dialog fragment looked up by its tag.
        DialogFragment ask = (DialogFragment) preview.getSupportFragmentManager().findFragmentByTag("TEXT_NO_TITLE_TWO_BUTTON");
        assertEquals("是否删除当前照片", ((TextView) ask.getView().findViewById(R.id.tv_dialog_content_msg)).getText().toString());
        click(ask.getView().findViewById(R.id.tv_positive));
        // Deleting the second of three leaves the preview at position 2 of the remaining 2.
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.picture_title)).getText().toString());
        click(preview.findViewById(R.id.left_back));
        assertTrue(preview.isFinishing());
        // The preview's result Intent is delivered to the form as if the preview had closed
        // normally, and the form drops the deleted photo.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(preview).getResultIntent());

        images = grid(activity, R.id.rv_question_img);
        assertEquals(3, images.getAdapter().getItemCount()); // two photos and the add cell again
        assertTrue(submit.isEnabled());
    }

    @Test
    public void deletingTheLastPhotoClosesThePreviewAndDisablesSubmit() throws Exception {
        CustomServiceActivity activity = open();
        RecyclerView tags = grid(activity, R.id.rv_car_question);
        click(tags.getChildAt(5).findViewById(R.id.tv_question_des));
        activity.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(photos(activity, 1)));
        click(grid(activity, R.id.rv_question_img).getChildAt(0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class, started).setup().get();

        // "取消" keeps the photo
        click(preview.findViewById(R.id.ib_delete));
        DialogFragment ask = (DialogFragment) preview.getSupportFragmentManager().findFragmentByTag("TEXT_NO_TITLE_TWO_BUTTON");
        click(ask.getView().findViewById(R.id.tv_negative));
        // Cancel leaves the preview open and the count unchanged.
        assertFalse(preview.isFinishing());
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.picture_title)).getText().toString());

        click(preview.findViewById(R.id.ib_delete));
        ask = (DialogFragment) preview.getSupportFragmentManager().findFragmentByTag("TEXT_NO_TITLE_TWO_BUTTON");
        click(ask.getView().findViewById(R.id.tv_positive));
        // Deleting the only photo finishes the preview without a back tap.
        assertTrue(preview.isFinishing());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(1, grid(activity, R.id.rv_question_img).getAdapter().getItemCount());
        // With no photos left submit is disabled even though a tag is still selected.
        assertFalse(((TextView) activity.findViewById(R.id.tv_submit_question_info)).isEnabled());

        // unselecting the only tag leaves nothing selected
        click(tags.getChildAt(5).findViewById(R.id.tv_question_des));
        assertTrue(activity.selectedQuestions.isEmpty());
    }

    private static void dial(CustomServiceActivity activity) throws Exception {
        click(activity.findViewById(R.id.tv_kefu_dial));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ListView list = findList(sheet.getWindow().getDecorView());
        // performItemClick does not go through click, so the debounce time is reset here too.
        Field last = ViewUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        // The first row of the sheet is tapped; the sheet has to close after it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void callCentreDialsTheCachedNumberOrNothing() throws Exception {
        CustomServiceActivity activity = open();
        dial(activity);
        // Nothing is cached, so nothing is dialled.
        assertNull(shadowOf(TankerApp.getApplication()).getNextStartedActivity());

        UserInfo user = new UserInfo();
        user.setCallCenterMobile("400-000-0000");
        // The number comes from the UserInfo cached under TK_U_INFO.
        PrefsStore.put(TankerApp.getApplication(), "TK_U_INFO", user);
        dial(activity);
        Intent call = shadowOf(TankerApp.getApplication()).getNextStartedActivity();
        // The number is opened with ACTION_VIEW and a tel: URI.
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }
}
