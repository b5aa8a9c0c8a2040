/*
 * Runs the app's start-up path once under Robolectric with native graphics. The launcher activity
 * is resolved through the package manager and built through setup, then the activity it starts
 * next, if any, is built the same way. show() idles the main looper repeatedly before printing
 * each view tree with dump(), and the last screen's decor view is drawn into a PNG.
 */
package com.solbeno.solbeno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric: `mvn -q test -Dtest=LaunchApp` (plain `mvn test` skips
 * it). Launches the manifest's launcher activity with the Remote Config stand-in reading
 * stubs/remote_config.properties, then the screen it opens; prints each screen's views and writes
 * target/launch.png of the last one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // The property is set before any activity is built, so it is present whenever the app
        // first reads its remote configuration.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, new File("stubs/remote_config.properties").getAbsolutePath());
        Context ctx = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        // resolveActivity picks the activity this package registers for MAIN with the LAUNCHER
        // category. Its class name then replaces the implicit intent's target.
        ResolveInfo launcher = ctx.getPackageManager().resolveActivity(main, 0);
        Activity activity = show(main.setClassName(ctx, launcher.activityInfo.name));
        // Only the first activity started by the launcher screen is followed. Anything the second
        // screen starts is not shown.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            activity = show(next);
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out width and height, so it relies on setup
        // having measured and laid out the window.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File png = new File("target", "launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Twenty rounds of idle plus a 50 ms sleep give about one second of wall time for
        // background work to post back to the main looper before the tree is read.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("Screen: " + cls.getName());
        dump(activity.getWindow().getDecorView(), "  ");
        return activity;
    }

    private static void dump(View v, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print no id; others print # followed by the resource entry name.
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
