/*
 * The single test follows the app screen by screen, for at most ten screens. Each round builds the
 * activity named by the pending intent. It then polls the main looper for up to 4 s of wall time
 * until a new start appears, prints the visible texts and saves a PNG. The run stops when nothing
 * new starts or when the intent has no component, which means it leaves the app.
 */
package com.evrolio.mobile1;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: launches SplashActivity as the launcher would, against the stub server, follows each
 * activity that the app itself starts, and prints every screen's class and texts, with a
 * screenshot under target/screens/. Run: mvn -B test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("stub server at " + server.mainUrl());
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), SplashActivity.class.getName());
        // The cap of ten stops a loop in which screens keep restarting each other.
        for (int n = 1; next != null && n <= 10; n++) {
            Activity a = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = null;
            long end = System.currentTimeMillis() + 4000;
            while (next == null && System.currentTimeMillis() < end) {
                // Each pass advances the looper clock by 100 ms and sleeps 50 ms of real time
                // before checking for a started activity.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                next = shadowOf(app()).getNextStartedActivity();
            }
            View root = a.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collect(root, texts);
            System.out.println("screen " + n + ": " + a.getClass().getName() + texts);
            System.out.println("  screenshot " + shoot(root, n + "-" + a.getClass().getSimpleName()));
            // An intent without a component cannot be built with Class.forName, so it is printed
            // and not followed.
            if (next != null && next.getComponent() == null) {
                System.out.println("  then leaves the app: " + next);
                next = null;
            }
        }
    }

    private static void collect(View v, StringBuilder out) {
        // Hidden or gone views are skipped along with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("\n  | ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static File shoot(View root, String name) throws Exception {
        // Runs pending looper work first so that layout is complete before drawing.
        shadowOf(getMainLooper()).idle();
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured root still yields a
        // 1x1 image.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        assertNotNull(out);
        return out.getAbsoluteFile();
    }
}
