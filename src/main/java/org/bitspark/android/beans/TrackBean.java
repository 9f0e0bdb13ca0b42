/*
 * Names a player track and holds the three indexes needed to find it again among the player's
 * tracks. label also becomes the MenuBean name, and TrackUtils.indexOfLanguage compares language.
 */
package org.bitspark.android.beans;

/** A subtitle/audio track of the player: renderer, track group and track indexes. */
public class TrackBean extends MenuBean {
    /**
     * Public and not final, so label can change after construction while MenuBean's getName keeps
     * the original value.
     */
    public String label;
    private final String language;
    public final int renderer;
    public final int group;
    public final int track;

    public TrackBean(String label, String language, int renderer, int group, int track) {
        super(label);
        this.label = label;
        this.language = language;
        this.renderer = renderer;
        this.group = group;
        this.track = track;
    }

    public String getLabel() { return label; }

    public String getLanguage() { return language; }

    @Override
    public int getType() { return 22; }
}
