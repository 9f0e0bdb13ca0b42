/*
 * Pairs a VOD menu label with an enable flag that stays false until setEnable is called.
 */
package org.bitspark.android.beans;

/** An entry of the VOD player menu (audio, subtitles...). */
public class VodMenuBean {
    public String name;
    public boolean enable;

    public VodMenuBean(String name) { this.name = name; }

    public void setEnable(boolean enable) { this.enable = enable; }
}
