/*
 * Starts the app from the package's launch intent under Robolectric and lets the splash screen's
 * timer run. The test then skips the guide and checks that the main screen follows, with both
 * earlier screens finishing. show renders the screen in front into a PNG file and prints its
 * class, its visible texts and the picture's path.
 */
package com.landario.laobanmeng.user;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.landario.laobanmeng.user.launcher.GuideActivity;
import com.landario.laobanmeng.user.launcher.SplashActivity;
import com.landario.laobanmeng.user.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The start command (README): launches the app as Android would and shows where it lands. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    @Test
    public void startsAtTheLauncherAndReachesMain() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advances the main looper's clock by 3.5 s so the splash screen's delayed work runs;
        // next() then asserts that the guide is the activity it started.
        runClock(3500);
        GuideActivity guide = next(GuideActivity.class);
        guide.findViewById(R.id.btnSkip).performClick();
        Activity front = next(MainActivity.class);
        // Both earlier screens must have called finish, so Back from the main screen cannot return
        // to them.
        assertTrue(guide.isFinishing() && splash.isFinishing());
        show(front);
    }

    static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly 480x800 makes the view tree fill the bitmap created
        // below, pixel for pixel.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target/ does not exist,
        // FileOutputStream throws FileNotFoundException and the test fails.
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("in front: " + activity.getClass().getName());
        System.out.println("shows: " + texts(root));
        System.out.println("picture: " + out.getAbsolutePath());
    }
}
