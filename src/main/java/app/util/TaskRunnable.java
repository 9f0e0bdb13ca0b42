/*
 * Runs a delayed job chosen by type. owner must match the type: for type 1 it must be a
 * MessageCallback, otherwise the cast fails.
 */
package app.util;

import app.auth.MessageCallback;

/** Delayed jobs; 1: close the server message popup. */
public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object owner;

    public TaskRunnable(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (type) {
            case 1: {
                MessageCallback callback = (MessageCallback) owner;
                // The popup is dismissed and then the reference is cleared, so later code sees
                // that no popup is open.
                callback.popupHolder.popupWindow.dismiss();
                callback.popupHolder.popupWindow = null;
                break;
            }
        }
    }
}
