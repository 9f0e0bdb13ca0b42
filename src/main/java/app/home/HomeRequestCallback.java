/*
 * Handles the string answers of HomeFragment's requests, choosing the work by action. Action 1
 * parses a JSON array of events and passes a copy to HomeFragment.showEvents; a parse failure is
 * only logged. Any other action parses one channel and opens its VOD detail in the fragment's
 * container, then plays the first source through the detail's view model.
 */
package app.home;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EventBean;

/** HomeFragment's requests: 0 the VOD item of an event (open and play it), 1 the home events. */
public final class HomeRequestCallback extends StringCallback {
    public final HomeFragment fragment;
    public final int action;

    public HomeRequestCallback(HomeFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (action == 1) {
            try {
                // The parsed list is copied into an ArrayList because showEvents is given that
                // type.
                HomeFragment.showEvents(fragment, new ArrayList<>(JSON.parseArray(response.body(), EventBean.class)));
            } catch (Exception e) {
                Log.i(HomeFragment.TAG, com.bumptech.glide.d_2.n("", "") + e);
            }
            return;
        }
        ChannelBean bean = ChannelInfoCallback.parse(response.body());
        // Nothing opens without a parsed channel, a non-empty source list and a container, because
        // selectSource below reads index 0 of the sources.
        if (bean == null || bean.getSources() == null || bean.getSources().isEmpty() || fragment.vodDetailContainer == null) {
            return;
        }
        VodDetailFragment page = VodDetailFragment.open(fragment, fragment.vodDetailContainer, bean, true, 0);
        // This runs right after open returns, before the detail's views exist; selectSource only
        // sets the model and selectedIndex, which bind reads later.
        page.viewModel.selectSource(0, bean, bean.getSources());
    }
}
