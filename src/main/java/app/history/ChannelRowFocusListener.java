/*
 * One per live channel row, bound to its adapter and position.
 */
package app.history;

import android.view.View;

import org.bitspark.android.beans.ChannelBean;

/** Focus on a live channel row: the row is selected while focused, the adapter remembers it and its listener is told. */
public final class ChannelRowFocusListener implements View.OnFocusChangeListener {

    public final ChannelAdapter host;

    public final int position;

    public ChannelRowFocusListener(ChannelAdapter adapter, int position,
                              ChannelBean channelBean) {
        this.host = adapter;
        this.position = position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // With focusEnabled off, focus changes leave the row and the listener untouched.
        if (host.focusEnabled) {
            v.setSelected(hasFocus);
            if (hasFocus) {
                host.setSelectedView(v);
            }
            // The listener is told only while the position is inside the adapter's items, so a
            // stale row left after the list shrank stays silent.
            if (position < host.items.size()) {
                host.listener.onItemFocusChange(v, hasFocus);
            }
        }
    }
}
