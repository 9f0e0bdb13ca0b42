/*
 * Walks the live page with the remote against a mock server: groups, channel list, search,
 * programme guide, the password-locked group, favourites, and failover between a channel's
 * sources. openLive resets the static state the app keeps between runs, starts a signed-in
 * activity and moves the focus into the live page. The control bar tests reuse it along with key,
 * withTag and focusGroup. withTag and names read only the rows a list holds now, so they depend on
 * TestData.run having let layouts and posted work finish. Most checks then read the focused view's
 * tag, which is a group id, a channel object or a guide entry.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.bitspark.android.R;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans.EpgBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.DebugFlags;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.auth.ChannelGroupLoader;
import app.auth.EpgUtils;
import app.channel.ChannelManager;
import testing.TestData;

/** Watch live TV, from the live tab through groups and channels to the player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class LiveTvJobTest {
    MockWebServer server;
    Spark spark;
    LiveChannelFragment live;

    /** Signed in, then the remote moves up to the live tab and right into its page. */
    static Spark openLive(MockWebServer server) throws Exception {
        // a fresh device: no unlock, no saved sources, no recent channels
        Spark.restrictedUnlocked = false;
        // Cleared so the app builds fresh caches on start; the guide test relies on startup having
        // made a new one before it writes to it.
        Spark.cache = null;
        Spark.historyCache = null;
        ChannelManager.getInstance().channelSources.clear();
        Spark spark = TestData.started(TestData.startSignedIn(server));
        // UP from the starting tab lands on the live tab, and RIGHT enters its page, where the
        // group grid takes the focus.
        key(spark, KeyEvent.KEYCODE_DPAD_UP);
        key(spark, KeyEvent.KEYCODE_DPAD_RIGHT);
        return spark;
    }

    static void key(Spark spark, int code) throws Exception {
        TestData.key(spark, code);
    }

    /**
     * Only children present in the list are scanned; a row not laid out, or no match, gives null,
     * and callers then fail on the click.
     */
    static View withTag(ViewGroup list, Object tag) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (tag.equals(list.getChildAt(i).getTag())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static List<String> names(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        // The visibility check in the loop makes a hidden list read as empty rather than listing
        // stale rows.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Moves the focus onto the group row with that id, as D-pad up/down does. */
    static void focusGroup(LiveChannelFragment live, int id) throws Exception {
        withTag(live.groupGrid, id).requestFocus();
        // Focusing a group fills the channel grid, which the 300 ms run gives time to happen.
        TestData.run(300);
    }

    @Before
    public void start() throws Exception {
        server = TestData.serve(Collections.singletonMap("/channels", "channels.json"));
        spark = openLive(server);
        live = spark.liveFragment;
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void groupsShownChannelsListedAndChosenChannelPlayed() throws Exception {
        assertEquals(0, spark.pager.getCurrentItem());
        assertEquals(Arrays.asList("Favorites", "Playback", "All A-Z", "News", "Locked"),
                names(live.groupGrid, R.id.group_name));
        // The group order is Favorites, Playback, All A-Z, News, so three DOWNs end on News, id
        // 10.
        for (int i = 0; i < 3; i++) {
            key(spark, KeyEvent.KEYCODE_DPAD_DOWN); // from the first group down to News
        }
        assertEquals(10, spark.getWindow().getDecorView().findFocus().getTag());
        assertEquals(Arrays.asList("101Bravo", "102Alpha"), names(live.channelGrid, R.id.channel_name));
        // RIGHT enters the channel grid on its first row, Bravo, whose tag is the channel with id
        // 1.
        key(spark, KeyEvent.KEYCODE_DPAD_RIGHT);
        View focused = spark.getWindow().getDecorView().findFocus();
        assertEquals(ChannelGroupLoader.channelsById.get(1), focused.getTag());
        key(spark, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("http://127.0.0.1:9/bravo-1", spark.playUrl);
        assertEquals("http://127.0.0.1:9/bravo-1",
                spark.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("Bravo", spark.channelNameView.getText().toString());
        // LEFT steps back a level each time: from the channel grid to the group, then from the
        // group to the tab.
        key(spark, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(10, spark.getWindow().getDecorView().findFocus().getTag());
        key(spark, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(spark.liveTab.hasFocus());
        key(spark, KeyEvent.KEYCODE_BACK); // a channel plays: the live page's BACK fills the screen with it
        assertEquals(View.GONE, spark.contentView.getVisibility());
        key(spark, KeyEvent.KEYCODE_BACK); // and brings the menu back
        assertEquals(View.VISIBLE, spark.contentView.getVisibility());
        assertTrue(spark.liveTab.hasFocus());
    }

    @Test
    public void searchListsUnrestrictedChannelsByName() throws Exception {
        key(spark, KeyEvent.KEYCODE_DPAD_UP); // from the first group row up to the search field
        assertTrue(live.groupSearchEdit.hasFocus());
        // One typed letter filters by name across all groups, but leaves out channels that are
        // restricted by group or by level.
        key(spark, KeyEvent.KEYCODE_A);
        // Alpha is in a restricted group, Night Alpha is level 18 and restricted
        assertEquals(Collections.singletonList("101Bravo"), names(live.channelGrid, R.id.channel_name));
        // A second letter matches nothing, so the grid is hidden rather than shown empty.
        key(spark, KeyEvent.KEYCODE_X);
        assertEquals(View.GONE, live.channelGrid.getVisibility());
        key(spark, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(spark.liveTab.hasFocus());
        key(spark, KeyEvent.KEYCODE_BACK); // nothing plays: asks to quit
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void guideOpensJustAfterMidnightOnTheProgrammeBegunTheDayBefore() throws Exception {
        // dayStart gives the start of that day, and the offset puts the app's clock at day plus
        // 720,000 ms, that is 00:12.
        long day = DebugFlags.dayStart(1_700_000_000_000L), hour = 3600_000L;
        DebugFlags.timeOffset = day + hour / 5 - System.currentTimeMillis(); // 00:12
        HashMap<Long, List<EpgBean>> guide = new HashMap<>();
        // "late" runs from 23:30 the day before to 01:00 and sits under yesterday's key, while
        // today's only entry starts at 01:00. At 00:12 the guide has to find the running programme
        // in the previous day's list.
        guide.put(day - 24 * hour, Collections.singletonList(program("late", day - hour / 2, day + hour)));
        guide.put(day, Collections.singletonList(program("early", day + hour, day + 2 * hour)));
        // The key is the prefix plus channel id 1, Bravo.
        Spark.cache.put(EpgUtils.epgKeyPrefix + 1, guide, 3600);
        for (int i = 0; i < 3; i++) {
            key(spark, KeyEvent.KEYCODE_DPAD_DOWN); // News
        }
        key(spark, KeyEvent.KEYCODE_DPAD_RIGHT); // Bravo
        key(spark, KeyEvent.KEYCODE_DPAD_RIGHT); // its guide
        // The offset is cleared before the check so later code sees the real clock.
        DebugFlags.timeOffset = 0;
        assertEquals("late", ((EpgBean) spark.getWindow().getDecorView().findFocus().getTag()).getId());
    }

    static EpgBean program(String id, long start, long end) {
        EpgBean bean = new EpgBean();
        bean.setId(id);
        bean.setTime(start);
        bean.setEndTime(end);
        return bean;
    }

    @Test
    public void restrictedGroupOpensOnlyWithThePassword() throws Exception {
        focusGroup(live, 20);
        assertEquals(View.GONE, live.channelGrid.getVisibility());
        // The wrong password comes first, so the group must still be locked before the right one
        // is tried.
        for (String password : new String[] {"1234", ""}) {
            withTag(live.groupGrid, 20).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) find(dialog.getWindow().getDecorView())).setText(password);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestData.run(300);
            // For the right password, the lock state is checked after the loop instead.
            if (!password.isEmpty()) {
                assertFalse(Spark.restrictedUnlocked);
                assertEquals(View.GONE, live.channelGrid.getVisibility());
            }
        }
        // the right one (a hidden string, blank at run time) opens it
        assertTrue(Spark.restrictedUnlocked);
        assertEquals(Arrays.asList("102Alpha", "103Night Alpha"), names(live.channelGrid, R.id.channel_name));
    }

    static View find(View v) {
        if (v instanceof EditText) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void longPressStoresAFavouriteThatARestartReloads() throws Exception {
        focusGroup(live, 10);
        View bravo = withTag(live.channelGrid, ChannelGroupLoader.channelsById.get(1));
        // A long press marks Bravo as a favourite: a toast naming it appears and its row shows the
        // type icon.
        bravo.performLongClick();
        TestData.run(300);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Bravo"));
        assertEquals(View.VISIBLE, bravo.findViewById(R.id.channel_type_icon).getVisibility());
        // Emptying the in-memory favourites before a second openLive means the favourites group,
        // id -5, can only be filled from what was stored.
        ChannelGroupLoader.favoriteIds = new HashSet();
        spark = openLive(server);
        Group favorites = (Group) ChannelGroupLoader.groupsById.get(-5);
        assertEquals(Collections.singletonList(ChannelGroupLoader.channelsById.get(1)), favorites.channnels);
        focusGroup(spark.liveFragment, -5);
        assertEquals(Collections.singletonList("101Bravo"), names(spark.liveFragment.channelGrid, R.id.channel_name));
    }

    @Test
    public void failedSourceMovesToTheNextThenShowsTheFailure() throws Exception {
        focusGroup(live, 10);
        withTag(live.channelGrid, ChannelGroupLoader.channelsById.get(1)).performClick();
        TestData.run(300);
        assertEquals("http://127.0.0.1:9/bravo-1", spark.playUrl);
        // nothing listens on port 9: the player fails (99) and moves to the second source, then gives up
        for (int i = 0; i < 300 && spark.errorText.getVisibility() != View.VISIBLE; i++) {
            TestData.run(200);
        }
        assertEquals("http://127.0.0.1:9/bravo-2", spark.playUrl);
        assertEquals(spark.getString(R.string.no_source), spark.errorText.getText().toString());
        // After the failure, no source choice is kept for channel 1.
        assertFalse(ChannelManager.getInstance().channelSources.containsKey("1"));
    }
}
