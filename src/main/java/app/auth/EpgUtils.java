/*
 * Reads the per-channel EPG stored in Spark.cache and parses the downloaded EPG JSON. A channel's
 * entry is a HashMap from day-start millis to that day's programmes sorted by start time.
 * getEpgMap fetches that map, findProgram searches it by programme id, and getCurrentPrograms
 * picks the programme airing now plus the one after it. parseEpgFile streams a JSON array of
 * channel objects with fastjson's JSONReader and rethrows any failure without wrapping.
 */
package app.auth;

import com.alibaba.fastjson.JSONReader;

import java.io.File;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.DebugFlags;

public final class EpgUtils {
    public final static String epgListKey = com.bumptech.glide.d_2.n("", "");

    /**
     * getEpgMap appends the channel id to this prefix to form the cache key.
     */
    public static final String epgKeyPrefix = com.bumptech.glide.d_2.n("", "");

    /**
     * Shared by every time field parseEpgFile reads, in the device's default locale.
     */
    public final static SimpleDateFormat epgDateFormat;

    static {
        com.bumptech.glide.d_2.n("", "");
        epgDateFormat = new SimpleDateFormat(com.bumptech.glide.d_2.n("", ""), Locale.getDefault());
    }

    /**
     * Not set here; EpgStoreThread formats its log date with it.
     */
    public SimpleDateFormat dateFormat;
    /**
     * 加载 epg 列表
     *
     * @param chid chid
     * @return 按日期分组的节目单
     */
    public static HashMap getEpgMap(int chid) {
        // Returns null when nothing is cached for this channel; the check below gives the same
        // result either way.
        HashMap map = (HashMap) Spark.cache.get(epgKeyPrefix+chid);
        if (map == null) {
            return null;
        }

        return map;
    }

    public static int getEpgId(ChannelBean channelBean){
        // A positive epgSameAs means the channel uses another channel's EPG. Example: epgSameAs 12
        // with chid 30 gives 12; epgSameAs 0 gives 30.
        return channelBean.getEpgSameAs()>0?channelBean.getEpgSameAs():channelBean.getChid();
    }

