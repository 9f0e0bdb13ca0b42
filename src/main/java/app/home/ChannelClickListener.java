/*
 * Starts playback of a channel's first source when its view is clicked. Until the fragment's view
 * model reports programs as loaded, it only shows a toast. After that it records the chosen source
 * and sets the requested flag on the shared view model. It then posts message code 80 to the
 * activity's static handler, with a bundle holding the address, channel id, level, name, source
 * id, subtitle, category and a video type.
 */
package app.home;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.grupopanda.newp2p.R;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

public final class ChannelClickListener implements View.OnClickListener {
    public final VodDetailFragment fragment;
    public final ChannelBean channel;

    public ChannelClickListener(VodDetailFragment fragment, ChannelBean channelBean) {
        this.fragment = fragment;
        this.channel = channelBean;
    }

    @Override
    public final void onClick(View view) {
        // No view-model state changes and no message is sent while programs are not loaded.
        if (!this.fragment.viewModel.programsLoaded) {
            Toast.makeText(this.fragment.getContext(), this.fragment.getResources().getString(R.string.advise_delete_outdated_programs), Toast.LENGTH_SHORT).show();
            return;
        }
        // get(0) on an empty source list throws, before any state is changed.
        this.fragment.viewModel.selectedSource = (ChannelBean.SourcesBean) this.channel.getSources().get(0);
        this.fragment.viewModel.requested = true;
        Message message = new Message();
        message.what = 80;
        ChannelBean.SourcesBean source = (ChannelBean.SourcesBean) this.channel.getSources().get(0);
        String address = source.getAddress();
        // With an empty or null address, the source and requested flag have already been set, but
        // no message is posted.
        if (!TextUtils.isEmpty(address)) {
            Bundle extras = new Bundle();
            extras.putString(com.bumptech.glide.d_2.n("", ""), address);
            extras.putInt(com.bumptech.glide.d_2.n("", ""), this.channel.getChid());
            extras.putInt(com.bumptech.glide.d_2.n("", ""), this.channel.getLevel());
            extras.putString(com.bumptech.glide.d_2.n("", ""), this.channel.getName().getInit());
            extras.putString(com.bumptech.glide.d_2.n("", ""), String.valueOf(source.getId()));
            extras.putString(com.bumptech.glide.d_2.n("", ""), source.getSubTitle());
            extras.putString(com.bumptech.glide.d_2.n("", ""), this.fragment.viewModel.category.name());
            // The video type is BSVOD when the address starts with either of two prefixes; every
            // other address gets STATIC.
            extras.putString(com.bumptech.glide.d_2.n("", ""), (address.startsWith(com.bumptech.glide.d_2.n("", "")) || address.startsWith(com.bumptech.glide.d_2.n("", ""))) ? Constants.VIDEO_TYPE.BSVOD.name() : Constants.VIDEO_TYPE.STATIC.name());
            message.setData(extras);
            Spark.handler.sendMessage(message);
        }
    }
}
