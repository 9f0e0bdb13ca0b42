/*
 * Drives the player screen of a started, signed-in app through its main looper. Requests go in as
 * handler messages and keys go through the window. Player events are handed straight to a new
 * SparkPlayerListener rather than waited for. Each test gets its own mock server and app from
 * start(), and most begin with play() so that a media item is loaded before the checks. Track
 * lists are faked by giving the track selector a mapped-track info built by reflection.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo;

import com.bumptech.glide.d_2;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans.EpgBean;
import org.bitspark.android.beans.TrackBean;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.auth.ChannelGroupLoader;
import app.channel.ChannelManager;
import testing.TestData;

@RunWith(RobolectricTestRunner.class)
public class PlaybackJobTest {
    /**
     * Not the mock server's address: these tests check where the player is pointed and what the
     * screen does, not any fetched content.
     */
    static final String URL = "http://127.0.0.1:9/programme";
    MockWebServer server;
    Spark spark;

    @Before
    public void start() throws Exception {
        // Paths match by prefix in TestData.serve, and BASE in each file becomes this server's
        // address.
        server = TestData.serve(Map.of("/channels", "channels.json", "/live.m3u8", "live.m3u8"));
        // Returns once the channel list has loaded, or after about 5 s if none came, plus a
        // further second.
        spark = TestData.startSignedIn(server);
    }

    @After
    public void stop() throws Exception {
        // playerType is static, so it is put back to 1 after each test; otherwise a test's 0 would
        // still choose the player for the tests after it.
        Spark.playerType = 1;
        server.shutdown();
    }

    /** Message 80 as its senders make it; its keys are blank, so the Bundle holds only the last value (the address). */
    void play(String url) throws Exception {
        Bundle data = new Bundle();
        data.putString(d_2.n("", ""), url);
        Message msg = Message.obtain(Spark.handler, 80);
        msg.setData(data);
        msg.sendToTarget();
        // Gives the handler 300 ms of looper time to take the message and start playback.
        TestData.run(300);
    }

    @Test
    public void playRequestReachesThePlayerAndTheFirstFrameHidesLoading() throws Exception {
        play(URL);
        // The address reached the ExoPlayer's current item unchanged.
        assertEquals(URL, spark.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        // Loading stays up until a first frame is reported.
        assertEquals(View.VISIBLE, spark.loadingView.getVisibility());
        new SparkPlayerListener(spark).onRenderedFirstFrame(); // as the player does when a frame is shown
        assertEquals(View.GONE, spark.loadingView.getVisibility());
        assertEquals(true, spark.firstFrameRendered);
    }

    @Test
    public void relativeSeekStopsAtTheStart() throws Exception {
        Spark.playerType = 0; // the VideoView path, whose position Robolectric keeps
        play(URL);
        // arg1 is a relative seek in seconds: -10 from position 0 stops at 0 instead of going
        // negative.
        Spark.handler.obtainMessage(93, -10, 0).sendToTarget();
        TestData.run(100);
        assertEquals(0, spark.player.getCurrentPosition());
        // +10 from 0 gives 10 s, read back as 10_000 ms.
        Spark.handler.obtainMessage(93, 10, 0).sendToTarget();
        TestData.run(100);
        assertEquals(10_000, spark.player.getCurrentPosition());
    }

    @Test
    public void vodKeysSeekAtEachPressAndPlayPauseToggles() throws Exception {
        Spark.playerType = 0;
        play(URL);
        // Set after play, so the keys below get the VOD handling.
        spark.videoType = VIDEO_TYPE.BSVOD;
        // The first press both shows the info panel and seeks 10 s forward.
        TestData.key(spark, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, spark.infoPanel.getVisibility());
        TestData.key(spark, KeyEvent.KEYCODE_DPAD_RIGHT); // the panel up: seeks again
        // Two presses of 10 s each: 2 × 10_000 ms.
        assertEquals(20_000, spark.player.getCurrentPosition());
        TestData.key(spark, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(spark.player.isPlaying());
        TestData.key(spark, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(spark.player.isPlaying());
    }

    @Test
    public void endOfItemPlaysTheNextProgrammeElseShowsTheEndScreen() throws Exception {
        play(URL);
        EpgBean next = new EpgBean();
        next.setName("Next one");
        next.setPlaybackUrl("http://127.0.0.1:9/next");
        // In this mode the end of an item moves on to the next entry of followingItems.
        spark.videoType = VIDEO_TYPE.BSPALYBACK;
        // A mutable copy: the first end takes its one entry, so the second end finds the list
        // empty.
        spark.followingItems = new ArrayList<>(Collections.singletonList(next));
        // 4 is Player.STATE_ENDED.
        new SparkPlayerListener(spark).onPlaybackStateChanged(4);
        assertEquals("http://127.0.0.1:9/next", spark.playUrl);
        assertEquals("Next one", spark.currentProgramName.getText().toString());
        // The menu stays hidden while the next programme plays.
        assertEquals(View.GONE, spark.contentView.getVisibility());
        new SparkPlayerListener(spark).onPlaybackStateChanged(4); // nothing left: the end screen (menu)
        // No new address when nothing follows.
        assertEquals("http://127.0.0.1:9/next", spark.playUrl);
        assertEquals(View.VISIBLE, spark.contentView.getVisibility());
    }

    @Test
    public void vodErrorToastsTheShortEndOfItsText() throws Exception {
        play(URL);
        spark.videoType = VIDEO_TYPE.STATIC;
        SparkPlayerListener listener = new SparkPlayerListener(spark);
        // The toast keeps the end of the error text: here what follows "Http: ", 14 characters.
        listener.onPlayerError(ExoPlaybackException.createForRemote("Http: 404: Not Found"));
        assertEquals("404: Not Found", ShadowToast.getTextOfLatestToast());
        // A longer text is cut to its last 20 characters.
        listener.onPlayerError(ExoPlaybackException.createForRemote("Io: connection to the host failed"));
        assertEquals("n to the host failed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * One group per language, each holding a single format of the given MIME type.
     */
    static TrackGroupArray groups(String mime, String... languages) {
        TrackGroup[] groups = new TrackGroup[languages.length];
        for (int i = 0; i < languages.length; i++) {
            groups[i] = new TrackGroup(new Format.Builder().setSampleMimeType(mime).setLanguage(languages[i]).build());
        }
        return new TrackGroupArray(groups);
    }

    /** The tracks as the player maps them: each renderer's type, its groups and their support. */
    void mapTracks(int[] types, TrackGroupArray[] groups, int[][][] support) throws Exception {
        // MappedTrackInfo's constructor is not public, so reflection builds it with the arguments
        // in the order this lookup names.
        Constructor<MappedTrackInfo> ctor = MappedTrackInfo.class.getDeclaredConstructor(String[].class, int[].class,
                TrackGroupArray[].class, int[].class, int[][][].class, TrackGroupArray.class);
        ctor.setAccessible(true);
        // Renderer names are left null, mixed-MIME adaptive support 0 and unmapped groups empty;
        // onSelectionActivated is where MappingTrackSelector keeps this info for
        // getCurrentMappedTrackInfo.
        spark.trackSelector.onSelectionActivated(ctor.newInstance(new String[types.length], types, groups,
                new int[types.length], support, TrackGroupArray.EMPTY));
    }

    @Test
    public void subtitleListEndsWithCloseAndSelectsIt() throws Exception {
        play(URL);
        spark.videoType = VIDEO_TYPE.BSVOD;
        // Renderer 0 is text with groups en and fr, renderer 1 audio with de; every format's
        // support is 4, C.FORMAT_HANDLED.
        mapTracks(new int[] {C.TRACK_TYPE_TEXT, C.TRACK_TYPE_AUDIO},
                new TrackGroupArray[] {groups(MimeTypes.TEXT_VTT, "en", "fr"), groups(MimeTypes.AUDIO_AAC, "de")},
                new int[][][] {{{4}, {4}}, {{4}}});
        // The argument is empty, so the lists checked below come from the mapped info set above.
        new SparkPlayerListener(spark).onTracksChanged(Tracks.EMPTY);
        ArrayList subtitles = spark.viewModel.subtitleTracks;
        // Two subtitle groups plus the closing entry added at the end.
        assertEquals(3, subtitles.size());
        assertEquals("fr", ((TrackBean) subtitles.get(1)).getLanguage());
        assertEquals(spark.getString(org.bitspark.android.R.string.close), ((TrackBean) subtitles.get(2)).getLabel());
        assertEquals(2, spark.viewModel.selectedSubtitleIndex); // no preferred language: "close"
        // Only the de group: audio gets no closing entry.
        assertEquals(1, spark.viewModel.audioTracks.size());
    }

    @Test
    public void liveChannelWithoutSubtitlesReachesItsFirstFrame() throws Exception {
        // Bravo played as a channel list or the History page plays it, from an HLS source
        ChannelBean bravo = (ChannelBean) ChannelGroupLoader.channelsById.get(1);
        ((ChannelBean.SourcesBean) bravo.getSources().get(0)).setAddress(server.url("/live.m3u8").toString());
        ChannelManager.getInstance().play(bravo, false, 0, AdapterConfig.mode.name());
        TestData.run(300);
        RecordedRequest request; // the HLS module asks for the playlist
        // Skips requests made earlier, such as the channel list, until the playlist request;
        // takeRequest gives null after 5 s without one.
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
        } while (request != null && !request.getPath().equals("/live.m3u8"));
        assertNotNull(request);
        // A video renderer with one group and a text renderer with none, so its support array is
        // empty.
        mapTracks(new int[] {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_TEXT},
                new TrackGroupArray[] {groups(MimeTypes.VIDEO_H264, "und"), TrackGroupArray.EMPTY}, new int[][][] {{{4}}, {}});
        SparkPlayerListener listener = new SparkPlayerListener(spark);
        listener.onTracksChanged(Tracks.EMPTY); // no subtitle track: none (-1) to select at the first frame
        listener.onRenderedFirstFrame();
        assertEquals(View.GONE, spark.loadingView.getVisibility());
        // With no subtitle to select, nothing is left pending after the first frame.
        assertEquals(null, spark.pendingSubtitleSelection);
    }
}
