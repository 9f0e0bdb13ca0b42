/*
 * Launches the app with nothing set up to answer its sign-in. It checks that the app still reaches
 * the main screen with its three fragments added. It then leaves a picture of the window in target
 * for a person to look at.
 */
package org.bitspark.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import testing.TestData;

/**
 * The start: the manifest's Application, then the launcher Activity through its lifecycle, the main
 * looper run for some seconds (-Dstart.seconds, 3 by default), the log printed when start.seconds is
 * given, and a screenshot of the window saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class StartTest {

    @Test
    public void startShowsTheMainScreenWhenSignInFails() throws Exception {
        String seconds = System.getProperty("start.seconds");
        ActivityController<Spark> controller = Robolectric.buildActivity(Spark.class).setup();
        Spark spark = controller.get();
        // -Dstart.seconds=10 gives 10000 ms, run as 200 looper steps of 50 ms; a value that is not
        // an integer fails here with NumberFormatException.
        TestData.run(seconds == null ? 3000 : Integer.parseInt(seconds) * 1000);

        assertTrue(spark.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED));
        assertTrue(spark.liveFragment.isAdded() && spark.historyFragment.isAdded() && spark.homeFragment.isAdded());
        assertNotNull(spark.authManager);
        // message 10: the main screen after the refused or failed sign-in
        assertTrue(Spark.homeLoaded);
        assertTrue(spark.contentView.getVisibility() == View.VISIBLE);

        View root = spark.getWindow().getDecorView();
        // The qualifiers give a landscape window of 1920 by 1080 dp at mdpi, where one dp is one
        // pixel; NATIVE graphics mode is what makes draw put real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, since FileOutputStream creates no parent
        // directories.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        if (seconds != null) {
            // Printed only when start.seconds is set, one line per entry: type, tag, message and
            // any throwable.
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                System.out.println(item.type + " " + item.tag + ": " + item.msg + (item.throwable == null ? "" : " " + item.throwable));
            }
        }
    }
}
