package app.history;

import android.view.View;

import org.bitspark.android.beans.ChannelBean;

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
        int[] loc =new int[2];
        v.getLocationInWindow(loc);
        if (host.focusEnabled) {
            v.setSelected(hasFocus);
            if (hasFocus) {
                host.setSelectedView(v);
            }
            if (position < host.items.size()) {
                host.listener.onItemFocusChange(v, hasFocus);
            }
        }
    }
}
