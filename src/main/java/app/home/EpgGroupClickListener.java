/*
 * Delegates day clicks to LiveChannelFragment.toggleGroup; returning true tells ExpandableListView
 * the click is handled, so its own expand or collapse does not also run.
 */
package app.home;

import android.view.View;
import android.widget.ExpandableListView;

/** Click on an EPG day: expand or collapse it. */
public final class EpgGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final LiveChannelFragment fragment;

    public EpgGroupClickListener(LiveChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        LiveChannelFragment.toggleGroup(fragment, parent, groupPosition);
        return true;
    }
}
