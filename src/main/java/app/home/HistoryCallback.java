/*
 * Handles the detail answer for a history entry. loadingDetail is cleared on success and on error
 * alike. A usable answer opens VodDetailFragment at the episode whose source id matches
 * history.subId and selects that source.
 */
package app.home;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;

/** Answer of the detail request of a VOD history entry: open its detail and play its episode. */
public final class HistoryCallback extends StringCallback {
    public final HistoryFragment fragment;
    public final HistoryBean history;

    public HistoryCallback(HistoryFragment fragment, HistoryBean history) {
        this.fragment = fragment;
        this.history = history;
    }

    @Override
    public void onSuccess(Response<String> response) {
        fragment.viewModel.loadingDetail = false;
        ChannelBean bean = ChannelInfoCallback.parse(response.body());
        // Opens nothing when the answer has no sources or the page has no detail container.
        if (bean == null || bean.getSources() == null || bean.getSources().isEmpty() || fragment.detailContainer == null) {
            return;
        }
        List sources = bean.getSources();
        int index = 0;
        // The loop keeps the last match and defaults to 0 when none matches, e.g. subId "42" with
        // source ids 10, 42, 57 gives index 1.
        for (int i = 0; i < sources.size(); i++) {
            if (String.valueOf(((ChannelBean.SourcesBean) sources.get(i)).getId()).equals(history.subId)) {
                index = i;
            }
        }
        VodDetailFragment page = VodDetailFragment.open(fragment, fragment.detailContainer, bean, true, index);
        page.viewModel.selectSource(index, bean, sources);
    }

    @Override
    public void onError(Response<String> response) {
        fragment.viewModel.loadingDetail = false;
    }
}
