/*
 * Drives the identity-verification screens in Robolectric against a BackendStandIn that setUp
 * starts and tearDown stops, so each test begins with a fresh server. Every test logs in with its
 * own mobile number, then either taps through real activities or moves the server ahead directly
 * with TankerApi calls checked by okThroughModel, as idCardDone and licenceDone do. The JpegCamera
 * shadow, registered in @Config, gives the camera screen a real JPEG to work on. Screen work
 * completes asynchronously, so checks poll through waitFor on views, toasts or the next started
 * activity, and the server's progress is read back with step().
 */
package com.zalronia.tanker.business.author;

import static com.zalronia.tanker.JobsTestSupport.login;
import static com.zalronia.tanker.JobsTestSupport.okThroughModel;
import static com.zalronia.tanker.JobsTestSupport.p;
import static com.zalronia.tanker.JobsTestSupport.startBackend;
import static com.zalronia.tanker.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.megvii.faceid.zzplatform.sdk.g.a;
import com.zalronia.tanker.R;
import com.zalronia.tanker.backend.BackendStandIn;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.author.view.AuthorFailedActivity;
import com.zalronia.tanker.business.author.view.AuthorSuccessActivity;
import com.zalronia.tanker.business.author.view.FaceCheckerActivity;
import com.zalronia.tanker.business.author.view.IDAuthorTipsActivity;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.request.TankerApi;
import com.zalronia.tanker.request.resbean.AuthorStep;
import com.zalronia.tanker.widget.ocr.VerticalTextView;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Identity verification through the real screens (tips, camera, face check, failed, success) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AuthorJobsTest.JpegCamera.class)
public class AuthorJobsTest {

    /** Robolectric's camera hands the JPEG callback an empty array; this one hands it a real picture. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * The Camera this shadow belongs to; it is passed back to each callback the way the
         * platform does.
         */
        @RealObject
        Camera camera;

