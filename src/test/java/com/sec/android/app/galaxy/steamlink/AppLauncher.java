/*
 * Drives one launch of the app under Robolectric with native graphics, at a fixed 640 by 360 dp
 * landscape hdpi configuration. launch resolves the launcher activity from the package manager and
 * builds it through its setup lifecycle. It then advances the main looper five seconds, walks the
 * window's views with printTexts, and draws the decor view into a bitmap that it saves as PNG.
 */
package com.sec.android.app.galaxy.steamlink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the phone's launcher would, in its host (Robolectric): opens the manifest's
 * LAUNCHER activity, lets it settle, prints the texts on screen and saves the screen as
 * target/launch-screen.png. Run by the README's start command, not by the plain test command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-hdpi")
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // The launch intent's component names the launcher activity class, which is loaded by name
        // and built with that same intent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        // setup runs create, start, post-create, resume and visible, so the views are laid out and
        // have a size before the screen is drawn.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Five seconds of main-looper time let posted and delayed work run, so the texts and the
        // picture show the settled screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size, and ARGB_8888 keeps transparency.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/launch-screen.png")) {
            // PNG is lossless, so the quality value 100 does not change the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/launch-screen.png");
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are printed; an empty TextView prints nothing and has no children
        // to visit.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Children are visited depth first in index order, so texts print in the order the
            // layout holds them.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
