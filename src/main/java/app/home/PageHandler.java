/*
 * Routes main-looper messages to the owner by type. Type 0 passes every message to
 * VodFragment.onMessage; type 3 turns message 2 into loading the LiveChannelFragment group whose
 * id is in arg1. Other types and messages are dropped.
 */
package app.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Handler of the pages by type: 0 the VOD page (VodFragment), 3 the live page's group loads. */
public final class PageHandler extends Handler {
    public final Object owner;
    public final int type;

    /**
     * The owner must match type, since handleMessage casts it without checking.
     */
    public PageHandler(Object owner, Looper looper, int type) {
        super(looper);
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (type) {
            case 0:
                ((VodFragment) owner).onMessage(msg);
                return;
            case 3:
                if (msg.what == 2) {
                    ((LiveChannelFragment) owner).loadGroup(msg.arg1);
                }
                return;
        }
    }
}
