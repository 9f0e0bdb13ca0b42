/*
 * Runs one of two seek bar jobs chosen by type: 0 hides the time label, and 1 records the time and
 * redraws the bar at the player's current position. Any other type does nothing.
 */
package tasks;

import android.view.View;

import app.player.SeekBarController;

/** Seek bar jobs; 0: hide the time above the thumb, 1: show the playing position on the seek bar. */
public final class SeekBarTask implements Runnable {
    public final SeekBarController controller;
    public final int type;

    public SeekBarTask(SeekBarController controller, int type) {
        this.controller = controller;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                controller.spark.seekTimeText.setVisibility(View.INVISIBLE);
                break;
            case 1:
                // lastShownAt is stamped with the wall clock in ms before the bar is redrawn.
                controller.lastShownAt = System.currentTimeMillis();
                controller.updateSeekBar(controller.spark.player.getCurrentPosition());
                break;
        }
    }
}
