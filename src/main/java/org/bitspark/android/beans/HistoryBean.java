/*
 * Records one history item with its ids, titles, address, date and last position, plus a
 * Constants.VIDEO_TYPE that tells its kind.
 */
package org.bitspark.android.beans;

import java.io.Serializable;

import org.bitspark.android.Constants;

/** One watched item (catch-up or VOD) of the history. */
public class HistoryBean implements Serializable {
    public int chid;
    public String subId;
    public String name;
    public String subTitle;
    public String address;
    public long date;
    public long lastPosition;
    public Constants.VIDEO_TYPE type;
}
