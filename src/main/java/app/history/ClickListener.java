package app.history;

import android.view.View;

/**
 * Clicks on list rows: 0 history row, 1 live channel row, 2 live group row, 4 episode.
 */
public final class ClickListener implements View.OnClickListener {
    /**
     * Typed Object because it holds different adapters; type decides the cast, so type and adapter
     * must match or a ClassCastException follows.
     */
    public final Object adapter;
    public final int position;
    public final int type;

    public ClickListener(Object adapter, int position, int type) {
        this.adapter = adapter;
        this.position = position;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Type values not listed here, such as 3, do nothing.
        switch (type) {
            case 0:
                ((HistoryAdapter) adapter).owner.onItemSelected(position, v);
                break;
            // Passes the row's selected state, which ChannelRowFocusListener keeps true while the
            // row has focus.
            case 1:
                ((ChannelAdapter) adapter).listener.onItemClick(v, position, v.isSelected());
                break;
            case 2:
                ((GroupAdapter) adapter).listener.onItemClick(v, position, v.isSelected());
                break;
            case 4: {
                EpisodeAdapter episodes = (EpisodeAdapter) adapter;
                // Both old and new rows are rebound so the mark moves. Example: 2 selected, click
                // on 5 gives selectedPosition 5 and rebinds rows 2 and 5.
                int last = episodes.selectedPosition;
                episodes.selectedPosition = position;
                episodes.notifyItemChanged(last);
                episodes.notifyItemChanged(position);
                episodes.clickListener.onItemSelected(position, v);
                break;
            }
        }
    }
}
