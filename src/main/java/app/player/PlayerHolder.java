/*
 * Wraps the activity, so a MenuAdapter reaches the player through one reference.
 */
package app.player;

import org.bitspark.android.Spark;

/** The player a MenuAdapter (live control bar) acts on. */
public final class PlayerHolder {
    public final Spark spark;

    public PlayerHolder(Spark spark) {
        this.spark = spark;
    }
}
