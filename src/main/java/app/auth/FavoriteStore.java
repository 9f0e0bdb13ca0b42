/*
 * Keeps the favourite VOD ids and the VOD tag list as shared static state. refresh() rebuilds the
 * id set from HistoryCache.favoriteVods, so callers change that queue first and call refresh()
 * after it. getTagById() searches tags one by one.
 */
package app.auth;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bitspark.android.beans.ChannelBean;

/** VOD favourites (ids of HistoryCache.favoriteVods) and the VOD tags loaded by the VOD page. */
public final class FavoriteStore {
    /** Ids ("" + chid) of the favourite VOD items. */
    public static Set<String> favorites = new HashSet<>();
    /** VOD tags (ChannelBean.TagsBean), set by the VOD page when it loads them. */
    public static List tags = new ArrayList();

    /** Rebuilds favorites from HistoryCache.favoriteVods after a change. */
    public static void refresh() {
        // A new set is filled and swapped in at the end, so readers of favorites never see a
        // half-built set; a null queue gives an empty set.
        Set<String> ids = new HashSet<>();
        if (HistoryCache.favoriteVods != null) {
            for (Object bean : HistoryCache.favoriteVods) {
                if (bean instanceof ChannelBean) { // the queue may be read back from another's key
                    // Ids are kept as decimal strings, e.g. chid 42 becomes "42", so lookups must
                    // use the same form.
                    ids.add("" + ((ChannelBean) bean).getChid());
                }
            }
        }
        favorites = ids;
    }

    /**
     * Returns the first tag whose id matches, or null when none does or tags is empty.
     */
    public static ChannelBean.TagsBean getTagById(int id) {
        for (Object tag : tags) {
            if (((ChannelBean.TagsBean) tag).getId() == id) {
                return (ChannelBean.TagsBean) tag;
            }
        }
        return null;
    }
}
