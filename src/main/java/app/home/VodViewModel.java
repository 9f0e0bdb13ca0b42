/*
 * Holds the state of one VodDetailFragment and makes its two requests. refresh fetches the channel
 * detail again and hands it to setChannel. selectSource records the chosen episode and asks the
 * app's central handler to play it with message 80 and a Bundle of the channel's and source's
 * fields. category is read from VodFragment.adapterConfig when the model is built, so a later
 * change there does not reach an open detail.
 */
package app.home;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.d_2;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import app.auth.AuthManager;
import app.auth.ServerConfig;
import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

/** State of a VOD detail page: its source (episode) choice and whether its data is current. */
public final class VodViewModel {
    public final VodDetailFragment owner;
    public Enum category = VodFragment.adapterConfig;
    public boolean programsLoaded;
    public boolean requested;
    public ChannelBean.SourcesBean selectedSource;
    public int selectedTab;

    public VodViewModel(VodDetailFragment owner) {
        this.owner = owner;
    }

    /** Asks the server for the detail again. */
    public void refresh() {
        // The url joins the resolved api base, a fixed suffix and the chid, then gets the token
        // appended. Tagging with owner lets the detail's requests be cancelled together.
        String url = AuthManager.appendToken(AuthManager.resolveUrl(ServerConfig.apiBase) + d_2.n("", "") + owner.channel.getChid());
        VodFragment.request(url, owner, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ChannelBean bean = ChannelInfoCallback.parse(response.body());
                // An unparsable answer leaves the page as it is.
                if (bean != null) {
                    owner.setChannel(bean, true);
                }
            }
        });
    }

    /** Plays the source at index of items (message 80, as the play button does for the first one). */
    public void selectSource(int index, ChannelBean channel, List items) {
        // index counts within items, which may be a page's subList. owner.selectedIndex is looked
        // up in the full list instead: index 3 on page 2 gives 43, taking the first equal source.
        ChannelBean.SourcesBean source = (ChannelBean.SourcesBean) items.get(index);
        selectedSource = source;
        requested = true;
        // Finding the source in the full list lets bind later reopen the right tab.
        owner.selectedIndex = channel.getSources().indexOf(source);
        String address = source.getAddress();
        // The choice is kept even with no address; only the play message is skipped.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString(d_2.n("", ""), address);
        extras.putInt(d_2.n("", ""), channel.getChid());
        extras.putInt(d_2.n("", ""), channel.getLevel());
        extras.putString(d_2.n("", ""), channel.getName().getInit());
        extras.putString(d_2.n("", ""), String.valueOf(source.getId()));
        extras.putString(d_2.n("", ""), source.getSubTitle());
        extras.putString(d_2.n("", ""), category.name());
        // Addresses with either of two prefixes are sent as BSVOD and all others as STATIC.
        extras.putString(d_2.n("", ""), (address.startsWith(d_2.n("", "")) || address.startsWith(d_2.n("", "")))
                ? Constants.VIDEO_TYPE.BSVOD.name() : Constants.VIDEO_TYPE.STATIC.name());
        Message message = new Message();
        message.what = 80;
        message.setData(extras);
        // The message is handled on Spark.handler's own looper, after this method has returned.
        Spark.handler.sendMessage(message);
    }
}
