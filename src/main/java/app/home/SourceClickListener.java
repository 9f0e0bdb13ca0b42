package app.home;

import android.view.View;
import android.widget.Toast;

import com.grupopanda.newp2p.R;

import org.bitspark.android.beans.ChannelBean;
import app.history.ItemSelectedListener;
import app.history.EpisodeAdapter;

/**
 * Handles picking an episode source on the detail screen. While programs are not loaded it only
 * shows a toast. Otherwise it records the chosen source on the shared view model and passes the
 * index, channel and the adapter's whole source list to selectSource.
 */
public final class SourceClickListener implements ItemSelectedListener {
    public final VodDetailFragment fragment;
    public final EpisodeAdapter adapter;
    public final ChannelBean channel;

    public SourceClickListener(VodDetailFragment fragment, EpisodeAdapter adapter, ChannelBean channelBean) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.channel = channelBean;
    }

    @Override
    public final void onItemSelected(int index, View view) {
        if (!this.fragment.viewModel.programsLoaded) {
            Toast.makeText(this.fragment.getContext(), this.fragment.getResources().getString(R.string.advise_delete_outdated_programs), Toast.LENGTH_SHORT).show();
            return;
        }
        // The index refers to adapter.sources and must be within that list.
        this.fragment.viewModel.selectedSource = (ChannelBean.SourcesBean) this.adapter.sources.get(index);
        this.fragment.viewModel.selectSource(index, this.channel, this.adapter.sources);
    }
}
