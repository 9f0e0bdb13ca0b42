/*
 * A Runnable posted to VodFragment's handler; its type picks the job, and only type 4 does
 * anything. Other types neither act nor post themselves again.
 */
package app.player;

import app.home.VodFragment;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.DebugFlags;

/** Jobs on the main handler; 4: move the bar of the running programme every second. */
public final class ProgressUpdater implements Runnable {
    public final Spark spark;
    public final Long startTime;
    public final int type;

    public ProgressUpdater(Spark spark, Long startTime, int type) {
        this.spark = spark;
        this.startTime = startTime;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 4:
                // Progress is the time elapsed since startTime as DebugFlags computes it, cast to
                // int. The task then reposts itself every second until someone removes it from
                // VodFragment.handler, as Spark.clearProgramInfo does.
                spark.programProgress.setProgress((int) DebugFlags.elapsedSince(startTime));
                VodFragment.handler.postDelayed(this, 1000L);
                break;
        }
    }
}
