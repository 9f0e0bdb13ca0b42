/*
 * Carries one channel's programme guide: the channel id, a catch-up flag and the programmes. Each
 * programme has a string id, a name, an optional catch-up URL and start and end times. Stored
 * guides are maps from a local day start to that day's EpgBean list, kept under the channel's key,
 * as the EpgJob test builds them.
 */
package org.bitspark.android.beans;

import java.io.Serializable;
import java.util.List;

/** The programme guide of one channel. */
public class EpgBeans implements Serializable {
    private int id;
    private boolean hasPlayBack;
    private List<EpgBean> epg;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public boolean isHasPlayBack() { return hasPlayBack; }
    public void setHasPlayBack(boolean hasPlayBack) { this.hasPlayBack = hasPlayBack; }
    public List<EpgBean> getEpg() { return epg; }
    public void setEpg(List<EpgBean> epg) { this.epg = epg; }

    /** One programme; times are epoch ms. */
    public static class EpgBean implements Serializable {
        /**
         * A string id. findProgram looks a programme up by it across every stored day of the
         * channel.
         */
        private String id;
        private String name;
        /**
         * The test sets it on a past programme, which the guide list then plays as catch-up when
         * it is chosen.
         */
        private String playbackUrl;
        private long time;
        private long endTime;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPlaybackUrl() { return playbackUrl; }
        public void setPlaybackUrl(String playbackUrl) { this.playbackUrl = playbackUrl; }
        public long getTime() { return time; }
        public void setTime(long time) { this.time = time; }
        public long getEndTime() { return endTime; }
        public void setEndTime(long endTime) { this.endTime = endTime; }
    }
}
