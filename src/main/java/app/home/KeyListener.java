/*
 * Key handling for list rows, where the constructor used decides the mode. Action 3 forwards every
 * key, down or up, to the key listener held by an EpisodeAdapter. The position constructor (action
 * -1) treats the row as one item of a MenuAdapter bar and only looks at key-down events.
 */
package app.home;

import android.view.KeyEvent;
import android.view.View;

import app.history.EpisodeAdapter;
import app.history.MenuAdapter;

/** Keys on list rows: case 3 an episode (to the adapter's key listener), else a live control bar item. */
public final class KeyListener implements View.OnKeyListener {
    public final int action;
    public final Object adapter;
    public final int position;

    public KeyListener(int action, Object adapter) {
        this.action = action;
        this.adapter = adapter;
        this.position = -1;
    }

    public KeyListener(Object adapter, int position) {
        this.action = -1;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (action == 3) {
            return ((EpisodeAdapter) adapter).keyListener.onKey(v, keyCode, event);
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // the control bar does not let the focus run off its ends
        MenuAdapter menu = (MenuAdapter) adapter;
        // For example, with 4 items, RIGHT at position 3 or LEFT at position 0 is consumed. Every
        // other key returns false so the system focus search moves on.
        return (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && position == 0)
                || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && position == menu.items.size() - 1);
    }
}
