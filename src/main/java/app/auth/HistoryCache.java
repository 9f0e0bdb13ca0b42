/*
 * Keeps three size-limited queues in static fields: recent channels, playback history, and stored
 * channel entries. The constructor restores each one from Spark.cache, or creates an empty queue
 * with capacity 20, 50 or 100, so it must run before the static lookups are used. findHistory and
 * getChannelList read the queues from the end backwards. updateChannel replaces matching channel
 * entries and writes that queue back to the cache.
 */
package app.auth;

import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.LimitQueue;

public final class HistoryCache {
    public static final String TAG = com.bumptech.glide.d_2.n("", "");

    public static final String recentChannelsKey = com.bumptech.glide.d_2.n("", "");

    public static final String historyKey = com.bumptech.glide.d_2.n("", "");

    public static final String favoriteVodsKey = com.bumptech.glide.d_2.n("", "");

    /**
     * Fields are static, so every constructor call replaces the queues for all users of the class.
     */
    public static LimitQueue<HistoryBean> recentChannels; // 最近频道

    public static LimitQueue<HistoryBean> historyBeans; // 回看记录

    public static LimitQueue<ChannelBean> favoriteVods; // 频道信息

    /**
     * 构造函数
     */
    public HistoryCache() {
        Object object = Spark.cache.get(com.bumptech.glide.d_2.n("", ""));
        if (object != null) {
            recentChannels = (LimitQueue<HistoryBean>) object;
        } else {
            recentChannels = new LimitQueue<>(20);
        }
        object = Spark.cache.get(com.bumptech.glide.d_2.n("", ""));
        if (object != null) {
            historyBeans = (LimitQueue<HistoryBean>) object;
        } else {
            historyBeans = new LimitQueue<>(50);
        }
        object = Spark.cache.get(com.bumptech.glide.d_2.n("", ""));
        if (object != null) {
            favoriteVods =  (LimitQueue<ChannelBean>) object;
        } else {
            favoriteVods =  new LimitQueue<>(100);
        }

    }

    /**
     * 查找回看记录
     *
     * @param chid chid
     * @param subId subId, epg id
     * @return HistoryBean
     */
    public static HistoryBean findHistory(int chid, String subId) {
        com.bumptech.glide.d_2.n("", "");
        // Returns null before the constructor has run.
        if (historyBeans == null) {
            return null;
        }
        // Scans from the end of the queue backwards and returns the matching entry nearest the
        // end.
        List<HistoryBean> historyArrayList = (List<HistoryBean>) toReversedList(historyBeans.toArray());
        for (HistoryBean bean: historyArrayList) {
            if (bean.chid == chid && bean.subId.equals(subId)) {
                Log.i(TAG, com.bumptech.glide.d_2.n("", "") + bean.lastPosition);
                return bean;
            }
        }
        return null;
    }

    /**
     * 倒序返回
     *
     * @param objects list
     * @return List
     */
    public static List toReversedList(Object[] objects) {
        // Arrays.asList is fixed-size and backed by the given array, so the reversal changes that
        // array and callers can't add or remove items.
        List list = Arrays.asList(objects);
        Collections.reverse(list);
        return list;
    }

    /**
     * 频道列表（倒序）
     *
     * @return ChannelBean
     */
    public synchronized List getChannelList() {
        return toReversedList(favoriteVods.toArray());
    }

    /**
     * 保存频道列表
     *
     * @param channelBean channelBean
     */
    public synchronized void updateChannel(ChannelBean channelBean) {
        // Every entry with the same chid is replaced by position, not just the first. If no entry
        // matches, the queue is unchanged but still written back.
        int i = 0 ;
        for (ChannelBean item:favoriteVods) {
            if (item.getChid() == channelBean.getChid()) {
                favoriteVods.set(i,channelBean);
            }
            i++;
        }
        Spark.cache.remove(favoriteVodsKey);
        // 86400 * 365 * 10 = 315,360,000, ten years counted in seconds, which fits within int.
        Spark.cache.put(favoriteVodsKey, favoriteVods, 86400 * 365 * 10);
    }
}
