/*
 * Immutable pair of a live subtitle index and the activity that applies it later.
 */
package app.player;

import org.bitspark.android.Spark;

/** The live subtitle to show once the first frame is rendered (Spark.pendingSubtitleSelection). */
public final class TrackSelection {
    public final int index;
    public final Spark owner;

    public TrackSelection(int index, Spark owner) {
        this.index = index;
        this.owner = owner;
    }
}
