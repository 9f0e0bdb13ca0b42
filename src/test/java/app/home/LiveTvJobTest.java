package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import okhttp3.mockwebserver.MockWebServer;

import org.bitspark.android.Spark;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.auth.ChannelGroupLoader;
import testing.TestData;

@RunWith(RobolectricTestRunner.class)
public class LiveTvJobTest {
    @Test
    public void channelListIsFetchedAndGroupedAfterSignIn() throws Exception {
        MockWebServer server = TestData.serve(Collections.singletonMap("/channels", "channels.json"));
        Spark spark = TestData.startSignedIn(server);
        assertEquals(4, ChannelGroupLoader.channels.size());
        assertTrue(spark.liveFragment.groupAdapter.getItemCount() > 0);
        server.shutdown();
    }
}
