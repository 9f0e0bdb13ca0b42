/*
 * Restores focus in the live channel grid once posted. Any action other than 2 refocuses the
 * adapter's remembered selectedView. Action 2 focuses the item at the adapter's current index.
 */
package app.home;

import app.ui.FocusUtils;

/** Posted on the channel grid: 0/1 focus the remembered channel row, 2 focus the playing channel. */
public final class ViewPostRunnable implements Runnable {
    public final LiveChannelFragment fragment;
    public final int action;

    public ViewPostRunnable(LiveChannelFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void run() {
        if (action != 2) {
            FocusUtils.requestFocus(fragment.channelAdapter.selectedView);
            return;
        }
        int index = fragment.channelAdapter.findCurrentIndex();
        // A negative index, such as -1 when no channel matches, falls back to the first item.
        FocusUtils.focusItem(fragment.channelGrid, fragment.channelAdapter, Math.max(index, 0));
    }
}