        /**
         * Fires the three callbacks synchronously in the platform's order: shutter, raw, then
         * JPEG. Raw gets null data, and shutter and raw are invoked without a null check, so the
         * code under test has to pass all three.
         */
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            shutter.onShutter();
            raw.onPictureTaken(null, camera);
            // A 320x200 solid-blue JPEG, so whatever the screen decodes and uploads is a readable
            // image.
            jpeg.onPictureTaken(picture(Color.rgb(30, 90, 200)), camera);
        }
    }

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own backend, stopped again in tearDown.
        backend = startBackend();
        // ButterKnife re-enables clicks from a posted task, which a test that ends right after a click never runs
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void tearDown() {
        a.setResultCode(a.PASSED);
        backend.stop();
    }

    // ---- jobs ----

    @Test
    public void tipsStartRoutesToTheServersStep() throws Exception {
        login(backend, "13812350001");
        // A fresh account has no ID side read yet, so the tips screen opens the camera at
        // AUTHOR_STEP 1.
        assertEquals(1, startFromTips().getIntExtra("AUTHOR_STEP", 0));
        okThroughModel(TankerApi.getInstance().fetchIdCardAuthResult(p("base64Str", "aW1n", "type", "1")));
        // front read: the back is next
        assertEquals(2, startFromTips().getIntExtra("AUTHOR_STEP", 0));
    }

    @Test
    public void idCardFrontByCameraBackFromAlbumThenConfirm() throws Exception {
        login(backend, "13812350002");
        // AUTHOR_STEP 1 opens the screen on the ID card front, as the bottom tip confirms.
        IDActivity id = Robolectric.buildActivity(IDActivity.class, new Intent().putExtra("AUTHOR_STEP", 1)).setup().get();
        assertEquals(string(R.string.id_car_front), text(id, R.id.vtv_bottom_tips));

        // JpegCamera answers the tap at once; the upload and read-back happen asynchronously, so
        // waitForResult blocks until confirm shows.
        id.findViewById(R.id.iv_take_photo).performClick();
        waitForResult(id);
        assertEquals("用户0002", text(id, R.id.vtv_ocr_name));
        // An 18-character ID number: the six digits 310101, eleven more digits, and a last digit
        // or X.
        assertTrue(text(id, R.id.vtv_ocr_result_1).matches("310101\\d{11}[\\dX]"));

        // Confirming the front switches the same activity to the back side; no new activity is
        // started.
        id.findViewById(R.id.iv_ocr_ok).performClick();
        assertEquals(string(R.string.id_car_back), text(id, R.id.vtv_bottom_tips));
        id.findViewById(R.id.iv_album).performClick();
        // The album button opens the picker limited to a single picture.
        assertEquals(1, PictureSelector.getPendingRequest().getMaxSelectNum());
        // Hands the activity the picker's result, carrying the file albumPick wrote.
        shadowOf(id).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, albumPick());
        // The picked picture is shown in the album view before any read-back arrives.
        assertEquals(View.VISIBLE, id.findViewById(R.id.iv_pic_album).getVisibility());
        waitForResult(id);
        assertEquals("有效期:", text(id, R.id.vtv_ocr_name));
        // A validity range of two dates joined by a full-width dash.
        assertTrue(text(id, R.id.vtv_ocr_result_1).matches("\\d{4}-\\d\\d-\\d\\d－\\d{4}-\\d\\d-\\d\\d"));

        id.findViewById(R.id.iv_ocr_ok).performClick();
        // Unlike the front, confirming the back changes the tip only after an asynchronous step,
        // so this check waits instead of asserting at once.
        waitFor(() -> string(R.string.drive_licence_front).equals(text(id, R.id.vtv_bottom_tips)));
        // The server reports step 1 once the ID card is done; licenceDone accounts report 2 and a
        // passed face check 3.
        assertEquals(1, step().getAuthStep());
    }

    @Test
    public void driveLicenceFrontAndBackThenFaceCheck() throws Exception {
        login(backend, "13812350003");
        // The ID card is completed through the API, so the tips screen routes straight to the
        // licence front.
        idCardDone();
        IDActivity id = Robolectric.buildActivity(IDActivity.class, startFromTips()).setup().get();
        assertEquals(string(R.string.drive_licence_front), text(id, R.id.vtv_bottom_tips));

        id.findViewById(R.id.iv_take_photo).performClick();
        waitForResult(id);
        assertEquals("用户0003", text(id, R.id.vtv_ocr_name));
        // Only the length of the licence number is checked.
        assertEquals(18, text(id, R.id.vtv_ocr_result_1).length());
        assertTrue(text(id, R.id.vtv_ocr_result_2).matches("\\d{4}-\\d\\d-\\d\\d至\\d{4}-\\d\\d-\\d\\d"));

        id.findViewById(R.id.iv_ocr_ok).performClick();
        assertEquals(string(R.string.idrive_licence_back), text(id, R.id.vtv_bottom_tips));
        id.findViewById(R.id.iv_take_photo).performClick();
        waitForResult(id);
        // The back side hides the name line and shows a file-number label followed by 12 digits.
        assertEquals(View.GONE, id.findViewById(R.id.vtv_ocr_name).getVisibility());
        assertEquals("档案编号:", text(id, R.id.vtv_ocr_result_1));
        assertTrue(text(id, R.id.vtv_ocr_result_2).matches("\\d{12}"));

        id.findViewById(R.id.iv_ocr_ok).performClick();
        // Confirming the licence back starts the face check and finishes IDActivity; the server
        // step moves to 2.
        Intent face = waitForStart(id);
        assertEquals(FaceCheckerActivity.class.getName(), face.getComponent().getClassName());
        assertTrue(id.isFinishing());
        assertEquals(2, step().getAuthStep());
    }

    @Test
    public void faceCheckWithTheServersBizTokenPasses() throws Exception {
        login(backend, "13812350004");
        licenceDone();
        // Started with no extras, the face check runs by itself after setup and goes to the
        // success page; the server step becomes 3.
        FaceCheckerActivity face = Robolectric.buildActivity(FaceCheckerActivity.class).setup().get();
        Intent next = waitForStart(face);
        assertEquals(AuthorSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, step().getAuthStep());
    }

    @Test
    public void faceCheckNotPassedOpensTheFailedPage() throws Exception {
        login(backend, "13812350005");
        licenceDone();
        a.setResultCode(51001);
        FaceCheckerActivity face = Robolectric.buildActivity(FaceCheckerActivity.class).setup().get();
        Intent next = waitForStart(face);
        assertEquals(AuthorFailedActivity.class.getName(), next.getComponent().getClassName());
        // The server step stays at 2 when the check does not pass.
        assertEquals(2, step().getAuthStep());
    }

    @Test
    public void failedPageVerifiesAgainAndSuccessPageGoesHome() throws Exception {
        login(backend, "13812350006");
        // The failed and success pages need no server progress and open straight away.
        AuthorFailedActivity failed = Robolectric.buildActivity(AuthorFailedActivity.class).setup().get();
        assertEquals("认证失败", ((TextView) failed.findViewById(R.id.tv_title_or_tip)).getText().toString());
        failed.findViewById(R.id.tv_reauthor).performClick();
        // Verify again starts its activity asynchronously and is awaited; the start-car tap below
        // starts HomeActivity at once and is read without waiting.
        Intent again = waitForStart(failed);
        assertEquals(IDActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra("AUTHOR_STEP", 0));

        AuthorSuccessActivity success = Robolectric.buildActivity(AuthorSuccessActivity.class).setup().get();
        assertEquals("认证通过", ((TextView) success.findViewById(R.id.tv_title_or_tip)).getText().toString());
        success.findViewById(R.id.tv_start_car).performClick();
        Intent home = shadowOf(success).getNextStartedActivity();
        assertEquals("com.zalronia.tanker.business.home.HomeActivity", home.getComponent().getClassName());
        // The home screen receives NEW_INTENT_FLAG 6, and the success page finishes behind it.
        assertEquals(6, home.getIntExtra("NEW_INTENT_FLAG", 0));
        assertTrue(success.isFinishing());
    }

    // ---- rules and error paths ----

    @Test
    public void verifiedUserIsShownTheSuccessPageNotAnEmptyCamera() throws Exception {
        login(backend, "13812350007");
        licenceDone();
        AuthorStep face = step();
        // The face result is sent straight to the server with the token it issued and code 51000,
        // so the account is fully verified without the face screen.
        okThroughModel(TankerApi.getInstance().submitFaceAuth(p("bizToken", face.getFaceToken(), "resultCode", 51000, "resultMessage", "ok")));
        // The tips screen still routes a verified account to the face checker; the checker must
        // then see the passed result and go on to success rather than opening the camera.
        Intent next = startFromTips();
        assertEquals(FaceCheckerActivity.class.getName(), next.getComponent().getClassName());
        FaceCheckerActivity checker = Robolectric.buildActivity(FaceCheckerActivity.class, next).setup().get();
        assertEquals(AuthorSuccessActivity.class.getName(), waitForStart(checker).getComponent().getClassName());
    }

    @Test
    public void failedStepQueryIsShownOnTipsAndFaceScreens() throws Exception {
        // An expired token is cached without any login, so the server rejects the step query.
        PrefsStore.put(TankerApp.getApplication(), "U_CACHE_TOKEN", "expired");
        IDAuthorTipsActivity tips = Robolectric.buildActivity(IDAuthorTipsActivity.class).setup().get();
        tips.findViewById(R.id.tv_start_author).performClick();
        // The rejection reaches the user as a toast, and the tips screen starts nothing.
        waitFor(() -> texts(latestToastView()).contains("登录已失效, 请重新登录"));
        assertNull(shadowOf(tips).getNextStartedActivity());

        FaceCheckerActivity face = Robolectric.buildActivity(FaceCheckerActivity.class).setup().get();
        // The face screen shows its no-network layout for the same failed query.
        waitFor(() -> face.findViewById(R.id.llyout_no_net_work).getVisibility() == View.VISIBLE);
        login(backend, "13812350008");
        licenceDone();
        // After a login and a finished licence, reload repeats the query and this time reaches the
        // success page.
        face.findViewById(R.id.tv_reload).performClick();
        assertEquals(AuthorSuccessActivity.class.getName(), waitForStart(face).getComponent().getClassName());
    }

    @Test
    public void refusedUploadShowsTheReasonAndRecapturesAndUpLeavesToFailedPage() throws Exception {
        login(backend, "13812350009");
        // the back side before the front: the server refuses it
        IDActivity id = Robolectric.buildActivity(IDActivity.class, new Intent().putExtra("AUTHOR_STEP", 2)).setup().get();
        // Taking the back before the front makes the server refuse the upload, and its reason
        // appears as a toast.
        id.findViewById(R.id.iv_take_photo).performClick();
        waitFor(() -> texts(latestToastView()).contains("请先上传身份证正面"));
        // The screen goes back to capture: take-photo visible, confirm hidden, tip still on the
        // back side.
        assertEquals(View.VISIBLE, id.findViewById(R.id.iv_take_photo).getVisibility());
        assertEquals(View.GONE, id.findViewById(R.id.iv_ocr_ok).getVisibility());
        assertEquals(string(R.string.id_car_back), text(id, R.id.vtv_bottom_tips));

        // Up leaves the flow for the failed page and finishes the ID screen.
        id.findViewById(R.id.iv_up_arrow).performClick();
        assertEquals(AuthorFailedActivity.class.getName(), shadowOf(id).getNextStartedActivity().getComponent().getClassName());
        assertTrue(id.isFinishing());
    }

    // ---- helpers ----

    private static byte[] picture(int color) {
        // A 320x200 ARGB bitmap filled with one colour and compressed as JPEG at quality 90; the
        // colour only tells camera pictures from album ones.
        Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The picker's answer: one picture, already compressed. */
    private static Intent albumPick() throws Exception {
        // Written under the app's files directory so the screen can open the path it is given.
        File file = new File(TankerApp.getApplication().getFilesDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture(Color.rgb(200, 60, 30)));
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // Path and compress path name the same file, so the screen finds the picture whichever one
        // it reads.
        media.setCompressPath(file.getPath());
        // PictureSelector builds the result Intent its picker would return.
        return PictureSelector.putIntentResult(Collections.singletonList(media));
    }

    private static String string(int id) {
        return TankerApp.getApplication().getString(id);
    }

    private static String text(Activity activity, int id) {
        // VerticalTextView is not a TextView, so its text is read from its "text" field by
        // reflection.
        return ReflectionHelpers.getField((VerticalTextView) activity.findViewById(id), "text");
    }

    private static View latestToastView() {
        // Null before any toast exists; texts(null) then returns an empty list, so waitFor keeps
        // polling rather than failing.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : toast.getView();
    }

    /**
     * Collects text depth-first: a TextView's text, a VerticalTextView's field, or the texts of
     * each child of a ViewGroup; any other view adds nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof VerticalTextView) {
            out.add((String) ReflectionHelpers.getField(view, "text"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The read-back is on screen when confirm and retake show. */
    private static void waitForResult(IDActivity id) throws Exception {
        waitFor(() -> id.findViewById(R.id.iv_ocr_ok).getVisibility() == View.VISIBLE);
    }

    private static Intent waitForStart(Activity activity) throws Exception {
        // A one-element array because the lambda cannot assign a local; the intent is kept in the
        // same poll that found it, since getNextStartedActivity removes it from the shadow's
        // queue.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Taps start on the tips screen and returns the screen it opens. */
    private static Intent startFromTips() throws Exception {
        // A new tips activity on each call, so the route follows the server's step at that moment.
        IDAuthorTipsActivity tips = Robolectric.buildActivity(IDAuthorTipsActivity.class).setup().get();
        tips.findViewById(R.id.tv_start_author).performClick();
        Intent next = waitForStart(tips);
        // Tips finishes as it hands over to the next screen.
        assertTrue(tips.isFinishing());
        return next;
    }

    private static AuthorStep step() throws Exception {
        // A null body fails the test here instead of surfacing later as a NullPointerException.
        AuthorStep step = (AuthorStep) okThroughModel(TankerApi.getInstance().fetchAuthorStep(p()));
        assertNotNull(step);
        return step;
    }

    private static void idCardDone() throws Exception {
        TankerApi api = TankerApi.getInstance();
        // Front (type 1), back (type 2), then submit, in that order, because the server refuses a
        // back sent before its front.
        okThroughModel(api.fetchIdCardAuthResult(p("base64Str", "aW1n", "type", "1")));
        okThroughModel(api.fetchIdCardAuthResult(p("base64Str", "aW1n", "type", "2")));
        okThroughModel(api.submitIdCardAuth(p()));
    }

    private static void licenceDone() throws Exception {
        TankerApi api = TankerApi.getInstance();
        // The licence steps run only after the ID card is done; afterwards the server reports step
        // 2.
        idCardDone();
        okThroughModel(api.fetchDriveLicenceAuthResult(p("base64Str", "aW1n", "type", "1")));
        okThroughModel(api.fetchDriveLicenceAuthResult(p("base64Str", "aW1n", "type", "2")));
        okThroughModel(api.submitDriveLicenceAuth(p()));
    }
}
