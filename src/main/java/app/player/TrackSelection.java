package app.player;

/** The live subtitle to show once the first frame is rendered (Spark.pendingSubtitleSelection). */
public final class TrackSelection {
    public final int index;
    public final Object owner;

    public TrackSelection(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }
}
