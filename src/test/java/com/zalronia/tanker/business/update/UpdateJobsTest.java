/*
 * Drives the home screen's version check end to end under Robolectric. Each test starts a fresh
 * backend, builds HomeActivity and waits for the update dialog it adds under the empty tag, then
 * clicks through the skip, download, back-key or failure path. setUp must run before any activity
 * is built: it resets the skipped-version preference and FileProvider's cached roots, and binds
 * FileDownloader's service in-process; tearDown unbinds it again. waitFor advances both simulated
 * main-looper time and real time, because downloads run on background threads while their
 * callbacks are posted to the main looper.
 */
package com.zalronia.tanker.business.update;

import static com.zalronia.tanker.JobsTestSupport.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.zalronia.tanker.R;
import com.zalronia.tanker.backend.BackendStandIn;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.request.resbean.VersionRes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/** The version check on the home screen, the update dialogs and the download of the new version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
    /**
     * The shared application: PrefsStore, the started-activity queue and the bound-service shadow
     * are all read through it.
     */
    private final Application app = TankerApp.getApplication();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // A new backend per test, so a version published in one test (1.2.0, 2.0.0) is not seen by
        // the next.
        backend = startBackend();
        // Overwrites the 1.1.0 that the skip test stores; otherwise later tests offered 1.1.0
        // would get no dialog.
        PrefsStore.put(app, "SKIP_VERSION", "");
        // FileProvider caches its roots for the life of the process; each test here gets a new external storage dir
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so it is reached by reflection, and get(null) reads the
        // static field.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Granted before any activity is built; WRITE_EXTERNAL_STORAGE covers the APK written
        // under external storage.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The host's part: FileDownloader binds its download service, which Android would start from the library's manifest.
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        // The binder from onBind is what the bind below returns, so FileDownloader talks to this
        // in-process service instance.
        IBinder binder = service.onBind(new Intent(app, FileDownloadService.SeparateProcessService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
        // On a device the service runs in its own process; here both sides share the message flow, so the app's side receives.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    @After
    public void tearDown() {
        FileDownloader.getImpl().unBindService(); // the library keeps its connection in statics: the next test binds its own service
        backend.stop();
    }

    /**
     * Gives up after 15 s of real time. Each round idles 20 ms of looper time, then sleeps 20 ms
     * so download threads progress. The closing assertTrue checks the condition again, so a
     * timeout fails the test instead of returning quietly.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // FileDownloader posts its callbacks with a delay
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private HomeActivity home() {
        // setup() takes the activity from create through resume; the version check that follows is
        // awaited by dialog().
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static <T extends Fragment> T dialog(final HomeActivity home, final Class<T> type) throws Exception {
        // The update dialogs are added under the empty tag. isInstance both rejects null and tells
        // the normal dialog from the forced one.
        waitFor(() -> type.isInstance(home.getSupportFragmentManager().findFragmentByTag("")));
        return type.cast(home.getSupportFragmentManager().findFragmentByTag(""));
    }

    /** The installer intent among the activities started so far, or null. */
    private Intent installer() {
        // getNextStartedActivity removes each intent it returns, so intents before the installer
        // are dropped, and a second call won't find the same installer again.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if ("application/vnd.android.package-archive".equals(i.getType())) return i;
        }
        return null;
    }

    private static String text(Fragment f, int id) {
        // Needs the fragment's view to exist and the id to name a TextView.
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionShowsNormalUpdateAndSkipIsRemembered() throws Exception {
        HomeActivity home = home();
        FragmentNormalUpdate update = dialog(home, FragmentNormalUpdate.class);
        assertEquals("1.修复已知问题\n2.优化还车流程", text(update, R.id.tv_update_des));

        // tv_cancel is the skip button: clicking it stores the offered version and closes the
        // dialog.
        update.getView().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.1.0", PrefsStore.get(app, "SKIP_VERSION", ""));
        assertFalse(update.isDialogShowing());

        // the skipped version isn't offered again; the next one is
        HomeActivity again = home();
        // 25 rounds of a 20 ms sleep plus an idle give the background request about half a second.
        // Unlike waitFor, this loop does not advance the looper clock; it only runs tasks that are
        // already due.
        for (int i = 0; i < 25; i++) { // the version answer comes back within this
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No fragment under the tag means the 1.1.0 answer was suppressed by the stored skip.
        assertNull(again.getSupportFragmentManager().findFragmentByTag(""));
        // A version above the skipped one, so a third HomeActivity offers it again.
        backend.publishVersion("1.2.0", 3, 1);
        dialog(home(), FragmentNormalUpdate.class);
    }

    @Test
    public void updateDownloadsShowsProgressAndOpensTheInstaller() throws Exception {
        FragmentNormalUpdate update = dialog(home(), FragmentNormalUpdate.class);
        // Starts downloading the APK named in the version answer.
        update.getView().findViewById(R.id.tv_update).performClick();

        // tv_install becomes visible only when the download completes, so it serves as the
        // completion signal.
        waitFor(() -> update.getView().findViewById(R.id.tv_install).getVisibility() == View.VISIBLE);
        assertEquals("100%", text(update, R.id.tv_update_title));
        // llyout_exe_update stays hidden once the download has finished.
        assertEquals(View.GONE, update.getView().findViewById(R.id.llyout_exe_update).getVisibility());
        File apk = new File(Environment.getExternalStorageDirectory(), "tanker/tanker-1.1.0.apk");
        // The full expected size is 256 * 1024 = 262144 bytes; a truncated file fails here.
        assertEquals(256 * 1024, apk.length());

        Intent install = installer();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data Uri uses the app's FileProvider authority, which is why setUp clears the
        // provider's cached roots. The read grant lets the installer open the file.
        assertEquals("com.zalronia.tanker.provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void theBackKeyDuringTheDownloadClosesTheDialogAndStopsIt() throws Exception {
        FragmentNormalUpdate update = dialog(home(), FragmentNormalUpdate.class);
        update.getView().findViewById(R.id.tv_update).performClick();
        // Back goes to the dialog itself right after the download starts, before the download can
        // finish.
        update.getDialog().onBackPressed();
        // 50 rounds give 1 s of looper time and about 1 s of real time.
        for (int i = 0; i < 50; i++) { // longer than the whole download takes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The dialog was removed, and no installer intent was started, so the download never
        // completed.
        assertFalse(update.isAdded());
        assertNull(installer());
    }

    @Test
    public void versionBelowTheMinimumForcesTheUpdate() throws Exception {
        // Per the test name, this answer puts the installed version below the minimum, so the
        // forced dialog is chosen.
        backend.publishVersion("2.0.0", 5, 3);
        FragmentMustUpdate update = dialog(home(), FragmentMustUpdate.class);
        // A non-cancelable DialogFragment can't be closed with back or an outside tap.
        assertFalse(update.isCancelable());

        update.getView().findViewById(R.id.tv_update).performClick();
        // The button hides on the click itself, before any progress arrives.
        assertEquals(View.GONE, update.getView().findViewById(R.id.tv_update).getVisibility());
        waitFor(() -> update.getView().findViewById(R.id.tv_install).getVisibility() == View.VISIBLE);
        assertEquals("100%", text(update, R.id.tv_update_title));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "tanker/tanker-2.0.0.apk").isFile());
        // The installer points at the 2.0.0 file, not at an earlier 1.1.0 download.
        assertTrue(installer().getData().getPath().endsWith("tanker-2.0.0.apk"));
    }

    @Test
    public void anAnswerAfterHomeWentToTheBackgroundStillShowsTheDialog() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Paused, with state saved, then stopped, as when the user leaves HomeActivity while the
        // version answer is still pending.
        controller.pause().saveInstanceState(new Bundle()).stop();
        VersionRes must = new VersionRes();
        must.setVersion("2.0.0");
        must.setIsForceUpdate(1);
        must.setDownLink(backend.url() + "download/tanker-2.0.0.apk");
        // The answer is passed in directly, not through the backend, so it arrives only after the
        // state was saved.
        controller.get().checkVersionUpdate(must);
        // Searches getFragments rather than the tag; the only claim is that a forced dialog was
        // added.
        waitFor(() -> controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FragmentMustUpdate));
    }

    @Test
    public void failedDownloadLeavesTheDialogUsable() throws Exception {
        HomeActivity home = home();
        FragmentNormalUpdate normal = dialog(home, FragmentNormalUpdate.class);
        // Dismissed first so that the tag is left to the forced dialog.
        normal.dismiss();

        // the server no longer has the file it offers
        VersionRes gone = new VersionRes();
        gone.setVersion("1.1.0");
        gone.setIsForceUpdate(1);
        // A link the backend doesn't serve, so the download fails.
        gone.setDownLink(backend.url() + "download/tanker-0.9.apk");
        home.checkVersionUpdate(gone);
        FragmentMustUpdate update = dialog(home, FragmentMustUpdate.class);
        View button = update.getView().findViewById(R.id.tv_update);
        button.performClick();
        // The update button coming back is the failure signal; a success would show tv_install
        // instead.
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        // After the failure, both the progress bar and the install button are hidden, and no
        // installer was started.
        assertEquals(View.GONE, update.getView().findViewById(R.id.pb_update).getVisibility());
        assertEquals(View.GONE, update.getView().findViewById(R.id.tv_install).getVisibility());
        assertNull(installer());
    }
}
