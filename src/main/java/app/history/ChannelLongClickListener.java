/*
 * Turns a long press on a channel row into a favorite toggle in the owning live-channel fragment,
 * flagging the adapter as pending selection first.
 */
package app.history;

import android.view.View;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.beans.ChannelBean;

import app.home.LiveChannelFragment;

public final class ChannelLongClickListener implements View.OnLongClickListener {

    public final ChannelAdapter host;

    public final int position;

    public ChannelLongClickListener(ChannelAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        host.pendingSelect = true;
        LiveChannelFragment fragment = host.listener.owner;
        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + LiveChannelFragment.selectedChannelId);
        ChannelBean channelBean = (ChannelBean) v.getTag();
        // Rows whose tag holds no channel skip the toggle.
        if (channelBean != null) {
            fragment.toggleFavorite(channelBean, position);
        }
        // True consumes the long press so no ordinary click follows.
        return true;
    }
}
