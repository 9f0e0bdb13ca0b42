/*
 * Checks how ChannelGroupLoader builds groups from channel data. One test saves a list, loads
 * channels from a JSON fixture, and compares each group's chids and the sid index. The other
 * checks that a null channel list leaves no group under id -3. Both read the loader's static
 * fields, so each test sets the shared state it needs first.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.List;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.DebugFlags;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.TestData;

@RunWith(RobolectricTestRunner.class)
public class ChannelGroupLoaderTest {

    /**
     * Casts each element because the group's list is read raw. Throws NullPointerException when no
     * group has that id.
     */
    private static List<Integer> chids(Object groupId) {
        Group group = (Group) ChannelGroupLoader.groupsById.get(groupId);
        Integer[] ids = new Integer[group.channnels.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = ((ChannelBean) group.channnels.get(i)).getChid();
        return Arrays.asList(ids);
    }

    @Test
    public void groupsFollowTheFavouriteRestrictedAndLevelRules() {
        // Must run before loadGroups so the saved list is in place when the groups are built.
        DebugFlags.saveList(com.bumptech.glide.d_2.n("", ""), Arrays.asList("2"));
        ChannelGroupLoader.channels = JSON.parseArray(TestData.text("channels.json"), ChannelBean.class);
        ChannelGroupLoader.loadGroups();

        assertEquals(Arrays.asList(2), chids(-5));
        assertEquals(Arrays.asList(1), chids(-4));
        // the level-18 channel stays out of All and of open groups, but not of a restricted one
        assertEquals(Arrays.asList(1, 2, 4), chids(-3));
        assertEquals(Arrays.asList(1, 2), chids(10));
        assertEquals(Arrays.asList(2, 3), chids(20));
        assertNull(ChannelGroupLoader.groupsById.get(30));
        // tags of type 104 are hidden while titles are shown
        assertNull(ChannelGroupLoader.groupsById.get(40));
        assertEquals(3, ((ChannelBean) ChannelGroupLoader.channelsBySid.get(103)).getChid());
    }

    @Test
    public void noChannelsLeavesNoGroups() {
        // null rather than an empty list, to check that loadGroups copes with no channel list at
        // all.
        ChannelGroupLoader.channels = null;
        ChannelGroupLoader.loadGroups();
        assertFalse(ChannelGroupLoader.groupsById.containsKey(-3));
    }
}
