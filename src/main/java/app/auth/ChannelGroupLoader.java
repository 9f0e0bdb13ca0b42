/*
 * Builds the channel grouping used by the rest of the app from the static `channels` list, which
 * must be filled before `loadGroups` is called. It loads the favorite channel ids from
 * SharedPreferences, then replaces the three lookup maps with fresh ones and fills them in a
 * single pass over the channels. Groups are keyed by tag id, plus special keys: -5 for favorites,
 * -4 for playback (only when enabled) and -3 for all channels. Each channel is indexed by chid
 * and, if positive, by sid.
 */
package app.auth;

import android.content.Context;

import com.grupopanda.newp2p.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import app.player.PlayerSettings;

public final class ChannelGroupLoader {
    public static final String TAG = com.bumptech.glide.d_2.n("", "");

    /**
     * Raw list whose elements are cast to ChannelBean during the pass, so any other element type
     * fails with a ClassCastException.
     */
    public static volatile List channels;

    /**
     * Holds chids as strings, so lookups build the string form of the chid.
     */
    public static volatile HashSet favoriteIds;

    /**
     * Maps chid to its ChannelBean; for duplicate chids the later channel wins.
     */
    public static volatile HashMap channelsById;

    /**
     * Maps a tag id, or -5, -4 or -3, to its Group.
     */
    public static volatile HashMap groupsById;

    /**
     * Only channels with a sid above 0 are entered.
     */
    public static volatile HashMap channelsBySid;

    public static void loadGroups() {
        // 收藏的频道 ID：从 SharedPreferences 加载
        String key = com.bumptech.glide.d_2.n("", "");
        Set<String> fromPrefs = SpkApplication.instance.getApplicationContext()
                .getSharedPreferences(com.bumptech.glide.d_2.n("", ""), Context.MODE_PRIVATE)
                .getStringSet(key, new HashSet<>());
        // Copies the stored set into a new HashSet instead of keeping the set that
        // SharedPreferences returned.
        favoriteIds = new HashSet<>(fromPrefs);
        Log.i(TAG, com.bumptech.glide.d_2.n("", "") + favoriteIds.toString());
        // The maps are rebuilt before the empty-list check, so a null or empty channel list leaves
        // them empty rather than holding the previous load.
        channelsById = new HashMap<>();
        groupsById = new HashMap<>();
        channelsBySid = new HashMap<>();
        if (channels == null || channels.size() == 0) {
            Log.i(TAG, com.bumptech.glide.d_2.n("", ""));
            return;
        }

        // 特殊分组
        Group groupFav = new Group();
        groupFav.name = SpkApplication.instance.getApplicationContext().getString(R.string.Favorites_live);
        groupFav.type = -5;
        groupFav.channnels = new ArrayList<>();
        groupsById.put(-5, groupFav); // 收藏分组用 -5 作为特殊 key

        // 如果开启了回看功能，则加载回看分组
        if (PlayerSettings.playbackGroupEnabled) {
            Group groupPlayback = new Group();
            groupPlayback.name = SpkApplication.instance.getApplicationContext().getString(R.string.Playback);
            groupPlayback.type = -4;
            groupPlayback.channnels = new ArrayList<>();
            groupsById.put(-4, groupPlayback);
        }
        Group groupAll = new Group();
        groupAll.name = SpkApplication.instance.getApplicationContext().getString(R.string.All_A_Z);
        groupAll.type = -3;
        groupAll.channnels = new ArrayList<>();
        groupsById.put(-3, groupAll);
        for (ChannelBean channel : (List<ChannelBean>) channels) {
            List<ChannelBean.TagsBean> tags = channel.getTags();
            channelsById.put(channel.getChid(), channel);
            if (channel.getSid() > 0) {
                channelsBySid.put(channel.getSid(), channel);
            }
            for (ChannelBean.TagsBean tag : tags) {
                // The first accepted channel that carries a tag creates its group, named from the
                // tag and typed from the tag type.
                if (groupsById.get(tag.getId()) == null) {
                    Group group = new Group();
                    group.name = tag.getName().getInit();
                    group.restrictedAccess = tag.isRestrictedAccess();
                    // Since && binds tighter than ||, the channel is skipped when (the tag is not
                    // restricted and the channel level is 0x12) or (showTitle is on and the tag
                    // type is 0x68). A skip here stores no group, so a later channel with this tag
                    // tries creation again. Example: an unrestricted tag first seen on a level
                    // 0x12 channel gets no group; a later level 0 channel creates it with just
                    // itself.
                    if (!group.restrictedAccess && channel.getLevel() == 0x12 || PlayerSettings.showTitle && tag.getType() == 0x68) {
                        continue;
                    }
                    group.type = tag.getType();
                    group.channnels = new ArrayList<>();
                    group.channnels.add(channel);
                    groupsById.put(tag.getId(), group);
                } else {
                    // Same skip rule, but it reads restrictedAccess from the stored group rather
                    // than from this tag.
                    if (!((Group) groupsById.get(tag.getId())).restrictedAccess && channel.getLevel() == 0x12 || PlayerSettings.showTitle && tag.getType() == 0x68) {
                        continue;
                    }
                    ((Group) groupsById.get(tag.getId())).channnels.add(channel);
                }
            }
            if (favoriteIds.contains("" + channel.getChid())) {
                // The indexOf check keeps a channel that appears twice in the list from being
                // added twice to favorites.
                if (((Group) groupsById.get(-5)).channnels.indexOf(channel) < 0) {
                    ((Group) groupsById.get(-5)).channnels.add(channel);
                }
            }
            // Only levels below 0x12 go to All and Playback, so level 0x12 and above are left out
            // of both.
            if (channel.getLevel() < 0x12) {
                ((Group) groupsById.get(-3)).channnels.add(channel);
                if (channel.isHasPlayBack() && PlayerSettings.playbackGroupEnabled) {
                    ((Group) groupsById.get(-4)).channnels.add(channel);
                }
            }
        }
        // Unless keepEmptyFavourites is set, a favorites group that ended up empty is removed, so
        // callers can't assume key -5 exists.
        if (!PlayerSettings.keepEmptyFavourites) {
            if (groupsById.get(-5) != null && ((Group) groupsById.get(-5)).channnels != null) {
                if (((Group) groupsById.get(-5)).channnels.size() == 0) {
                    groupsById.remove(-5);
                }
            }
        }
        Log.i(TAG, com.bumptech.glide.d_2.n("", "") + groupsById.size());
    }
}
