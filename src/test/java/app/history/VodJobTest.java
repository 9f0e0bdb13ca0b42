/*
 * Walks the VOD page with the remote: the group list, the grid of one group, an item's detail with
 * its episode tabs, episode playback and auto-advance, and the chain of BACK presses up to the
 * quit dialog. Other tests toggle favourites with long presses, check that favourites and the
 * recent-channel queue survive a restart through the disk cache, and run the grid's text filter on
 * its own. startOnVodPage serves every fixture the page requests from one static mock server and
 * leaves the focus inside the page. item and episodes find views by adapter position.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Filter;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.grupopanda.newp2p.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.auth.ChannelGroupLoader;
import app.auth.FavoriteStore;
import app.auth.HistoryCache;
import app.channel.ChannelManager;
import app.home.VodFragment;
import app.player.AdapterConfig;
import app.player.SparkPlayerListener;
import testing.TestData;

@RunWith(RobolectricTestRunner.class)
public class VodJobTest {
    /**
     * Replaced by each startOnVodPage call, so a test that starts twice shuts the first server
     * down before the second call.
     */
    static MockWebServer server;

    static Spark startOnVodPage() throws Exception {
        Map<String, String> files = new HashMap<>();
        files.put("/channels", "channels.json");
        files.put("/vodtag", "vodtag.json");
        files.put("/vod", "vod.json");
        files.put("/list/action", "vodlist.json");
        files.put("/detail/", "detail.json");
        server = TestData.serve(files);
        Spark spark = TestData.started(TestData.startSignedIn(server));
        // TestData.run(1000) after the move lets the page's tag, group and list requests finish.
        TestData.key(spark, KeyEvent.KEYCODE_DPAD_RIGHT); // from the VOD tab into its page
        TestData.run(1000);
        return spark;
    }

    /** The item view at position of list. */
    static View item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no laid-out view. The
        // list must have loaded first, or this line throws a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void categoriesGroupGridDetailAndEpisodePlayed() throws Exception {
        Spark spark = startOnVodPage();
        VodFragment vod = spark.vodFragment;
        assertEquals(1, vod.categoryView.getAdapter().getItemCount());
        // The favourites group comes first and holds the starting focus, so one DOWN reaches
        // Action.
        assertEquals(3, vod.listView.getAdapter().getItemCount()); // favourites, Action, Adult

        assertTrue(item(vod.listView, 0).hasFocus()); // favourites
        TestData.key(spark, KeyEvent.KEYCODE_DPAD_DOWN);
        TestData.key(spark, KeyEvent.KEYCODE_DPAD_CENTER); // Action
        TestData.run(1500);
        assertEquals(3, vod.channelAdapter.getItemCount());

        // RIGHT moves from the group list to the grid's first item, Rocket, and CENTER opens its
        // detail.
        TestData.key(spark, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestData.key(spark, KeyEvent.KEYCODE_DPAD_CENTER); // Rocket: its detail
        TestData.run(1500);
        assertTrue(VodFragment.detailMode);
        assertEquals("Rocket", vod.detail.titleView.getText().toString());
        assertEquals(1, vod.detail.tabLayout.getTabCount());
        // While detailMode is on, LEFT stays inside the detail, so the play action keeps the
        // focus.
        TestData.key(spark, KeyEvent.KEYCODE_DPAD_LEFT); // the page beneath takes no focus
        assertTrue(vod.detail.playView.hasFocus());

        assertEquals(2, episodes(vod).getAdapter().getItemCount());
        // The second episode has source id 72 and the first has 71. The click plays the second one
        // as a BSVOD.
        item(episodes(vod), 1).performClick(); // episode 2 played (message 80)
        TestData.run(500);
        assertEquals(72, vod.detail.viewModel.selectedSource.getId());
        assertEquals(Constants.VIDEO_TYPE.BSVOD, spark.videoType);

        assertEquals(View.GONE, spark.contentView.getVisibility()); // full screen
        TestData.key(spark, KeyEvent.KEYCODE_BACK); // the menu and the detail back, focus on its play action (107)
        assertTrue(vod.detail.playView.hasFocus());
        TestData.key(spark, KeyEvent.KEYCODE_BACK); // the detail closed: focus on the grid item chosen
        assertFalse(VodFragment.detailMode);
        assertEquals(View.GONE, vod.detailView.getVisibility());
        assertTrue(item(vod.gridView, 0).hasFocus());

        TestData.key(spark, KeyEvent.KEYCODE_DPAD_CENTER); // opened again: the detail loaded the first time
        TestData.run(500);
        assertEquals(2, episodes(vod).getAdapter().getItemCount());
        TestData.key(spark, KeyEvent.KEYCODE_DPAD_CENTER); // Play: the first episode
        assertEquals(71, vod.detail.viewModel.selectedSource.getId());
        // At the end of the first episode the listener plays the next one, ep2.m3u8, still full
        // screen. At the end of the last episode it shows the menu again.
        new SparkPlayerListener(spark).onPlaybackStateChanged(4); // its end: the next episode plays
        assertEquals("http://127.0.0.1:9/ep2.m3u8", spark.playUrl);
        assertEquals(View.GONE, spark.contentView.getVisibility());
        new SparkPlayerListener(spark).onPlaybackStateChanged(4); // the last one's end: the menu
        assertEquals(View.VISIBLE, spark.contentView.getVisibility());

        // The detail is still open after playback, so RIGHT goes into it. BACK then leads to the
        // grid item, the VOD tab and the quit dialog.
        TestData.key(spark, KeyEvent.KEYCODE_DPAD_RIGHT); // into the page: its detail
        TestData.key(spark, KeyEvent.KEYCODE_BACK);
        assertTrue(item(vod.gridView, 0).hasFocus());
        TestData.key(spark, KeyEvent.KEYCODE_BACK); // BACK in the page: its tab, then the quit question
        assertTrue(spark.vodTab.hasFocus());
        TestData.key(spark, KeyEvent.KEYCODE_BACK);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        server.shutdown();
    }

    static RecyclerView episodes(VodFragment vod) {
        // Page 0 of the detail's pager is a RecyclerView whose first item is itself the episode
        // RecyclerView, hence the second cast.
        return (RecyclerView) item((RecyclerView) vod.detail.pager.getChildAt(0), 0);
    }

    @Test
    public void longPressTogglesAFavouriteAndAnEmptiedFavouritesListLetsFocusOut() throws Exception {
        Spark spark = startOnVodPage();
        VodFragment vod = spark.vodFragment;
        item(vod.listView, 1).performClick(); // Action
        TestData.run(1500);

        item(vod.gridView, 0).performLongClick(); // Rocket
        // The long press on Night adds nothing, so the set holds only Rocket's id "7" and the
        // history holds one VOD.
        item(vod.gridView, 2).performLongClick(); // Night, level 18: never a favourite
        TestData.run(300);
        assertEquals(Collections.singleton("7"), FavoriteStore.favorites);
        assertEquals(1, HistoryCache.favoriteVods.size());
        assertEquals(View.VISIBLE, item(vod.gridView, 0).findViewById(R.id.collectedIcon).getVisibility());

        // Position 0 of the list is the favourites group, which now shows Rocket alone.
        item(vod.listView, 0).performClick(); // the favourites group
        TestData.run(500);
        VodGridAdapter favourites = vod.channelAdapter;
        assertEquals(1, favourites.getItemCount());
        // Removing the last favourite empties both the set and this adapter. The page then loads
        // the favourites into a new adapter and shows the side menu.
        item(vod.gridView, 0).performLongClick(); // removed again
        TestData.run(500);
        assertTrue(FavoriteStore.favorites.isEmpty());
        assertEquals(0, favourites.getItemCount());
        // emptied: the favourites are loaded anew (message 3) and the side menu shown (108)
        assertNotSame(favourites, vod.channelAdapter);
        assertTrue(Spark.sideMenuShown);
        // (VodFragment.focusState ends FOCUS_LIST: the listener's last line overrides its FOCUS_OUTSIDE)
        server.shutdown();
    }

    @Test
    public void aRestartAfterALiveChannelShowsTheFavouritesAndTakesNewOnes() throws Exception {
        // Both caches are cleared, so the first start writes into a fresh cache. Clearing
        // historyCache alone before the second start acts as a restart: the statics go and the
        // files stay.
        Spark.cache = null; // a fresh cache in this test's files dir
        Spark.historyCache = null;
        startOnVodPage();
        ChannelManager.getInstance().play((ChannelBean) ChannelGroupLoader.channelsById.get(1), false, 0, AdapterConfig.mode.name());
        TestData.run(300); // a recent channel, stored under the key the three queues share
        server.shutdown();
        Spark.historyCache = null; // the restart: the statics are gone, the files stay
        Spark spark = startOnVodPage();
        VodFragment vod = spark.vodFragment;
        // After the restart the favourites group is still first, and it is empty because no VOD
        // favourite was stored before.
        assertEquals(3, vod.listView.getAdapter().getItemCount());
        assertEquals(0, vod.channelAdapter.getItemCount()); // the favourites: no VOD item among them

        item(vod.listView, 1).performClick(); // Action
        TestData.run(1500);
        item(vod.gridView, 0).performLongClick(); // Rocket
        assertEquals(Collections.singleton("7"), FavoriteStore.favorites);
        new HistoryCache(); // read back again: the recent channels and the history now hold Rocket too
        // After the read-back, a second play of channel 1 leaves exactly one recent channel.
        ChannelManager.getInstance().play((ChannelBean) ChannelGroupLoader.channelsById.get(1), false, 0, AdapterConfig.mode.name());
        assertEquals(1, HistoryCache.recentChannels.size());
        item(vod.listView, 0).performClick(); // the favourites group
        TestData.run(500);
        assertEquals(1, vod.channelAdapter.getItemCount());
        item(vod.gridView, 0).performClick(); // Rocket: its detail, its episode 2 played
        TestData.run(1500);
        item(episodes(vod), 1).performClick();
        TestData.run(500);
        assertEquals(Constants.VIDEO_TYPE.BSVOD, spark.videoType);
        server.shutdown();
        // Cleared again so the next test reads none of this test's favourites or history.
        Spark.cache = null; // the next test starts with a fresh cache
        Spark.historyCache = null;
    }

    @Test
    public void gridFilterKeepsTheNamesContainingTheTextWhateverTheCase() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // loadTask is cancelled at once, so only the fixture items added next are in the grid.
        VodGridAdapter grid = new VodGridAdapter("http://127.0.0.1:9/none", activity, 0);
        grid.loadTask.cancel(true);
        grid.channels.addAll(JSON.parseArray(TestData.text("vodlist.json"), ChannelBean.class));
        Filter filter = grid.getFilter();

        // Filter.filter works on a background thread and posts its result, so every call is
        // followed by TestData.run(300). "RI" matches only River, which shows that matching
        // ignores case.
        filter.filter("RI");
        TestData.run(300);
        assertEquals(1, grid.getItemCount());
        assertEquals("River", ((ChannelBean) grid.channels.get(0)).getName().getInit());
        // later texts filter all the items the grid had, not the last result
        filter.filter("n");
        TestData.run(300);
        // "n" still yields one item, which is possible only if the filter starts from all three
        // items rather than from River alone.
        assertEquals(1, grid.getItemCount());
        // A null text restores all three items.
        filter.filter(null);
        TestData.run(300);
        assertEquals(3, grid.getItemCount());
    }
}
