/*
 * Background thread that turns a downloaded EPG file into per-day programme lists in Spark.cache.
 * It parses the file with EpgUtils.parseEpgFile. Each channel's programmes are sorted by start
 * time and split into lists keyed by day start. Each channel's entry is then replaced, with expiry
 * set to cacheExpiryMs in seconds. After all channels are stored it posts message 301 to
 * Spark.handler; an exception during parsing or storing is logged instead, and no message is sent.
 */
package app.auth;

import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.DebugFlags;
import app.player.PlayerSettings;

public final class EpgStoreThread extends Thread {

    public final EpgUtils epgUtils;

    public final File file;

    public EpgStoreThread(EpgUtils epgUtils, File file) {
        super();
        this.epgUtils = epgUtils;
        this.file = file;
    }

    @Override
    public void run() {
        long totalMemory = Runtime.getRuntime().totalMemory();
        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + totalMemory
                + com.bumptech.glide.d_2.n("", "") + (int) totalMemory);

        // Adds the time offset and one day (24*3600*1000 = 86,400,000 ms) to now and takes that
        // day's start; the value is only logged. This code is outside the try, so a null
        // epgUtils.dateFormat ends the thread before any parsing.
        long tomorrow = DebugFlags.dayStart(new Date().getTime()+DebugFlags.timeOffset +24*3600*1000);
        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + epgUtils.dateFormat.format(tomorrow));
        try { // 保存epg
            long startTime = new Date().getTime();
            ArrayList<EpgBeans> channelEpgs = EpgUtils.parseEpgFile(file);
            for (int i = 0; i < channelEpgs.size(); i++) {
                HashMap<Long, List<EpgBeans.EpgBean>> map = new HashMap<>();
                List<EpgBeans.EpgBean> epgBeans = new ArrayList<>();
                List<EpgBeans.EpgBean> epg = channelEpgs.get(i).getEpg();
                //列表以大小顺序存储
                Collections.sort(epg, (o1, o2) -> Long.compare(o1.getTime(), o2.getTime()));
                // 0 means no day seen yet. Each day change stores the finished list and starts a
                // new one. Example: programmes on days A, A, B leave the map as {A: [a1, a2]} and
                // the current list as [b1] after the loop.
                long lastDay = 0;
                for (int j = 0; j < epg.size(); j++) {
                    long epgDay = DebugFlags.dayStart(epg.get(j).getTime());
                    if (lastDay != epgDay){
                        if (lastDay != 0) {
                            map.put(lastDay, epgBeans);
                            epgBeans = new ArrayList<>();
                        }
                        epgBeans.add(epg.get(j));
                        lastDay = epgDay;
                    } else {
                        epgBeans.add(epg.get(j));
                    }
                }
                // Stores the last day's list, which the loop never reaches a day change for.
                if (epgBeans.size()>0){
                    map.put(lastDay,epgBeans);
                }
                // A channel with no programmes leaves any existing cached entry untouched.
                if (map.size() > 0) {
                    // 保存进缓存
                    Spark.cache.remove(com.bumptech.glide.d_2.n("", "") + channelEpgs.get(i).getId());
                    Spark.cache.put(com.bumptech.glide.d_2.n("", "") + channelEpgs.get(i).getId(), map, PlayerSettings.cacheExpiryMs / 1000);
                }
            }
            Spark.handler.sendEmptyMessage(301);
            Log.i(com.bumptech.glide.d_2.n("", ""),com.bumptech.glide.d_2.n("", "")+ (new Date().getTime()-startTime));
        } catch (Exception e) {
            Log.i(com.bumptech.glide.d_2.n("", ""),com.bumptech.glide.d_2.n("", ""));
            e.printStackTrace();
        }
    }
}
