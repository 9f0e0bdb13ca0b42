/*
 * Plain mutable holder shared by reference, with no copying or locking.
 */
package app.player;

/** Start/seek position of a playback, and the byte counters the speed display reads. */
public final class PlaybackOffset {
    public long position;
    public long total;
    public long lastTotal;
    public long lastTime;
}