    /**
     * 按节目 id 查找节目
     *
     * @param chid chid
     */
    public static EpgBeans.EpgBean findProgram(int chid, String id) {
        HashMap map = getEpgMap(chid);
        if (map == null) {
            return null;
        }
        // Days are visited in HashMap order, so if an id occurs in more than one day, which match
        // is returned is not fixed.
        Iterator<Map.Entry<Long, List<EpgBeans.EpgBean>>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, List<EpgBeans.EpgBean>> next = iterator.next();
            for (EpgBeans.EpgBean bean: next.getValue()) {
                if (bean.getId().equals(id)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * 当前正在播放
     *
     * @param chid chid
     */
    public static ArrayList getCurrentPrograms(int chid) {
        //  返回 两个节目
        HashMap map = getEpgMap(chid);
        if (map == null) {
            return null;
        }
        // Adds the same time offset that EpgStoreThread uses, so "now" lines up with the cached
        // day keys.
        long now = System.currentTimeMillis() + DebugFlags.timeOffset;
        ArrayList<Long> keyList = new ArrayList<Long>(map.keySet());
        // 将 keyList 按元素周期时间排序（升序）
        Collections.sort(keyList);
        // 找到正确的日期节目单,并找出相邻的前后节目单
        long keyDay = 0;
        long keyNextDay = 0;
        long keyPreDay = 0;
        // Finds the first day key after now that has an earlier key. The key before it is today,
        // the key before that is the previous day (0 if none), and it becomes the next day.
        // Example: keys [D1, D2, D3] with now inside D2 stop at D3, giving today D2, next D3,
        // previous D1.
        for (int i = 0; i < keyList.size(); i++) {
            if (keyList.get(i) > now && i-1>=0) {
                keyDay = keyList.get(i-1);
                keyNextDay = keyList.get(i);
                keyPreDay = i-2>=0?keyList.get(i-2):0;
                break;
            }
        }
        //// 如果没有找到正确的节目单，分两种情况，最后一个是今天或者不是（epg数据不足导致）的时候
        if(keyDay == 0 && keyList.size()>=1) {
            long keyLastDay = keyList.get(keyList.size() - 1);
            if (keyLastDay + 24 * 3600 * 1000 > now) { //等于表示是今天
                if (keyList.size() >= 2) {
                    keyPreDay = keyList.get(keyList.size() - 2);
                }
                keyDay = keyLastDay;
            }
        }
        // 如果没有keyDay就直接退出
        List<EpgBeans.EpgBean> epgBeans = (List<EpgBeans.EpgBean>)map.get(keyDay);
        if (epgBeans == null) {
            return null;
        }
        ArrayList<EpgBeans.EpgBean> epgBeansArrayList = new ArrayList<EpgBeans.EpgBean>();
        // Start and end are both inclusive, so when one programme ends at the exact millisecond
        // the next starts, the earlier one is chosen. The result holds that programme and the
        // following one, taken from the next day's first entry if it was the day's last. So the
        // list has 1 or 2 entries.
        for (int j = 0; j < epgBeans.size(); j++) {
            if (epgBeans.get(j).getTime() <= now && now <= epgBeans.get(j).getEndTime()) {
                epgBeansArrayList.add(epgBeans.get(j));
                if (j+1 < epgBeans.size()) {// 如果第一页到了最后一个，从有的日期取之， 如果都没有就返回一个数据，否则三个数据
                    epgBeansArrayList.add(epgBeans.get(j+1));
                }else{
                    if (map.get(keyNextDay) != null && !((List<EpgBeans.EpgBean>)map.get(keyNextDay)).isEmpty()) {
                        epgBeansArrayList.add(((List<EpgBeans.EpgBean>)map.get(keyNextDay)).get(0));
                    }
                }
                return epgBeansArrayList;
            }
        }
        //// 如果没有，就翻看前一日期，并且返回最后一个和当日第一个。
        List<EpgBeans.EpgBean> preEpgBeans = (List<EpgBeans.EpgBean>)map.get(keyPreDay);
        if (preEpgBeans == null) {
            return null;
        }
        for (int j = 0; j < preEpgBeans.size(); j++) {
            if (preEpgBeans.get(j).getTime() <= now && now <= preEpgBeans.get(j).getEndTime()) {
                epgBeansArrayList.add(preEpgBeans.get(j));
                if (j+1 < preEpgBeans.size()) {// 如果第一页到了最后一个，从有的日期取之， 如果都没有就返回一个数据，否则三个数据
                    epgBeansArrayList.add(preEpgBeans.get(j+1));
                }else{
                    if (!epgBeans.isEmpty()) {
                        epgBeansArrayList.add(epgBeans.get(0));
                    }
                }
                return epgBeansArrayList;
            }
        }
        // No programme in today or the previous day covers now.
        return null;
    }

    /**
     * 解析 epg 文件
     *
     * @param file epg 文件
     * @return EpgBeans
     */
    public static ArrayList<EpgBeans> parseEpgFile(File file) {
        // Try-with-resources closes both readers; FileReader decodes with the platform default
        // charset.
        try (Reader reader = new java.io.FileReader(file); JSONReader parser = new JSONReader(reader)) {
            parser.startArray();
            ArrayList<EpgBeans> channelEpgs = new ArrayList<>();
            // Each object in the outer array is one channel. Three keys are handled: a programme
            // array, a playback flag and an integer id. Any other key's value is read and dropped.
            while (parser.hasNext()) {
                parser.startObject();
                EpgBeans epgBeans = new EpgBeans();
                while (parser.hasNext()) {
                    String key = parser.readString();
                    if (key.equals(com.bumptech.glide.d_2.n("", ""))) {
                        parser.startArray();
                        ArrayList<EpgBeans.EpgBean> epgList = new ArrayList<>();
                        // Each programme object yields one EpgBean, added even if none of its keys
                        // matched.
                        while (parser.hasNext()) {
                            parser.startObject();
                            EpgBeans.EpgBean epgBean = new EpgBeans.EpgBean();
                            while (parser.hasNext()) {
                                String itemKey = parser.readString();
                                // Every value is read before the keys are compared, which keeps
                                // the reader in step even for unmatched keys. A null value becomes
                                // "", and "" fails to parse as a time and aborts the whole file.
                                String value = "";
                                Object rawValue = parser.readObject();
                                if (rawValue != null) {
                                    value = rawValue.toString();
                                }
                                // A fixed replacement is applied to the text before epgDateFormat
                                // parses it into epoch millis.
                                if (itemKey.equals(com.bumptech.glide.d_2.n("", "")))
                                    epgBean.setEndTime(epgDateFormat.parse(value.replace(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", ""))).getTime());
                                if (itemKey.equals(com.bumptech.glide.d_2.n("", "")))
                                    epgBean.setId(value);
                                if (itemKey.equals(com.bumptech.glide.d_2.n("", "")))
                                    epgBean.setName(value);
                                if (itemKey.equals(com.bumptech.glide.d_2.n("", ""))) {
                                    epgBean.setPlaybackUrl(value);
                                    // The continue only skips the start-time check that follows.
                                    continue;
                                }
                                if (itemKey.equals(com.bumptech.glide.d_2.n("", "")))
                                    epgBean.setTime(epgDateFormat.parse(value.replace(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", ""))).getTime());
                            }
                            parser.endObject();
                            epgList.add(epgBean);
                        }
                        parser.endArray();
                        epgBeans.setEpg(epgList);
                    } else if (key.equals(com.bumptech.glide.d_2.n("", ""))) {
                        epgBeans.setHasPlayBack(Boolean.parseBoolean(parser.readObject().toString()));
                    } else if (key.equals(com.bumptech.glide.d_2.n("", ""))) {
                        // A non-integer id throws NumberFormatException, which ends parsing of the
                        // whole file.
                        epgBeans.setId(Integer.parseInt(parser.readObject().toString()));
                    } else {
                        parser.readObject();
                    }
                }
                channelEpgs.add(epgBeans);
                parser.endObject();
            }
            parser.endArray();
            return channelEpgs;
        } catch (Throwable e) {
            // Checked exceptions such as IOException or ParseException reach the caller unchanged;
            // EpgStoreThread catches them as Exception.
            throw sneakyThrow(e);
        }
    }

    // 原样抛出异常，不包装受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the original throwable is thrown as is. The method never returns; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
