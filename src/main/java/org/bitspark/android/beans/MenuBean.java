/*
 * Adds a fixed name and a selected flag to a control bar entry. The flag starts false, only
 * setSelected changes it, and getType is still left to subclasses.
 */
package org.bitspark.android.beans;

/** A selectable, named entry of the live control bar. */
public abstract class MenuBean extends LiveControlItem {
    private String name;
    private boolean selected;

    public MenuBean(String name) { this.name = name; }

    public String getName() { return name; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }
}
