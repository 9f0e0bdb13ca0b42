/*
 * Singleton that starts live playback. play() takes the caller's source index or the channel's
 * saved choice and records the channel, group and mode. It then puts the channel at the head of
 * the recent history and sends the source address to the Spark handler as message 81. Both choice
 * maps are read from DebugFlags strings once, at construction; play() updates channelSources in
 * memory only. isActive and isFinished let a fail-over decide whether another source is left to
 * try.
 */
package app.channel;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.d_2;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.DebugFlags;

import app.auth.HistoryCache;
import app.player.SparkHandler;

/**
 * Plays live channels from their sources and keeps the per-channel choices: source index
 * (channelSources) and subtitle language (subtitleLanguages), saved by SparkHandler 9999 and
 * read back here.
 */
public final class ChannelManager {
    public static final String TAG = d_2.n("", "");
    private static ChannelManager instance;

    public final String channelSourcesKey = d_2.n("", "");
    public final String subtitleLanguagesKey = d_2.n("", "");
    /** chid -> chosen source index (Integer). */
    public final HashMap channelSources;
    /** chid -> chosen subtitle language (String). */
    public final HashMap subtitleLanguages;

    public ChannelBean currentChannel;
    /** Group id of the live list the current channel was played from. */
    public int currentGroupId;
    public int sourceIndex;
    /** Last play(): played from the live channel list (TRUE) or elsewhere. */
    public Boolean fromList;
    /** Last play(): the play mode (AdapterConfig name). */
    public String playMode;
    /** Source fail-over is on; off after the user picked a source. */
    public boolean autoSwitch;

    private ChannelManager() {
        channelSources = load(channelSourcesKey, Integer.class);
        subtitleLanguages = load(subtitleLanguagesKey, String.class);
    }

    /**
     * synchronized so two threads asking at once get one instance, and the saved maps are loaded
     * once.
     */
    public static synchronized ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    /** A saved map, keeping only values of the given type. */
    private static HashMap load(String key, Class type) {
        // Starts empty, so a missing key, bad JSON or values of another type give an empty or
        // partial map instead of an exception. Example: saved {"12":3,"15":"x"} read with
        // Integer.class keeps only 12 → 3.
        HashMap map = new HashMap();
        String json = DebugFlags.getString(key, "");
        if (!json.isEmpty()) {
            try {
                for (Map.Entry entry : JSON.parseObject(json).entrySet()) {
                    if (type.isInstance(entry.getValue())) {
                        map.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Exception e) {
                Log.i(TAG, d_2.n("", "") + e);
            }
        }
        return map;
    }

    /** The fail-over may switch sources. */
    public boolean isActive() {
        // True only while autoSwitch is on and a channel has been played.
        return autoSwitch && currentChannel != null;
    }

    /** The current source is the channel's last one. */
    public boolean isFinished() {
        // Needs a current channel. Example: with 3 sources, index 2 gives 2 >= 2, so true; index 1
        // gives false.
        return sourceIndex >= currentChannel.getSources().size() - 1;
    }

    /**
     * Plays source index of channel; index 0 means the saved choice of the channel if any.
     * The player gets the source address with message 81.
     */
    public void play(ChannelBean channel, Boolean fromList, int index, String mode) {
        String chid = String.valueOf(channel.getChid());
        // Compared by identity: another channel object turns fail-over back on, while replaying
        // the same object keeps the current setting.
        if (channel != currentChannel) {
            autoSwitch = true;
        }
        Object saved = channelSources.get(chid);
        // Only index 0 is replaced by the saved choice, so an explicit non-zero index wins.
        // Example: saved 2 with index 0 plays source 2; index 1 plays source 1.
        if (index == 0 && saved instanceof Integer) {
            index = (Integer) saved;
        }
        List list = channel.getSources();
        // A saved or requested index past the end, e.g. 3 with 2 sources, falls back to source 0.
        if (index >= list.size()) {
            index = 0;
        }
        currentChannel = channel;
        this.fromList = fromList;
        sourceIndex = index;
        playMode = mode;
        // Remembers the index actually played, including the fallback 0.
        channelSources.put(chid, index);
        Spark spark = ((SparkHandler) Spark.handler).spark;
        // The group id is taken only when playing from the list and the live fragment exists;
        // otherwise the previous currentGroupId stays.
        if (Boolean.TRUE.equals(fromList) && spark.liveFragment != null) {
            currentGroupId = spark.liveFragment.currentGroupId;
        }
        // The history is updated before the player is told to switch.
        addRecent(channel);
        String address = ((ChannelBean.SourcesBean) list.get(index)).getAddress();
        Log.i(TAG, d_2.n("", "") + chid + d_2.n("", "") + index + d_2.n("", "") + address);
        Message message = Message.obtain(Spark.handler, 81);
        Bundle bundle = new Bundle();
        bundle.putString(d_2.n("", ""), address);
        message.setData(bundle);
        Spark.handler.sendMessage(message);
    }

    /** Puts the channel on top of the recent channels of the history page (a BSLIVE HistoryBean). */
    private static void addRecent(ChannelBean channel) {
        // Without a history cache the recent list is left as it is.
        if (Spark.historyCache == null) {
            return;
        }
        // Locks on Spark.historyCache, so the queue edit and the cache write happen as one step
        // for any code locking the same object.
        synchronized (Spark.historyCache) {
            Iterator iterator = HistoryCache.recentChannels.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next(); // only history entries stay: the queue may be read back from another's key
                // Removes foreign entries and this channel's earlier entry, so each channel
                // appears once.
                if (!(item instanceof HistoryBean) || ((HistoryBean) item).chid == channel.getChid()) {
                    iterator.remove();
                }
            }
            HistoryBean entry = new HistoryBean();
            entry.chid = channel.getChid();
            entry.name = channel.getName().getInit();
            entry.date = System.currentTimeMillis();
            entry.type = org.bitspark.android.Constants.VIDEO_TYPE.BSLIVE;
            // Added after the removal, so the channel has exactly one entry, dated now.
            HistoryCache.recentChannels.offer(entry);
            // Removing first and then putting writes the whole queue anew, with the keep time
            // 315360000.
            Spark.cache.remove(HistoryCache.recentChannelsKey);
            Spark.cache.put(HistoryCache.recentChannelsKey, HistoryCache.recentChannels, 315360000);
        }
    }
}
