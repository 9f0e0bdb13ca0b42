/*
 * Focus helpers: a focus request that ignores null, and a scroll-then-focus helper for
 * RecyclerView lists.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Focus helpers of the TV lists. */
public final class FocusUtils {

    public static void requestFocus(View view) {
        if (view != null) {
            view.requestFocus();
        }
    }

    /** Scrolls the list to the item at position and gives it the focus once it is laid out. */
    public static void focusItem(RecyclerView list, RecyclerView.Adapter adapter, int position) {
        // Out-of-range positions do nothing; with an empty adapter, every position is out of
        // range.
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        list.scrollToPosition(position);
        // The row may not exist until the scroll has been laid out, so the lookup waits for a
        // later pass of the message loop. If the row is still not bound then, no focus is given.
        list.post(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.itemView.requestFocus();
            }
        });
    }
}
