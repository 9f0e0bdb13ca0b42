/*
 * Focus listener for one episode row. While the row has focus its title view is selected, which
 * lets a marquee TextView scroll. Each change is then passed on to the adapter's focusListener.
 */
package app.history;

import android.view.View;

import org.bitspark.android.beans.ChannelBean;

/** Focus on an episode: its title scrolls while focused, and the adapter's focusListener is told. */
public final class EpisodeFocusListener implements View.OnFocusChangeListener {
    public final EpisodeAdapter adapter;
    public final EpisodeViewHolder holder;
    public final ChannelBean.SourcesBean source;
    public final int position;

    public EpisodeFocusListener(EpisodeAdapter adapter, EpisodeViewHolder holder, ChannelBean.SourcesBean source, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.source = source;
        this.position = position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        holder.text.setSelected(hasFocus);
        // The adapter's focusListener must be set, and it hears both gaining and losing focus.
        adapter.focusListener.onFocusChange(v, hasFocus);
    }
}
