/*
 * Checks that messages fetched after sign-in show in a timed popup at the top right, and that the
 * session report to /wsguard comes after the /message request whether or not any messages came
 * back. start serves fixture files from a mock server, signs in and, when messages are expected,
 * waits for the popup. pathsUntilSessionReport then drains the server's recorded requests in
 * arrival order. The server field is shared by start, the tests and stop, so every test must call
 * start before stop shuts the server down.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.grupopanda.newp2p.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.bitspark.android.Spark;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.TestData;

/** Server messages behind sign-in, then the session report (SessionTask). */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {
    MockWebServer server;

    @After
    public void stop() throws Exception {
        // authInfo is static and outlives the activity, so it is cleared here to keep one test's
        // sign-in from leaking into the next.
        AuthManager.authInfo = null;
        server.shutdown();
    }

    Spark start(boolean withMessages) throws Exception {
        Map<String, String> files = new HashMap<>();
        files.put("/channels", "channels.json");
        if (withMessages) {
            files.put("/message", "messages.json");
        }
        server = TestData.serve(files);
        Spark spark = TestData.startSignedIn(server);
        // The wait is capped at 50 rounds of TestData.run(100) and ends early once the popup
        // exists. With withMessages false the condition fails at once and no round runs.
        for (int i = 0; i < 50 && withMessages && spark.messagePopup.popupWindow == null; i++) {
            TestData.run(100);
        }
        return spark;
    }

    /** Paths asked, in order, until the session report (SessionTask runs in the background). */
    List<String> pathsUntilSessionReport() throws Exception {
        List<String> paths = new ArrayList<>();
        // Runs at most 100 rounds. In each round the app runs, then every request recorded so far
        // is taken; the 10 ms poll returns null on an empty queue, which ends the inner loop. If
        // /wsguard never appears the list is still returned, and the caller's assertion prints it.
        for (int i = 0; i < 100 && !paths.contains("/wsguard"); i++) {
            TestData.run(100);
            for (RecordedRequest r; (r = server.takeRequest(10, TimeUnit.MILLISECONDS)) != null; ) {
                paths.add(r.getPath());
            }
        }
        return paths;
    }

    @Test
    public void twoMessagesShowOneALineTopRightThenCloseAfter20s() throws Exception {
        Spark spark = start(true);
        PopupWindow popup = spark.messagePopup.popupWindow;
        assertTrue(popup.isShowing());
        TextView body = popup.getContentView().findViewById(R.id.message_body);
        assertEquals("First news\nSecond news", body.getText().toString());
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.RIGHT, at.gravity);
        // The width is a fixed share of the screen width, multiplied before the integer division:
        // a width of 1080 gives 1080 * 530 / 1920 = 298.
        assertEquals(spark.getResources().getDisplayMetrics().widthPixels * 530 / 1920, popup.getWidth()); // not 0
        // After 15 s of main-looper time the popup is still up. After 5 s more (20 s in all) it
        // closes and the activity's field is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
        assertTrue(popup.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertFalse(popup.isShowing());
        assertNull(spark.messagePopup.popupWindow);
        // message 50: the session is reported after the messages
        List<String> paths = pathsUntilSessionReport();
        // indexOf gives first occurrences, so /message must appear and the first /wsguard must
        // come after it.
        assertTrue(paths.toString(), paths.indexOf("/message") >= 0 && paths.indexOf("/wsguard") > paths.indexOf("/message"));
    }

    @Test
    public void failedMessageRequestShowsNothingAndStillReportsTheSession() throws Exception {
        Spark spark = start(false);
        // message 651
        List<String> paths = pathsUntilSessionReport();
        // No /message fixture is mapped here, so no popup is created, yet the report still follows
        // the message request.
        assertNull(spark.messagePopup.popupWindow);
        assertTrue(paths.toString(), paths.indexOf("/message") >= 0 && paths.indexOf("/wsguard") > paths.indexOf("/message"));
    }
}
