package app.home;

import android.view.View;

import com.grupopanda.newp2p.R;

import org.bitspark.android.beans.ChannelBean;
import app.ui.ToastUtils;
import app.history.FilterHelper;
import app.history.EpisodeAdapter;

public final class SourceClickListener implements FilterHelper {
    public final ActivityContext fragment;
    public final EpisodeAdapter adapter;
    public final ChannelBean channel;

    public SourceClickListener(ActivityContext activityContext, EpisodeAdapter thisAdapter, ChannelBean channelBean) {
        this.fragment = activityContext;
        this.adapter = thisAdapter;
        this.channel = channelBean;
    }

    @Override
    public final void onItemSelected(int index, View view) {
        ActivityContext activityContext = this.fragment;
        if (!activityContext.viewModel.programsLoaded) {
            ToastUtils.makeText(this.fragment.i(), 0, this.fragment.l().getString(R.string.advise_delete_outdated_programs)).show();
            return;
        }
        activityContext.viewModel.selectedSource = (ChannelBean.SourcesBean) this.adapter.sources.get(index);
        this.fragment.viewModel.selectSource(index, this.channel, this.adapter.sources);
    }
}
