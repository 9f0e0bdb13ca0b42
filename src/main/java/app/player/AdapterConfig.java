/*
 * Three kinds of value share this one enum. Their names travel as strings, so renaming a constant
 * makes valueOf fail on values already sent or stored.
 */
package app.player;

/**
 * Adapter option, list focus state and play mode (the mode's name() travels in Bundles and
 * ChannelManager.play, and is read back with valueOf).
 * a = group list, b = channel list (live play), c = EPG list, d = VOD page.
 */
public enum AdapterConfig {
    DEFAULT,
    FOCUS_OUTSIDE,
    FOCUS_LIST,
    a,
    b,
    c,
    d;

    /** Play mode of history playback. */
    public static AdapterConfig mode = DEFAULT;
}
