/*
 * Turns a finger lift into focus plus click, so touch takes the same path as remote navigation.
 */
package app.history;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch on a row of a TV list (1 channel, 2 group or episode, control bar item): lifting the
 * finger focuses the row and clicks it, as a remote's OK would.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int position;
    public final int type;
    public final Object adapter;

    public TouchListener(int position, int type, Object adapter) {
        this.position = position;
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.requestFocus();
            // callOnClick runs the click listener directly, without the click sound and
            // accessibility event that performClick adds.
            v.callOnClick();
        }
        // Returning true consumes every event, down and move included, so the view's own press and
        // long-click handling never run.
        return true;
    }
}
