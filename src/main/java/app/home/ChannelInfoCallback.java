/*
 * Handles the detail request of one VOD item keyed by sid. A parsed answer with at least one
 * source counts as playable and is cached in page.details, and a successful answer always records
 * the verdict in channelFlags. Success and error both end in show, which enables or disables the
 * page's channel state and updates the detail view if one exists. When the answer is unusable, the
 * original item is shown instead.
 */
package app.home;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.bitspark.android.beans.ChannelBean;

/** Answer of the detail request of a chosen video: remembers whether it can still be played, and the detail. */
public final class ChannelInfoCallback extends StringCallback {
    public final VodFragment page;
    public final String sid;
    public final ChannelBean item;
    public final int position;

    public ChannelInfoCallback(VodFragment page, String sid, ChannelBean item, int position) {
        this.page = page;
        this.sid = sid;
        this.item = item;
        this.position = position;
    }

    /** One VOD item from a detail answer (an object or a one-item list); null if none. */
    public static ChannelBean parse(String body) {
        // Accepts a JSON object or an array, taking the first element; an empty array, malformed
        // JSON or a null body (trim throws) all give null.
        try {
            String json = body.trim();
            if (json.startsWith("[")) {
                List<ChannelBean> list = JSON.parseArray(json, ChannelBean.class);
                return list.isEmpty() ? null : list.get(0);
            }
            return JSON.parseObject(json, ChannelBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        ChannelBean bean = parse(response.body());
        // Needs a parsed bean with a non-empty sources list, e.g. an answer whose sources is []
        // stores false.
        boolean playable = bean != null && bean.getSources() != null && !bean.getSources().isEmpty();
        page.channelFlags.put(sid, playable);
        if (playable) {
            page.details.put(sid, bean);
        }
        show(playable ? bean : item, playable);
    }

    @Override
    public void onError(Response<String> response) {
        // An error shows the original item as unplayable and leaves channelFlags and details
        // untouched.
        show(item, false);
    }

    public void show(ChannelBean channel, boolean playable) {
        page.channelState.enabled = playable;
        // detail can be null when no detail view is open; the enabled flag is updated anyway.
        if (page.detail != null) {
            page.detail.setChannel(channel, playable);
        }
    }
}
