/*
 * Long-press listener for live group rows and the history list.
 */
package app.history;

import android.view.View;

/** Long press on a live group row or on the history list: no action; it is consumed so no click follows. */
public final class GroupLongClickListener implements View.OnLongClickListener {
    public final Object adapter;
    public final int position;

    public GroupLongClickListener(Object adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long press as consumed, so Android fires no click after it.
        return true;
    }
}
