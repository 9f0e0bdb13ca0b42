/*
 * Filter that builds the visible history list for a HistoryAdapter from its allItems, ignoring the
 * constraint text. Entries are kept by type: live entries need a known channel, playback entries
 * also need a matching programme, and VOD and static entries are always kept. Untyped entries are
 * classified from their address and given a type. Unless restricted content is unlocked, live,
 * playback and VOD entries whose known channel is level 18 or above are dropped first.
 * publishResults replaces the adapter's items and redraws the whole list.
 */
package app.history;

import android.widget.Filter;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;

import app.auth.ChannelGroupLoader;
import app.auth.EpgUtils;

/**
 * Filters history entries based on accessible channels.
 */
public final class HistoryFilter extends Filter {

    public final HistoryAdapter adapter;

    public HistoryFilter(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        final List<HistoryBean> result = new ArrayList<>();

        com.bumptech.glide.d_2.n("", "");
        com.bumptech.glide.d_2.n("", "");
        adapter.videoType.name();

        if (adapter.allItems != null) {
            for (int index = 0; index < adapter.allItems.size(); index++) {
                HistoryBean bean = (HistoryBean) adapter.allItems.get(index);

                // Channels of level 18 and above are left out unless unlocked
                if (!Spark.restrictedUnlocked) {
                    // Live and playback entries take the else branch. Of the rest, only VOD
                    // entries are checked, so static and untyped entries pass this step.
                    if (bean.type != Constants.VIDEO_TYPE.BSLIVE && bean.type != Constants.VIDEO_TYPE.BSPALYBACK) {
                        if (bean.type == Constants.VIDEO_TYPE.BSVOD && ChannelGroupLoader.channelsById != null
                                && ChannelGroupLoader.channelsById.get(bean.chid) != null
                                && ((ChannelBean) ChannelGroupLoader.channelsById.get(bean.chid)).getLevel() >= 18) {
                            Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", ""));
                            continue;
                        }
                    } else if (ChannelGroupLoader.channelsById != null
                            && ChannelGroupLoader.channelsById.get(bean.chid) != null
                            && ((ChannelBean) ChannelGroupLoader.channelsById.get(bean.chid)).getLevel() >= 18) {
                        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", ""));
                        continue;
                    }
                }

                // A live entry is dropped when channelsById is null or lacks its chid, even when
                // restricted content is unlocked.
                if (bean.type == Constants.VIDEO_TYPE.BSLIVE) {
                    if (ChannelGroupLoader.channelsById != null && ChannelGroupLoader.channelsById.get(bean.chid) != null) {
                        result.add(bean);
                    }
                } else if (bean.type == Constants.VIDEO_TYPE.BSPALYBACK) {
                    if (ChannelGroupLoader.channelsById != null && ChannelGroupLoader.channelsById.get(bean.chid) != null
                            && EpgUtils.findProgram(bean.chid, bean.subId) != null) {
                        result.add(bean);
                    }
                } else if (bean.type == Constants.VIDEO_TYPE.BSVOD || bean.type == Constants.VIDEO_TYPE.STATIC) {
                    result.add(bean);
                } else if (bean.type == null) {
                    // Untyped entries with a null address are dropped. Otherwise the first
                    // substring match marks an entry live. The second marks it playback when its
                    // programme exists and VOD when it does not. Any other address becomes VOD,
                    // and all of these entries are kept.
                    if (bean.address != null) {
                        if (bean.address.contains(com.bumptech.glide.d_2.n("", ""))) {
                            result.add(bean);
                            // Once the type is set, the next filtering run takes the typed
                            // branches above, where a live entry must then also have a known
                            // channel.
                            bean.type = Constants.VIDEO_TYPE.BSLIVE;

                        } else if (bean.address.contains(com.bumptech.glide.d_2.n("", ""))) {
                            if (EpgUtils.findProgram(bean.chid, bean.subId) != null) {
                                result.add(bean);
                                bean.type = Constants.VIDEO_TYPE.BSPALYBACK;
                            } else {
                                result.add(bean);
                                bean.type = Constants.VIDEO_TYPE.BSVOD;
                            }
                        } else {
                            result.add(bean);
                            bean.type = Constants.VIDEO_TYPE.BSVOD;
                        }
                    }
                }
            }
        }

        filterResults.count = result.size();
        filterResults.values = result;

        com.bumptech.glide.d_2.n("", "");
        com.bumptech.glide.d_2.n("", "");
        adapter.videoType.name();
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Only the items reference is replaced, so allItems stays whole and the next run starts
        // from the full list again.
        adapter.items = (List<HistoryBean>) filterResults.values;
        com.bumptech.glide.d_2.n("", "");
        com.bumptech.glide.d_2.n("", "");
        adapter.videoType.name();
        adapter.notifyDataSetChanged();
    }
}
