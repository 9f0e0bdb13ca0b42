/*
 * Drives the History page end to end: a live channel or a VOD item is played through Spark's
 * handler messages, the page is entered with the remote, and its entries are checked, replayed and
 * read back from the disk cache. Lower-level tests call HistoryFilter directly against a hand-made
 * channel map and EPG cache, and fill the recent-channel queue past its limit. Spark.cache and
 * Spark.historyCache are static, so each test clears or replaces them first, which makes the
 * history start empty.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.TextView;
import android.view.View;

import app.auth.ChannelGroupLoader;
import app.auth.EpgUtils;
import app.auth.HistoryCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import com.bumptech.glide.d_2;

import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.DiskCache;
import org.bitspark.android.R;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans.EpgBean;
import org.bitspark.android.beans.HistoryBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.TestData;

@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest {
    @Test
    public void playedChannelIsListedOnTheHistoryPageAndPlaysAgain() throws Exception {
        MockWebServer server = TestData.serve(Collections.singletonMap("/channels", "channel-logo.json"));
        Spark.cache = null; // a fresh cache in this test's files dir
        Spark spark = TestData.startSignedIn(server);
        Spark.handler.obtainMessage(130, 10, 0).sendToTarget(); // the live page opens group "News"
        TestData.run(500);
        // Clicking the first grid child plays it; the assertion compares only the play address the
        // app chose.
        spark.liveFragment.channelGrid.getChildAt(0).performClick();
        TestData.run(500);
        assertEquals("http://127.0.0.1:9/bravo-1", spark.playUrl);

        // 32 returns to the menu first. The tab can take focus from 112 only once it is visible,
        // and DPAD_RIGHT then moves into the page.
        Spark.handler.sendEmptyMessage(32); // back from the player to the menu
        TestData.run(200);
        spark.historyTab.setVisibility(View.VISIBLE); // this build hides the history tab (PlayerSettings.hideHistoryTab)
        Spark.handler.sendEmptyMessage(112); // the history tab focused, as the History page's placeholder does
        TestData.run(100);
        TestData.key(spark, KeyEvent.KEYCODE_DPAD_RIGHT); // into the History page
        assertTrue(spark.historyFragment.liveRecyclerView.hasFocus());
        assertEquals(1, spark.historyFragment.liveAdapter.getItemCount());
        assertEquals(View.GONE, spark.historyFragment.livePlaceholder.getVisibility());
        // playUrl is cleared, so the next assertion proves that DPAD_CENTER on the entry set it
        // again.
        spark.playUrl = null;
        TestData.key(spark, KeyEvent.KEYCODE_DPAD_CENTER);
        TestData.run(200);
        assertEquals("http://127.0.0.1:9/bravo-1", spark.playUrl);
        // Constructing HistoryCache reloads the static queues from Spark.cache. One recent channel
        // here shows that the entry reached the disk cache and that the second play did not add
        // another.
        new HistoryCache(); // a restart reads the queues back from the disk cache
        assertEquals(1, HistoryCache.recentChannels.size());
        server.shutdown();
    }

    /** A VOD item played 10 s and stopped, then the remote in the History page, on its entry. */
    static Spark vodPlayedThenHistory(MockWebServer server, Bundle data) throws Exception {
        Spark.cache = null; // a fresh cache in this test's files dir
        Spark.historyCache = null;
        Spark spark = TestData.startSignedIn(server);
        // Message 80 with the request bundle starts the VOD; TestData.run(300) lets it begin
        // before the position and stop messages arrive.
        Message msg = Message.obtain(Spark.handler, 80);
        msg.setData(data);
        msg.sendToTarget();
        TestData.run(300);
        // arg1 carries 10, which the stop (83) keeps as lastPosition 10_000, as the VOD test
        // asserts.
        Spark.handler.obtainMessage(93, 10, 0).sendToTarget(); // 10 s on
        Spark.handler.sendEmptyMessage(83); // stopped: the entry keeps its position
        Spark.handler.sendEmptyMessage(32);
        TestData.run(300);
        // These are the same menu, tab-focus and DPAD_RIGHT steps as in the live test. They leave
        // the focus on the VOD entry, which the callers rely on.
        spark.historyTab.setVisibility(View.VISIBLE);
        Spark.handler.sendEmptyMessage(112);
        TestData.run(100);
        TestData.key(spark, KeyEvent.KEYCODE_DPAD_RIGHT);
        return spark;
    }

    /** A VOD request as VodViewModel sends it: its keys are blank, so only the last value (the type) is left. */
    static Bundle vodRequest() {
        Bundle data = new Bundle();
        data.putString(d_2.n("", ""), VIDEO_TYPE.BSVOD.name());
        return data;
    }

    @Test
    public void playedVodIsListedWithPositionAndSubTitleAndResumesThere() throws Exception {
        MockWebServer server = TestData.serve(Collections.singletonMap("/channels", "channel-logo.json"));
        // playerType is static: it is set to 0 here and set back to 1 at the end of the test.
        Spark.playerType = 0; // the VideoView path, whose position Robolectric keeps
        // the request's one value is read as type, name, sub-title, source id and address (chid 0)
        Bundle data = vodRequest();
        Spark spark = vodPlayedThenHistory(server, data);
        assertEquals(1, spark.historyFragment.vodAdapter.getItemCount());
        TextView line = spark.historyFragment.vodRecyclerView.getChildAt(0).findViewById(R.id.program_now);
        assertEquals(" BSVOD", line.getText().toString()); // the position's format pattern is blank too
        assertEquals(10_000, HistoryCache.historyBeans.peek().lastPosition);

        Message msg = Message.obtain(Spark.handler, 80);
        msg.setData(data);
        msg.sendToTarget(); // played again: from the stored position, still one entry
        TestData.run(300);
        // Playing the same bundle again finds the stored entry. Playback starts at 10_000, and the
        // history still holds one entry, not two.
        assertEquals(10_000, spark.resumePosition);
        assertEquals(10_000, spark.player.getCurrentPosition());
        assertEquals(1, HistoryCache.historyBeans.size());
        Spark.playerType = 1;
        server.shutdown();
    }

    @Test
    public void vodEntryOpensItsDetailWhoseBackLeadsToTheEntryThenTheTabThenTheQuitQuestion() throws Exception {
        Map<String, String> files = new HashMap<>();
        files.put("/channels", "channel-logo.json");
        files.put("/detail/", "detail.json");
        MockWebServer server = TestData.serve(files);
        Spark spark = vodPlayedThenHistory(server, vodRequest());
        View entry = spark.historyFragment.vodRecyclerView.getChildAt(0);
        // vodPlayedThenHistory leaves the focus on this first entry. CENTER opens its detail and
        // plays its episode, which hides contentView.
        assertTrue(entry.hasFocus());
        TestData.key(spark, KeyEvent.KEYCODE_DPAD_CENTER); // its detail, its episode played full screen
        TestData.run(500);
        assertEquals(View.GONE, spark.contentView.getVisibility());
        View play = spark.historyFragment.detailContainer.findViewById(R.id.vod_play);
        // Each BACK climbs one level: from full screen to the menu with the detail's play action
        // focused, from the episode tab to the entry, from the entry to the history tab, and from
        // the tab to the quit dialog. In between, DOWN then UP must stay inside the detail.
        TestData.key(spark, KeyEvent.KEYCODE_BACK); // the menu, the focus on the detail's play action
        assertTrue(play.hasFocus());
        TestData.key(spark, KeyEvent.KEYCODE_DPAD_DOWN);
        TestData.key(spark, KeyEvent.KEYCODE_DPAD_UP); // within the detail, not to the page beneath
        assertTrue(play.hasFocus());
        TestData.key(spark, KeyEvent.KEYCODE_DPAD_DOWN);
        TestData.key(spark, KeyEvent.KEYCODE_BACK); // on its episode page's tab: the detail closed
        assertTrue(entry.hasFocus());
        TestData.key(spark, KeyEvent.KEYCODE_BACK);
        assertTrue(spark.historyTab.hasFocus());
        TestData.key(spark, KeyEvent.KEYCODE_BACK);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        server.shutdown();
    }

    /**
     * Sets only the fields the filter reads; everything else keeps its default.
     */
    static HistoryBean entry(int chid, VIDEO_TYPE type, String subId, String address) {
        HistoryBean bean = new HistoryBean();
        bean.chid = chid;
        bean.type = type;
        bean.subId = subId;
        bean.address = address;
        return bean;
    }

    /**
     * Level 18 is what the filter drops while Spark.restrictedUnlocked is false; level 0 is always
     * kept.
     */
    static ChannelBean channel(int chid, int level) {
        ChannelBean channel = new ChannelBean();
        channel.setChid(chid);
        channel.setLevel(level);
        return channel;
    }

    /**
     * The items are copied into a new list, so the caller's list is left untouched and can be
     * filtered a second time. performFiltering and publishResults are called directly, which this
     * package can do, so the result is ready at once without the worker thread that Filter.filter
     * uses.
     */
    static List filter(List items) {
        HistoryAdapter adapter = new HistoryAdapter(new ArrayList<>(items), VIDEO_TYPE.BSVOD);
        HistoryFilter filter = new HistoryFilter(adapter);
        filter.publishResults(null, filter.performFiltering(null));
        return adapter.items;
    }

    @Test
    public void filterLeavesOutLockedMissingChannelsAndProgrammesAndTypesByAddress() {
        Spark.cache = new DiskCache(RuntimeEnvironment.getApplication().getFilesDir());
        ChannelGroupLoader.channelsById = new HashMap<>();
        ChannelGroupLoader.channelsById.put(1, channel(1, 0));
        ChannelGroupLoader.channelsById.put(3, channel(3, 18));
        EpgBean program = new EpgBean();
        program.setId("p1");
        HashMap<Long, List<EpgBean>> guide = new HashMap<>();
        guide.put(0L, Arrays.asList(program));
        // Only channel 1 has a guide, and it holds programme p1. That keeps catchUp and drops
        // oldProgramme.
        Spark.cache.put(EpgUtils.epgKeyPrefix + 1, guide, 3600);

        HistoryBean live = entry(1, VIDEO_TYPE.BSLIVE, null, null);
        HistoryBean locked = entry(3, VIDEO_TYPE.BSLIVE, null, null);
        HistoryBean lockedVod = entry(3, VIDEO_TYPE.BSVOD, "v", null);
        HistoryBean gone = entry(2, VIDEO_TYPE.BSLIVE, null, null);
        HistoryBean catchUp = entry(1, VIDEO_TYPE.BSPALYBACK, "p1", null);
        HistoryBean oldProgramme = entry(1, VIDEO_TYPE.BSPALYBACK, "p0", null);
        HistoryBean vod = entry(5, VIDEO_TYPE.BSVOD, "v", null);
        HistoryBean untyped = entry(1, null, "p1", "http://127.0.0.1:9/x");
        HistoryBean noAddress = entry(1, null, "p1", null);
        // While locked, the filter keeps live (channel 1 exists), catchUp (p1 is in the guide),
        // vod (kept although channel 5 is absent) and untyped (it has an address). It drops locked
        // and lockedVod (channel 3 has level 18), gone (channel 2 is missing), oldProgramme (p0 is
        // not in the guide) and noAddress (no type and no address). Kept entries stay in their
        // input order.
        List all = Arrays.asList(live, locked, lockedVod, gone, catchUp, oldProgramme, vod, untyped, noAddress);

        Spark.restrictedUnlocked = false;
        assertEquals(Arrays.asList(live, catchUp, vod, untyped), filter(all));
        // the hidden address markers are blank at run time: any address types the entry as live
        assertEquals(VIDEO_TYPE.BSLIVE, untyped.type);
        Spark.restrictedUnlocked = true;
        // Unlocking brings back only the two channel-3 entries. gone, oldProgramme and noAddress
        // are dropped for reasons unrelated to the lock.
        assertEquals(Arrays.asList(live, locked, lockedVod, catchUp, vod, untyped),
                filter(all));
        // The flag is static, so it is reset for later tests.
        Spark.restrictedUnlocked = false;
    }

    @Test
    public void recentChannelsKeepTheLatestTwenty() {
        Spark.cache = new DiskCache(RuntimeEnvironment.getApplication().getFilesDir());
        new HistoryCache();
        // Entries with chid 0 to 20 are offered, 21 in all. The queue keeps 20 and drops the
        // oldest, so chid 0 is gone and the head is chid 1.
        for (int i = 0; i < 21; i++) {
            HistoryCache.recentChannels.offer(entry(i, VIDEO_TYPE.BSLIVE, null, null));
        }
        assertEquals(20, HistoryCache.recentChannels.size());
        assertEquals(1, HistoryCache.recentChannels.peek().chid);
        // The offers to the recent queue give findHistory nothing to return for (1, "x").
        assertNull(HistoryCache.findHistory(1, "x"));
    }
}
