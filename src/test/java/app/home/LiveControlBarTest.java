/*
 * Opens the live page, plays a channel with two sources, and checks the control bar's item list.
 * MenuAdapter builds that list in fixed sections: a head of three items, then a source header with
 * one item per source, then a subtitle header with one item per track. types() reduces the list to
 * type codes, so each test can compare the whole layout, and indices such as 4 or 7 follow from
 * it. Each test gets its own server and activity in start, and stop shuts the server down.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.bitspark.android.R;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.LiveControlItem;
import org.bitspark.android.beans.MenuBean;
import org.bitspark.android.beans.TrackBean;
import org.bitspark.android.utils.DebugFlags;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.auth.ChannelGroupLoader;
import app.channel.ChannelManager;
import app.history.MenuAdapter;
import testing.TestData;

/** The live control bar (sources, subtitles, aspect) while a live channel plays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class LiveControlBarTest {
    MockWebServer server;
    Spark spark;
    MenuAdapter bar;

    @Before
    public void start() throws Exception {
        server = TestData.serve(Collections.singletonMap("/channels", "channels.json"));
        spark = LiveTvJobTest.openLive(server);
        bar = spark.controlAdapter;
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Plays Bravo (two sources) from the News group, then goes full screen and opens the bar with OK. */
    void playBravoAndOpenBar() throws Exception {
        // Bravo, channel id 1, is in group 10; clicking its row starts the first of its two
        // sources.
        LiveTvJobTest.focusGroup(spark.liveFragment, 10);
        LiveTvJobTest.withTag(spark.liveFragment.channelGrid, ChannelGroupLoader.channelsById.get(1)).performClick();
        TestData.run(300);
        // Message 100 goes through the shared handler and gets 300 ms to take effect before OK
        // opens the bar.
        Spark.handler.sendEmptyMessage(100);
        TestData.run(300);
        LiveTvJobTest.key(spark, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    List<Integer> types() {
        List<Integer> out = new ArrayList<>();
        for (Object item : bar.items) {
            out.add(((LiveControlItem) item).getType());
        }
        return out;
    }

    @Test
    public void barListsTheSourcesAndTheSecondOnePlays() throws Exception {
        playBravoAndOpenBar();
        assertEquals(View.VISIBLE, spark.infoPanel.getVisibility());
        // Index 3 is the source header, so 4 and 5 are the two sources, and the playing first
        // source is at 4.
        assertEquals(Arrays.asList(3, 33, 33, 1, 11, 11), types());
        assertTrue(((MenuBean) bar.items.get(4)).isSelected());
        assertTrue(((MenuBean) bar.items.get(1)).isSelected()); // "Fit height" marked, the view at fixed height
        assertEquals(2, spark.playerView.getResizeMode());
        // Rows are found by tag, and a source row's tag is its number, "2" here.
        LiveTvJobTest.withTag(spark.menuList, "2").performClick();
        TestData.run(300);
        assertEquals("http://127.0.0.1:9/bravo-2", spark.playUrl);
        assertEquals("http://127.0.0.1:9/bravo-2",
                spark.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        // Picking a source by hand leaves autoSwitch off, and the selection mark moves from item 4
        // to item 5 while the focus stays on the chosen row.
        assertFalse(ChannelManager.getInstance().autoSwitch);
        assertFalse(((MenuBean) bar.items.get(4)).isSelected());
        assertTrue(((MenuBean) bar.items.get(5)).isSelected());
        assertEquals("2", spark.getWindow().getDecorView().findFocus().getTag());
        // aspect: the second item fits (resize mode 1)
        LiveTvJobTest.withTag(spark.menuList, spark.getString(R.string.aspect_width)).performClick();
        TestData.run(300);
        assertEquals(1, spark.playerView.getResizeMode());
    }

    static LiveControlItem.LiveSubtitleItem subtitle(String language) {
        return new LiveControlItem.LiveSubtitleItem(new TrackBean(language, language, 2, 0, 0));
    }

    @Test
    public void sourcesAndSubtitlesKeepTheirPlaces() {
        // Drives the adapter directly, without playback, so only the section layout is under test.
        List<Object> sources = Arrays.asList(new LiveControlItem.LiveSourceItem("1"), new LiveControlItem.LiveSourceItem("2"));
        bar.setSources(sources);
        assertEquals(Arrays.asList(3, 33, 33, 1, 11, 11), types());
        bar.selectedItem = (LiveControlItem) sources.get(0);
        ArrayList<Object> tracks = new ArrayList<>(Arrays.asList(subtitle("en"), subtitle("fr")));
        // The first argument picks which track becomes selected: 1 here, so the "fr" item replaces
        // the source as selectedItem.
        bar.setSubtitles(1, tracks);
        assertEquals(Arrays.asList(3, 33, 33, 1, 11, 11, 2, 22, 22), types());
        assertSame(tracks.get(1), bar.selectedItem);
        // another channel with one source: the subtitles follow it
        bar.setSources(Collections.singletonList(new LiveControlItem.LiveSourceItem("1")));
        assertEquals(Arrays.asList(3, 33, 33, 1, 11, 2, 22, 22), types());
        bar.setSubtitles(0, new ArrayList());
        assertEquals(Arrays.asList(3, 33, 33, 1, 11), types());
        // An empty list drops the source header too, leaving only the head.
        bar.setSources(Collections.emptyList());
        assertEquals(Arrays.asList(3, 33, 33), types());
    }

    @Test
    public void chosenSubtitleLanguageIsStoredForTheChannel() throws Exception {
        playBravoAndOpenBar();
        // the stream's text tracks as SparkPlayerListener.onTracksChanged puts them
        String close = spark.getString(R.string.close);
        spark.viewModel.subtitleTracks.add(new TrackBean("English", "en", 2, 0, 0));
        bar.setSubtitles(1, new ArrayList<>(Arrays.asList(
                new LiveControlItem.LiveSubtitleItem(new TrackBean("English", "en", 2, 0, 0)),
                new LiveControlItem.LiveSubtitleItem(new TrackBean(close, close, 0, 0, 0)))));
        TestData.run(300);
        LiveTvJobTest.withTag(spark.menuList, "English").performClick();
        TestData.run(300);
        // The choice is keyed by channel id, "1" for Bravo, and stored as the language code, not
        // the label.
        assertEquals("en", ChannelManager.getInstance().subtitleLanguages.get("1"));
        // Item 7 is the first subtitle, "English", and item 8 is the close entry: 3, 33, 33, 1,
        // 11, 11 fill indices 0 to 5, and the subtitle header is at 6.
        assertTrue(((MenuBean) bar.items.get(7)).isSelected());
        assertFalse(((MenuBean) bar.items.get(8)).isSelected());
        // After message 9999 runs, the language map is found in the string stored under
        // subtitleLanguagesKey.
        Spark.handler.sendEmptyMessage(9999);
        TestData.run(300);
        assertTrue(DebugFlags.getString(ChannelManager.getInstance().subtitleLanguagesKey, "").contains("en"));
    }
}
