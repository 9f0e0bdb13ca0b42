/*
 * Click handler for one channel cell of a VodGridAdapter. It moves the grid's selection to the
 * clicked position, marks the list as focused in VodFragment's shared static state, and forwards
 * the click to the adapter's item listener. It then sets the hosting fragment's
 * channelState.enabled from that fragment's channelFlags map, keyed by the channel id as a string.
 * When the id is absent, it instead issues an uncached GET request, and a ChannelInfoCallback
 * handles the reply.
 */
package app.history;

import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.beans.ChannelBean;

import app.auth.AuthManager;
import app.auth.ServerConfig;
import app.home.ChannelInfoCallback;
import app.home.VodFragment;
import app.player.AdapterConfig;
import app.player.AppInfo;

public final class ChannelClickListener implements View.OnClickListener {

    public final ChannelBean channel;
    public final int position;
    public final VodGridAdapter adapter;
    public final ChannelViewHolder holder;

    public ChannelClickListener(VodGridAdapter adapter, int position, final ChannelViewHolder holder, final ChannelBean channel) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        int lastPosition = adapter.selectedPosition;
        adapter.selectedPosition = position;
        // Both rows are notified after selectedPosition changes, so the old one loses and the new
        // one gains the highlight. Clicking the selected cell again notifies the same row twice.
        adapter.notifyItemChanged(lastPosition);
        adapter.notifyItemChanged(adapter.selectedPosition);

        VodFragment.focusState = AdapterConfig.FOCUS_LIST;
        VodFragment.focusedView = this.holder.itemView;
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position, view);

            if (adapter.itemClickListener != null) {

                // The host is cast to VodFragment, so a grid whose listener has any other host
                // throws ClassCastException here.
                VodFragment page = (VodFragment) adapter.itemClickListener.host;
                // Enabled is the default. A cached flag for this channel overrides it, and a
                // stored null value counts as false.
                page.channelState.enabled = true;

                String sid = String.valueOf(channel.getChid());
                if (page.channelFlags.containsKey(sid)) {
                    page.channelState.enabled = Boolean.TRUE.equals(page.channelFlags.get(sid));

                    Log.i(VodFragment.TAG, com.bumptech.glide.d_2.n("", ""));
                } else {
                    // Channel not cached yet: ask the server
                    String url = AuthManager.resolveUrl(ServerConfig.apiBase) + com.bumptech.glide.d_2.n("", "") + channel.getChid();
                    url = AuthManager.appendToken(url);

                    try {
                        // Requests tagged with this page are cancelled first, so earlier lookups
                        // from this page are dropped before the new one starts.
                        OkGo.getInstance().cancelTag(page);
                        OkGo.get(url).removeHeader(com.bumptech.glide.d_2.n("", ""))
                                .headers(com.bumptech.glide.d_2.n("", ""), AppInfo.userAgent)
                                .tag(page)
                                .cacheMode(CacheMode.NO_CACHE)
                                .execute(new ChannelInfoCallback(page, sid, channel, position));
                    } catch (Exception ignored) {
                        Log.i(VodFragment.TAG, com.bumptech.glide.d_2.n("", ""));
                    }
                }
            }
        }


    }
}
