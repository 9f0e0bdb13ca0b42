/*
 * Turns DPAD presses on a list into moves of a selection that the adapter keeps itself. The step
 * size comes from the RecyclerView's layout manager. Action 2 moves a BaseChannelAdapter's focus,
 * and any other action moves a BaseVideoAdapter's selection. Their boolean result decides whether
 * the key is consumed.
 */
package app.home;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.BaseChannelAdapter;
import app.history.BaseVideoAdapter;

/** DPAD on a list that keeps its own selection: 2 BaseChannelAdapter, 3 BaseVideoAdapter. */
public final class RecyclerKeyListener implements View.OnKeyListener {
    public final Object adapter;
    public final RecyclerView recyclerView;
    public final int action;

    public RecyclerKeyListener(Object adapter, RecyclerView recyclerView, int action) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.action = action;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Any manager that is not a GridLayoutManager counts as a single column.
        int span = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        // GridLayoutManager extends LinearLayoutManager, so a horizontal grid also counts as
        // horizontal here.
        boolean horizontal = lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL;
        int step;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                step = horizontal || span > 1 ? -1 : 0;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                step = horizontal || span > 1 ? 1 : 0;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // In a 5-column vertical grid, UP gives -5 (the item above) and RIGHT gives +1. In
                // a horizontal list, UP and DOWN give 0.
                step = horizontal ? 0 : -span;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                step = horizontal ? 0 : span;
                break;
            default:
                return false;
        }
        // A zero step, such as LEFT on a one-column vertical list, is not consumed, so the system
        // focus search handles it.
        if (step == 0) {
            return false;
        }
        return action == 2 ? BaseChannelAdapter.moveFocus((BaseChannelAdapter) adapter, step)
                : BaseVideoAdapter.moveSelection((BaseVideoAdapter) adapter, step);
    }
}
