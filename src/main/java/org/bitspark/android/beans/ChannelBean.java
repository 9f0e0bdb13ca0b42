/*
 * Describes one live channel from the channel list. It holds ids, an access level, a catch-up
 * flag, the channel whose guide it shares, a name, a logo, stream sources and group tags. Every
 * field has a getter and setter pair, the shape JSON.parseArray fills in the loader test. The
 * nested types are serializable too, so a whole channel can be stored or passed on.
 */
package org.bitspark.android.beans;

import java.io.Serializable;
import java.util.List;

/** One live channel of the channel list. */
public class ChannelBean implements Serializable {
    private int chid;
    private int sid;
    /**
     * In the loader test, a level-18 channel is left out of All and of open groups.
     */
    private int level;
    /**
     * The chid of another channel whose guide this one uses. EpgUtils.getEpgId returns it instead
     * of the own chid once it is set; in the test, 0 gives 7 and 1 gives 1.
     */
    private int epgSameAs;
    private boolean hasPlayBack;
    private TextBean name;
    private LogoBean logo;
    private List<SourcesBean> sources;
    private List<TagsBean> tags;

    public int getChid() { return chid; }
    public void setChid(int chid) { this.chid = chid; }
    /**
     * ChannelGroupLoader indexes channels by this value in channelsBySid; in the test, sid 103
     * finds chid 3.
     */
    public int getSid() { return sid; }
    public void setSid(int sid) { this.sid = sid; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getEpgSameAs() { return epgSameAs; }
    public void setEpgSameAs(int epgSameAs) { this.epgSameAs = epgSameAs; }
    public boolean isHasPlayBack() { return hasPlayBack; }
    public void setHasPlayBack(boolean hasPlayBack) { this.hasPlayBack = hasPlayBack; }
    public TextBean getName() { return name; }
    public void setName(TextBean name) { this.name = name; }
    public LogoBean getLogo() { return logo; }
    public void setLogo(LogoBean logo) { this.logo = logo; }
    /**
     * Returns a raw List, unlike getTags, so callers must cast each element to SourcesBean.
     */
    public List getSources() { return sources; }
    public void setSources(List<SourcesBean> sources) { this.sources = sources; }
    public List<TagsBean> getTags() { return tags; }
    public void setTags(List<TagsBean> tags) { this.tags = tags; }

    public static class LogoBean implements Serializable {
        /**
         * A logo URL is reached as getLogo().getImage().getBig() or getSmall(). Any level stays
         * null when the data leaves it out.
         */
        private ImageBean image;

        public ImageBean getImage() { return image; }
        public void setImage(ImageBean image) { this.image = image; }

        public static class ImageBean implements Serializable {
            private String big;
            private String small;

            public String getBig() { return big; }
            public void setBig(String big) { this.big = big; }
            public String getSmall() { return small; }
            public void setSmall(String small) { this.small = small; }
        }
    }

    public static class SourcesBean implements Serializable {
        private int id;
        private String address;
        private String subTitle;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getSubTitle() { return subTitle; }
        public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    }

    /** A group tag of the channel; type 104 marks catch-up. */
    public static class TagsBean implements Serializable {
        private int id;
        private int type;
        /**
         * A group built from a restricted tag keeps the level-18 channel that open groups drop, as
         * the loader test expects.
         */
        private boolean restrictedAccess;
        private TextBean name;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public boolean isRestrictedAccess() { return restrictedAccess; }
        public void setRestrictedAccess(boolean restrictedAccess) { this.restrictedAccess = restrictedAccess; }
        public TextBean getName() { return name; }
        public void setName(TextBean name) { this.name = name; }
    }
}
