/*
 * A banner is backed either by a local drawable (imageRes, from the int constructor) or by a
 * server picture URL in image. tag and channel say what a tap opens.
 */
package org.bitspark.android.beans;

/** A home banner event: tag 0 opens the channel, otherwise a live group or VOD tag. */
public class EventBean {
    /**
     * Boxed, so it stays null for events built with the no-argument constructor.
     */
    public Integer imageRes;
    /** Picture URL of a server event. */
    public String image;
    public String title;
    public int tag;
    public int channel;

    public EventBean() {}

    public EventBean(int imageRes, String title, int tag) {
        this.imageRes = imageRes;
        this.title = title;
        this.tag = tag;
    }
}
