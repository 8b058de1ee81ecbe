/*
 * A Robolectric test that boots the app against the local backend and records its first screen. It
 * resolves the launcher activity from the package manager and builds it. If the launcher started
 * another activity, it builds that one too. It then idles the main looper for about three seconds.
 * It prints the class names, every visible non-empty text and saves the decor view as a PNG. The
 * backend is stopped in finally even when a step fails.
 */
package com.zalronia.tanker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalronia.tanker.backend.BackendStandIn;
import com.zalronia.tanker.request.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: the backend stand-in on loopback, TankerApp, the launcher
 * activity and the screen it opens; prints what that screen shows and saves a picture of it to
 * target/launch.png. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        // Set before any activity is built so that requests made during startup reach the local
        // server.
        ApiConfig.appUrl = backend.url();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity launcher = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Only the first queued started activity is followed, and later ones are ignored.
            Intent next = shadowOf(launcher).getNextStartedActivity();
            Activity screen = launcher;
            if (next != null) {
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
            // Thirty rounds of idling plus a 100 ms sleep give background work about three seconds
            // to post its results to the main thread.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            System.out.println(app.getClass().getName() + " -> " + cls.getName() + " -> " + screen.getClass().getName());
            View decor = screen.getWindow().getDecorView();
            dump(decor);
            // The decor view must already be laid out, because a zero width or height makes
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: target/launch.png");
        } finally {
            backend.stop();
        }
    }

    static void dump(View v) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i));
        }
    }
}
