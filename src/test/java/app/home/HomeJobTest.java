/*
 * Drives the signed-in home page against a mock server that serves channel and event data. It
 * checks the banner, the account line, and that OK on a group event switches to the live page on
 * that group. The second test fills the static group map and the VOD tag list directly, then
 * checks HomeFragment.findTagName, which picks its lookup table by PlayerState kind. That static
 * state is shared with other tests, so the test sets it up itself and ends by clearing the group
 * map.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.grupopanda.newp2p.R;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.auth.ChannelGroupLoader;
import app.auth.FavoriteStore;
import app.player.PlayerState;
import testing.TestData;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi") // a TV screen: the banner has a size to take focus
public class HomeJobTest {
    @Test
    public void eventsAreShownAndOkOnAGroupEventOpensTheLivePage() throws Exception {
        // Each path the app requests is answered with the named JSON resource; the events file
        // gives the banner its two entries.
        Map<String, String> files = new HashMap<>();
        files.put("/channels", "channels.json");
        files.put("/event", "events.json");
        MockWebServer server = TestData.serve(files);
        Spark spark = TestData.startSignedIn(server);
        HomeFragment home = spark.homeFragment;

        // Two events arrive, and the first one's title is shown before any key is pressed.
        assertEquals(2, home.banner.getRealCount());
        assertEquals("Live news", ((TextView) home.rootView.findViewById(R.id.home_banner_title)).getText().toString());
        assertEquals("tester", ((TextView) home.rootView.findViewById(R.id.home_username)).getText().toString());
        assertEquals(spark.getString(R.string.nolimit), ((TextView) home.rootView.findViewById(R.id.home_expire)).getText().toString());

        // the start ends on the VOD tab (PlayerSettings.autoResume): the user goes up to home, then right to the banner
        TestData.started(spark);
        TestData.key(spark, KeyEvent.KEYCODE_DPAD_UP);
        TestData.key(spark, KeyEvent.KEYCODE_DPAD_UP);
        // Index 3 is the home page in this pager, reached after two UPs from the VOD tab.
        assertEquals(3, spark.pager.getCurrentItem());
        TestData.key(spark, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(home.banner.hasFocus());
        home.banner.stop(); // no auto-play while keys page through
        // RIGHT then LEFT pages from the first event to the second and back, which proves
        // currentEvent follows the banner both ways.
        home.banner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        TestData.run(500);
        assertEquals("Films", home.currentEvent.title);
        home.banner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        TestData.run(500);
        assertEquals("Live news", home.currentEvent.title);
        // The "Live news" event carries group 10, so OK moves the pager to page 0, the live page,
        // and selects that group there.
        home.banner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        TestData.run(500);
        assertEquals(0, spark.pager.getCurrentItem());
        assertEquals(10, spark.liveFragment.currentGroupId);
        server.shutdown();
    }

    @Test
    public void findTagNameLooksUpLiveGroupsAndVodTags() {
        Group news = new Group();
        news.name = "News";
        // A fresh map replaces whatever earlier tests left in the static field, so only id 10 is
        // known.
        ChannelGroupLoader.groupsById = new HashMap<>();
        ChannelGroupLoader.groupsById.put(10, news);
        FavoriteStore.tags = JSON.parseArray(TestData.text("vodtag.json"), ChannelBean.TagsBean.class);

        assertEquals("News", HomeFragment.findTagName(10, PlayerState.GROUP));
        assertEquals("Films tag", HomeFragment.findTagName(500, PlayerState.TAG));
        // each space only knows its own ids; 0 is no tag
        assertNull(HomeFragment.findTagName(500, PlayerState.GROUP));
        assertNull(HomeFragment.findTagName(10, PlayerState.TAG));
        assertNull(HomeFragment.findTagName(0, PlayerState.GROUP));
        ChannelGroupLoader.groupsById = null;
        // With the map null, the lookup returns null rather than throwing.
        assertNull(HomeFragment.findTagName(10, PlayerState.GROUP));
    }
}
