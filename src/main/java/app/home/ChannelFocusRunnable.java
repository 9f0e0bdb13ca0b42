/*
 * Posted work that refocuses a live channel row; type decides how owner, index and extra are read,
 * and owner must be of the class that type expects.
 */
package app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.player.SparkHandler;
import app.ui.FocusUtils;

/**
 * Runnables by type that put the focus back on a live channel row:
 * 2 after un-favouriting in the favourites group (row index, or the last row);
 * 8 after the guide was refreshed, on the row of the channel that was selected (if the list has the focus).
 */
public final class ChannelFocusRunnable implements Runnable {
    public final Object owner;
    public final int index;
    public final Object extra;
    public final int type;

    public ChannelFocusRunnable(Object owner, int index, Object extra, int type) {
        this.owner = owner;
        this.index = index;
        this.extra = extra;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 2: {
                LiveChannelFragment fragment = (LiveChannelFragment) owner;
                // Clamps to the last row of the list in extra, e.g. index 5 with 3 items left
                // focuses row 2; an empty list gives -1.
                int position = Math.min(index, ((List) extra).size() - 1);
                FocusUtils.focusItem(fragment.channelGrid, fragment.channelAdapter, position);
                break;
            }
            case 8: {
                // Here owner is the handler, and the fragment is reached through its spark
                // reference.
                LiveChannelFragment fragment = ((SparkHandler) owner).spark.liveFragment;
                RecyclerView.ViewHolder holder = fragment.channelGrid.findViewHolderForAdapterPosition(index);
                // Does nothing when the row is off screen, when extra is already that row's view,
                // or when focus is outside the channel list, so a refresh never takes focus from
                // elsewhere.
                if (holder != null && holder.itemView != extra && fragment.channelGrid.hasFocus()) {
                    fragment.channelAdapter.setSelectedView(holder.itemView);
                    holder.itemView.requestFocus();
                }
                break;
            }
        }
    }
}
