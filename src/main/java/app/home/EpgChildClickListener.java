/*
 * Captures the fragment and channel id at creation and forwards each programme click to
 * LiveChannelFragment.onEpgChildClick, whose result tells the list whether the click was handled.
 */
package app.home;

import android.view.View;
import android.widget.ExpandableListView;

/** Click on an EPG programme: play it back. */
public final class EpgChildClickListener implements ExpandableListView.OnChildClickListener {
    public final LiveChannelFragment fragment;
    public final int channelId;

    public EpgChildClickListener(LiveChannelFragment fragment, int channelId) {
        this.fragment = fragment;
        this.channelId = channelId;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return LiveChannelFragment.onEpgChildClick(fragment, v, groupPosition, childPosition, channelId);
    }
}
