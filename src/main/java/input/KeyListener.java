/*
 * Sends key events from live list rows to the onKey of the owner of the adapter's listener. type
 * tells which adapter class to cast to.
 */
package input;

import android.view.KeyEvent;
import android.view.View;

import app.history.ChannelAdapter;
import app.history.GroupAdapter;

/** Keys on the rows of the live lists (2: channel, 3: group) go to the live page's onKey. */
public final class KeyListener implements View.OnKeyListener {
    public final int position;
    public final int type;
    public final Object adapter;

    public KeyListener(int position, int type, Object adapter) {
        this.position = position;
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // adapter must be a ChannelAdapter for type 2 and a GroupAdapter for type 3, or the cast
        // throws. Any other type returns false, so the key goes on through normal handling.
        switch (type) {
            case 2:
                return ((ChannelAdapter) adapter).listener.owner.onKey(v, keyCode, event);
            case 3:
                return ((GroupAdapter) adapter).listener.owner.onKey(v, keyCode, event);
        }
        return false;
    }
}
