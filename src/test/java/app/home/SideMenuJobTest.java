package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import app.auth.AuthManager;
import app.player.PlayerConstants;

import java.util.Collections;

import okhttp3.mockwebserver.MockWebServer;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.DebugFlags;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.TestData;

/** Issue 13: the side menu's tabs and their pages, moved through with the remote. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuJobTest {
    MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // the user's setting under PlayerConstants.keyName: 0 = a focused tab shows its page
        DebugFlags.putInt(0, PlayerConstants.keyName);
        server = TestData.serve(Collections.singletonMap("/channels", "channels.json"));
    }

    @After
    public void stop() throws Exception {
        AuthManager.authInfo = null;
        server.shutdown();
    }

    /** A remote key: to the Activity, then, when it leaves the key, focus moves as the window moves it. */
    static void key(Spark spark, int code, int direction) throws Exception {
        if (!spark.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code))) {
            View next = spark.getWindow().getDecorView().findFocus().focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        spark.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        TestData.run(100);
    }

    /** Waits (up to 5 s) for the signed-in start to end with the focus on the VOD tab (message 19). */
    static Spark started(Spark spark) throws Exception {
        for (int i = 0; i < 50 && !spark.vodTab.hasFocus(); i++) {
            TestData.run(100);
        }
        return spark;
    }

    static void assertPage(Spark spark, View tab, int page) {
        assertTrue(String.valueOf(spark.getWindow().getDecorView().findFocus()), tab.hasFocus());
        assertTrue(spark.sideMenu.getCheckedRadioButtonId() == tab.getId());
        assertEquals(page, spark.pager.getCurrentItem());
    }

    @Test
    public void focusingEachTabShowsItsPage() throws Exception {
        Spark spark = started(TestData.startSignedIn(server));
        // after sign-in the VOD tab has the focus (message 19)
        assertPage(spark, spark.vodTab, PlayerConstants.uiPage);
        key(spark, KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP);
        assertPage(spark, spark.liveTab, 0);
        assertEquals(View.VISIBLE, spark.liveFragment.contentView.getVisibility());
        key(spark, KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP);
        assertPage(spark, spark.homeTab, PlayerConstants.homeScreen);
        key(spark, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        key(spark, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        assertPage(spark, spark.vodTab, PlayerConstants.uiPage);
    }

    @Test
    public void aServiceTheAccountLacksHidesItsTab() throws Exception {
        Spark spark = started(TestData.startSignedIn(server, "\"enabledLive\":true", "\"enabledLive\":false"));
        assertEquals(View.GONE, spark.liveTab.getVisibility());
        assertPage(spark, spark.vodTab, PlayerConstants.uiPage);
        // the remote passes over the hidden tab
        key(spark, KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP);
        assertPage(spark, spark.homeTab, PlayerConstants.homeScreen);
    }
}
