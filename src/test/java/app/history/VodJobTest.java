package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.auth.FavoriteStore;
import app.auth.HistoryCache;
import app.home.UiHandler;
import testing.TestData;

@RunWith(RobolectricTestRunner.class)
public class VodJobTest {
    static MockWebServer server;

    static Spark startOnVodPage() throws Exception {
        Map<String, String> files = new HashMap<>();
        files.put("/channels", "channels.json");
        files.put("/vodtag", "vodtag.json");
        files.put("/vod", "vod.json");
        files.put("/list/action", "vodlist.json");
        files.put("/detail/", "detail.json");
        server = TestData.serve(files);
        Spark spark = TestData.startSignedIn(server);
        spark.vodTab.requestFocus();
        TestData.run(1500);
        return spark;
    }

    /** The item view at position of list. */
    static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void categoriesGroupGridDetailAndEpisodePlayed() throws Exception {
        Spark spark = startOnVodPage();
        UiHandler vod = spark.uiHandler;
        assertEquals(1, vod.categoryView.getAdapter().getItemCount());
        assertEquals(3, vod.listView.getAdapter().getItemCount()); // favourites, Action, Adult

        item(vod.listView, 1).performClick(); // Action
        TestData.run(1500);
        assertEquals(3, vod.channelAdapter.getItemCount());

        item(vod.gridView, 0).performClick(); // Rocket: its detail
        TestData.run(1500);
        assertTrue(UiHandler.detailMode);
        assertEquals("Rocket", vod.detail.titleView.getText().toString());
        assertEquals(1, vod.detail.tabLayout.getTabCount());

        RecyclerView pages = (RecyclerView) vod.detail.pager.getChildAt(0);
        RecyclerView episodes = (RecyclerView) item(pages, 0);
        assertEquals(2, episodes.getAdapter().getItemCount());
        item(episodes, 1).performClick(); // episode 2 played (message 80)
        TestData.run(500);
        assertEquals(72, vod.detail.viewModel.selectedSource.getId());
        assertEquals(Constants.VIDEO_TYPE.BSVOD, spark.videoType);

        vod.detail.playView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestData.run(300);
        assertFalse(UiHandler.detailMode);
        assertEquals(View.GONE, vod.detailView.getVisibility());
        server.shutdown();
    }
}
