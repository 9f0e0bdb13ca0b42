package app.history;

import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.DebugFlags;

import app.auth.AuthManager;
import app.auth.ServerConfig;
import app.home.ChannelInfoCallback;
import app.home.UiHandler;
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
        int lastId = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(lastId);
        adapter.notifyItemChanged(adapter.selectedPosition);

        UiHandler.focusState = AdapterConfig.FOCUS_LIST;
        UiHandler.focusedView = this.holder.itemView;
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position, view);

            if (adapter.itemClickListener != null) {

                UiHandler h = (UiHandler) adapter.itemClickListener.host;
                h.channelState.enabled = true;

                ChannelBean item = channel;

                String sid = String.valueOf(item.getChid());
                if (h.channelFlags.containsKey(sid)) {
                    h.channelState.enabled = Boolean.TRUE.equals(h.channelFlags.get(sid));

                    boolean debug = DebugFlags.enabled;
                    Log.i(UiHandler.TAG, com.bumptech.glide.d_2.n("", ""));
                } else {
                    // Channel not cached yet: ask the server
                    String url = AuthManager.resolveUrl(ServerConfig.apiBase) + com.bumptech.glide.d_2.n("", "") + item.getChid();
                    url = AuthManager.appendToken(url);

                    try {
                        OkGo.getInstance().cancelTag(h);
                        GetRequest getRequest = OkGo.get(url);
                        GetRequest getRequest2 = (GetRequest) getRequest.removeHeader(com.bumptech.glide.d_2.n("", ""));

                        String str = AppInfo.userAgent;

                        GetRequest getRequest3 = (GetRequest) getRequest2.headers(com.bumptech.glide.d_2.n("", ""), str);
                        GetRequest getRequest4 = (GetRequest) getRequest3.tag(h);
                        GetRequest getRequest5 = (GetRequest) getRequest4.cacheMode(CacheMode.NO_CACHE);
                        getRequest5.execute(new ChannelInfoCallback(h, sid, item, position));
                    } catch (Exception ignored) {
                        boolean debug = DebugFlags.enabled;
                        Log.i(UiHandler.TAG, com.bumptech.glide.d_2.n("", ""));
                    }
                }
            }
        }


    }
}
