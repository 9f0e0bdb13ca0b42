/*
 * Helpers the Robolectric tests share to start the app, feed it a local HTTP server's answers and
 * move time forward. Asynchronous work advances only through run(), which steps the main looper
 * and sleeps briefly so that OkHttp's background threads can deliver. The other helpers call run()
 * after each action. startSignedIn chains launch() and signIn(), and started() can follow to wait
 * for the signed-in start to settle.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.auth.UploadCallback;

import com.lzy.okgo.model.Response;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.bitspark.android.Spark;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;

/** Shared test setup: data files, a server on this machine, the app started and signed in. */
public final class TestData {
    /**
     * Reads a test resource as UTF-8. A missing name makes in null, and the NullPointerException
     * from readAllBytes comes out wrapped in a RuntimeException.
     */
    public static String text(String name) {
        try (InputStream in = TestData.class.getClassLoader().getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper for about millis of real and looper time. */
    public static void run(long millis) throws InterruptedException {
        // run(300) makes 6 passes, each a 20 ms sleep of this thread and 50 ms of looper time, so
        // posted work such as network callbacks gets both.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * A remote key through the window: to the focused view and the Activity; when none takes it, a D-pad key
     * moves the focus as the window moves it (focus search from the focused view).
     */
    public static void key(Activity activity, int code) throws InterruptedException {
        View window = activity.getWindow().getDecorView();
        // The focus moves only when the down event went unhandled, a view has focus, and the key
        // is one of the four consecutive D-pad codes from KEYCODE_DPAD_UP to KEYCODE_DPAD_RIGHT.
        if (!window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code)) && window.findFocus() != null
                && code >= KeyEvent.KEYCODE_DPAD_UP && code <= KeyEvent.KEYCODE_DPAD_RIGHT) {
            // The offset from KEYCODE_DPAD_UP picks the direction: UP 0, DOWN 1, LEFT 2, RIGHT 3,
            // so DPAD_RIGHT gives FOCUS_RIGHT.
            int direction = new int[] {View.FOCUS_UP, View.FOCUS_DOWN, View.FOCUS_LEFT, View.FOCUS_RIGHT}[code - KeyEvent.KEYCODE_DPAD_UP];
            View next = window.findFocus().focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        // The up event goes out in every case, followed by 300 ms of looper time for whatever the
        // key started.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        run(300);
    }

    /** A server on this machine answering each path (start of the request path) with a data file. */
    public static MockWebServer serve(final Map<String, String> files) throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Map.of has no fixed iteration order, so a path matching two keys may get either
                // file.
                for (Map.Entry<String, String> e : files.entrySet()) {
                    if (request.getPath().startsWith(e.getKey())) {
                        // BASE in a data file: this server's address
                        String base = request.getRequestUrl().resolve("/").toString().replaceAll("/$", "");
                        return new MockResponse().setBody(text(e.getValue()).replace("BASE", base));
                    }
                }
                // Any other path gets 404 with an empty body.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        return server;
    }

    /**
     * Starts the app, then hands it the sign-in answer as the server would (service URLs on server),
     * through the app's own sign-in callback, and runs the looper while the channel list arrives.
     */
    public static Spark startSignedIn(MockWebServer server) throws Exception {
        // Replacing BASE by BASE leaves the answer as the file has it.
        return startSignedIn(server, "BASE", "BASE");
    }

    /** The same with one text of the sign-in answer replaced (from by to). */
    public static Spark startSignedIn(MockWebServer server, String from, String to) throws Exception {
        return signIn(launch(), server, from, to);
    }

    /** Starts the app with the window out of touch mode, as a remote leaves it on a TV. */
    public static Spark launch() throws Exception {
        // Set before the Activity is built, so its window starts out of touch mode and D-pad focus
        // works.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        Spark spark = Robolectric.buildActivity(Spark.class).setup().get();
        run(300);
        return spark;
    }

    /** Waits (up to 5 s) for the signed-in start to end with the focus on the VOD tab (message 19). */
    public static Spark started(Spark spark) throws Exception {
        // At most 50 passes of 100 ms; returns whether or not the focus arrived.
        for (int i = 0; i < 50 && !spark.vodTab.hasFocus(); i++) {
            run(100);
        }
        return spark;
    }

    /** The sign-in answer handed to the started app (see startSignedIn). */
    public static Spark signIn(Spark spark, MockWebServer server, String from, String to) throws Exception {
        // from is replaced before BASE, so to may itself contain BASE and still get the server's
        // address; the server URL loses its trailing slash, as in serve.
        String answer = text("signin.json").replace(from, to).replace("BASE", server.url("").toString().replaceAll("/$", ""));
        // Cleared so the wait below sees this sign-in's list, not one left in the static field by
        // an earlier start.
        app.auth.ChannelGroupLoader.channels = null;
        // The answer goes straight into the app's callback on the test thread, with code 200; no
        // HTTP request is made for the sign-in itself.
        new UploadCallback(1, spark.authManager).onSuccess(new Response<>(answer, null, 200));
        // until the channel list has arrived (at most 5 s: a refused sign-in asks for none)
        for (int t = 0; t < 5000 && app.auth.ChannelGroupLoader.channels == null; t += 50) {
            run(50);
        }
        // A further second of looper time after the list arrives, or after the 5 s wait runs out.
        run(1000);
        return spark;
    }
}
