/*
 * Exercises the guide pipeline. The first test serves a channel list and a guide from a mock
 * server to a signed-in Spark, then checks the stored file and map. It then stores its own guide
 * and drives the channel row, info bar and catch-up selection. The other tests store hand-made
 * guides in a DiskCache and check EpgUtils lookups. Time is faked by setting DebugFlags.timeOffset
 * through now, and the After method puts it back to 0.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import android.widget.ExpandableListView;

import app.history.ChannelViewHolder;
import app.history.EpgAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.bitspark.android.DiskCache;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans.EpgBean;
import org.bitspark.android.utils.DebugFlags;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.TestData;

@RunWith(RobolectricTestRunner.class)
public class EpgJobTest {
    static final long H = 3600_000L;
    /**
     * D is local midnight of a fixed instant, so an offset like D + 12 * H is noon of that day in
     * whatever zone the tests run.
     */
    static final long D = DebugFlags.dayStart(1_700_000_000_000L); // a fixed day
    /**
     * A fixed 24 h. On a day with a daylight-saving change, D + DAY is not the next local
     * midnight.
     */
    static final long DAY = 24 * H;

    @After
    public void clock() {
        // Runs after each test so that a faked clock never leaks into the next one.
        DebugFlags.timeOffset = 0;
    }

    static EpgBean program(String id, long start, long end) {
        EpgBean bean = new EpgBean();
        bean.setId(id);
        bean.setName(id);
        bean.setTime(start);
        bean.setEndTime(end);
        return bean;
    }

    /** Stores a guide as EpgStoreThread does: day start -> programmes, under the channel's key. */
    static void store(int chid, Object... dayThenPrograms) {
        // Arguments alternate between a Long day start and the EpgBean array for that day. A wrong
        // order fails with ClassCastException.
        HashMap<Long, List<EpgBean>> map = new HashMap<>();
        for (int i = 0; i < dayThenPrograms.length; i += 2) {
            map.put((Long) dayThenPrograms[i], Arrays.asList((EpgBean[]) dayThenPrograms[i + 1]));
        }
        // Written straight into the shared Spark.cache, so each test must set that cache first.
        Spark.cache.put(EpgUtils.epgKeyPrefix + chid, map, 3600);
    }

    static void now(long at) {
        // Picks the offset so that the local clock plus timeOffset equals at. For example, at = D
        // + 12 * H makes DebugFlags.elapsedSince(D) about 12 h.
        DebugFlags.timeOffset = at - System.currentTimeMillis();
    }

    static String names(List<EpgBean> list) {
        // Keeps null apart from an empty list (which gives ""), so the assertNull checks stay
        // meaningful.
        if (list == null) return null;
        StringBuilder s = new StringBuilder();
        for (EpgBean b : list) s.append(b.getName()).append(' ');
        return s.toString().trim();
    }

    static View row(ExpandableListView guide, String id) {
        for (int i = 0; i < guide.getChildCount(); i++) {
            View row = guide.getChildAt(i);
            // Finds a row by the EpgBean in its tag, so only rows currently laid out can be found;
            // otherwise it returns null.
            if (row.getTag() instanceof EpgBean && id.equals(((EpgBean) row.getTag()).getId())) return row;
        }
        return null;
    }

    @Test
    public void guideIsDownloadedStoredAndShownOnTheChannelRow() throws Exception {
        Map<String, String> files = new HashMap<>();
        files.put("/channels", "channel-logo.json");
        files.put("/epg", "guide.json");
        MockWebServer server = TestData.serve(files);
        Spark.cache = null; // a fresh cache in this test's files dir
        Spark spark = TestData.startSignedIn(server);
        TestData.run(1500);
        assertTrue(new File(spark.getFilesDir(), Spark.EPG_FILE).exists());
        // the guide's keys are blank at run time: the channel id stays 0 and programme fields unset
        HashMap stored = EpgUtils.getEpgMap(0);
        // The single stored day must hold the guide's two programmes.
        assertEquals(2, ((List) stored.values().iterator().next()).size());

        long now = System.currentTimeMillis();
        EpgBean past = program("Early News", now - 3 * H, now - H);
        past.setPlaybackUrl("http://127.0.0.1:9/early");
        // Early News ended an hour ago and Morning News spans now, so the row and the info bar
        // should both show Morning News. Both programmes sit under chid 1 at today's start.
        store(1, DebugFlags.dayStart(now), new EpgBean[] {past, program("Morning News", now - H, now + H)});
        Spark.handler.obtainMessage(130, 10, 0).sendToTarget(); // the live page opens group "News"
        TestData.run(500);
        String shown = null;
        for (int i = 0; i < spark.liveFragment.channelGrid.getChildCount(); i++) {
            View row = spark.liveFragment.channelGrid.getChildAt(i);
            if (((ChannelBean) row.getTag()).getChid() == 1) {
                shown = ((ChannelViewHolder) spark.liveFragment.channelGrid.getChildViewHolder(row)).programView.getText().toString();
            }
        }
        assertEquals("Morning News", shown);
        assertEquals(1, spark.liveFragment.epgAdapter.getGroupCount()); // the guide list of the group's first channel
        assertEquals("Morning News", spark.currentProgramName.getText().toString()); // the info bar (142)

        // choosing the past programme plays it as catch-up and marks it; choosing the channel clears the mark
        ExpandableListView guide = spark.liveFragment.epgList;
        // The click uses the row's list position from getPositionForView, so the row must be laid
        // out.
        guide.performItemClick(row(guide, "Early News"), guide.getPositionForView(row(guide, "Early News")), 0);
        TestData.run(300);
        assertEquals("Early News", EpgAdapter.selectedEpgId);
        // The row is looked up again because the rebind may have replaced the earlier view.
        assertTrue(row(guide, "Early News").isActivated()); // its mark, after the list has rebound
        spark.liveFragment.channelGrid.getChildAt(0).performClick();
        TestData.run(300);
        // The mark is cleared to the empty string, not to null.
        assertEquals("", EpgAdapter.selectedEpgId);
        server.shutdown();
    }

    @Test
    public void currentProgramsInsideADayAcrossDaysAndFromThePreviousDay() {
        Spark.cache = new DiskCache(RuntimeEnvironment.getApplication().getFilesDir());
        now(D + 12 * H);
        // The clock is at noon. "a" runs from 11 h to 13 h, so it is current and "b" follows it.
        // Yesterday's "y" and tomorrow's "t" are ignored, giving "a b".
        store(1, D - DAY, new EpgBean[] {program("y", D - DAY, D)},
                D, new EpgBean[] {program("a", D + 11 * H, D + 13 * H), program("b", D + 13 * H, D + 14 * H)},
                D + DAY, new EpgBean[] {program("t", D + DAY, D + DAY + H)});
        assertEquals("a b", names(EpgUtils.getCurrentPrograms(1)));
        // the day's last programme is followed by the next day's first
        store(2, D, new EpgBean[] {program("a", D + 11 * H, D + 13 * H)},
                D + DAY, new EpgBean[] {program("t", D + DAY, D + DAY + H)});
        // "a" is current and nothing follows it today, so tomorrow's first programme "t" comes
        // next.
        assertEquals("a t", names(EpgUtils.getCurrentPrograms(2)));
        // shortly after midnight, a programme still running from the day before (last day = today)
        now(D + H / 2);
        store(3, D - DAY, new EpgBean[] {program("late", D - H, D + H)},
                D, new EpgBean[] {program("early", D + H, D + 2 * H)});
        // At 00:30, "late" runs from 23:00 the day before until 01:00, so it is current and
        // today's "early" follows.
        assertEquals("late early", names(EpgUtils.getCurrentPrograms(3)));
        // a guide that ended days ago, and no guide
        now(D + 3 * DAY);
        // Three days later the last stored programme ended at D + 2 h, so nothing is current. Chid
        // 9 has nothing stored at all.
        assertNull(EpgUtils.getCurrentPrograms(3));
        assertNull(EpgUtils.getCurrentPrograms(9));
    }

    @Test
    public void findProgramAcrossDaysAndEpgIdOfSharedGuides() {
        Spark.cache = new DiskCache(RuntimeEnvironment.getApplication().getFilesDir());
        store(1, D, new EpgBean[] {program("p1", D, D + H)}, D + DAY, new EpgBean[] {program("p2", D + DAY, D + DAY + H)});
        // p2 is stored only under the second day, so the lookup has to search every day.
        assertEquals("p2", EpgUtils.findProgram(1, "p2").getName());
        assertNull(EpgUtils.findProgram(1, "p3"));
        // A programme is found only under its own chid's key.
        assertNull(EpgUtils.findProgram(2, "p1"));
        ChannelBean channel = new ChannelBean();
        channel.setChid(7);
        // With epgSameAs 0 the channel's own chid 7 is used. Once it is set to 1, channel 1's
        // guide id comes back.
        assertEquals(7, EpgUtils.getEpgId(channel));
        channel.setEpgSameAs(1);
        assertEquals(1, EpgUtils.getEpgId(channel));
    }
}
