/*
 * Binds to the given looper and stores type; it adds no message handling of its own.
 */
package app.home;

import android.os.Handler;
import android.os.Looper;

/** The history page's handler (type 0); nothing sends it messages. */
public final class HistoryHandler extends Handler {
    public final int type;

    public HistoryHandler(Looper looper, int type, boolean async) {
        super(looper);
        this.type = type;
    }
}
