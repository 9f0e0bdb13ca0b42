/*
 * Starts the app against a mock server that serves channel and VOD data, and walks the side menu's
 * tabs with the remote. It checks which view holds the focus and which pager page shows. The tabs
 * sit top to bottom as home, live, VOD and history, and each RIGHT hands the focus to its page's
 * first item. Other tests cover a channel list that arrives after the live page is opened, and an
 * account without live access. stop clears the static AuthManager.authInfo so one test's sign-in
 * does not carry into the next.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import app.auth.AuthManager;
import app.auth.ChannelGroupLoader;
import app.player.PlayerConstants;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.bitspark.android.Spark;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.TestData;

/** The side menu's tabs and their pages, moved through with the remote on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuJobTest {
    MockWebServer server;

    @Before
    public void setUp() throws Exception {
        Map<String, String> files = new HashMap<>();
        files.put("/channels", "channels.json");
        files.put("/vod", "vod.json");
        server = TestData.serve(files);
    }

    @After
    public void stop() throws Exception {
        AuthManager.authInfo = null;
        server.shutdown();
    }

    static void key(Spark spark, int code) throws Exception {
        TestData.key(spark, code);
    }

    static void assertPage(Spark spark, View focused, int page) {
        // The focused view is the failure message, so a wrong focus shows where it went.
        assertTrue(String.valueOf(spark.getWindow().getDecorView().findFocus()), focused.hasFocus());
        assertEquals(page, spark.pager.getCurrentItem());
    }

    @Test
    public void rightOnEachTabShowsItsPageAndFocusesItsFirstItem() throws Exception {
        Spark spark = TestData.started(TestData.startSignedIn(server));
        assertPage(spark, spark.vodTab, PlayerConstants.vodPage); // message 19
        key(spark, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertPage(spark, spark.vodFragment.listView, PlayerConstants.vodPage);
        key(spark, KeyEvent.KEYCODE_DPAD_LEFT); // from the page's left edge back to its tab
        assertPage(spark, spark.vodTab, PlayerConstants.vodPage);
        key(spark, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(spark.liveTab.isChecked());
        key(spark, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertPage(spark, spark.liveFragment.groupGrid, 0);
        // The live page focuses the row of its current group, whose tag is the group id.
        assertEquals(spark.liveFragment.currentGroupId, spark.getWindow().getDecorView().findFocus().getTag());
        key(spark, KeyEvent.KEYCODE_DPAD_LEFT);
        assertPage(spark, spark.liveTab, 0);
        key(spark, KeyEvent.KEYCODE_DPAD_UP);
        assertPage(spark, spark.homeTab, PlayerConstants.homePage);
        key(spark, KeyEvent.KEYCODE_DPAD_UP); // no hidden page takes the focus
        assertPage(spark, spark.homeTab, PlayerConstants.homePage);
        // OK on the home tab also enters its page, on the banner.
        key(spark, KeyEvent.KEYCODE_DPAD_CENTER);
        assertPage(spark, spark.homeFragment.banner, PlayerConstants.homePage);
        key(spark, KeyEvent.KEYCODE_BACK);
        spark.historyTab.setVisibility(View.VISIBLE); // this build hides the history tab (PlayerSettings.hideHistoryTab)
        // With the history tab made visible, three DOWNs go from home to live, VOD and then
        // history.
        for (int i = 0; i < 3; i++) {
            key(spark, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        key(spark, KeyEvent.KEYCODE_DPAD_RIGHT); // nothing watched yet: the tab keeps the focus
        assertPage(spark, spark.historyTab, PlayerConstants.historyPage);
        assertEquals(View.VISIBLE, spark.historyFragment.livePlaceholder.getVisibility());
    }

    @Test
    public void aChannelListArrivingAfterTheLivePageWasOpenedFillsItsGroups() throws Exception {
        ChannelGroupLoader.groupsById = null; // a fresh install: no groups till the channels come
        Spark spark = TestData.launch();
        key(spark, KeyEvent.KEYCODE_BACK); // the start ends on the home banner: back to the menu
        key(spark, KeyEvent.KEYCODE_DPAD_DOWN);
        key(spark, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(0, spark.pager.getCurrentItem());
        // Without sign-in no channel data has loaded, so the grid has no groups.
        assertEquals(0, spark.liveFragment.groupGrid.getAdapter().getItemCount());
        TestData.signIn(spark, server, "BASE", "BASE");
        // Signing in while the live page is open fills it with the five groups the channel file
        // gives.
        assertEquals(5, spark.liveFragment.groupGrid.getAdapter().getItemCount());
    }

    @Test
    public void aServiceTheAccountLacksHidesItsTab() throws Exception {
        // The extra pair of strings sets enabledLive to false in the served account, so the live
        // tab is hidden and the start stays on VOD.
        Spark spark = TestData.started(TestData.startSignedIn(server, "\"enabledLive\":true", "\"enabledLive\":false"));
        assertEquals(View.GONE, spark.liveTab.getVisibility());
        assertPage(spark, spark.vodTab, PlayerConstants.vodPage);
        // the remote passes over the hidden tab
        key(spark, KeyEvent.KEYCODE_DPAD_UP);
        assertPage(spark, spark.homeTab, PlayerConstants.homePage);
    }
}
