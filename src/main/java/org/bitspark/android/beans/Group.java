/*
 * Bundles a group's display name, tag type, restricted flag, URL and channels. ChannelGroupLoader
 * keys these groups by id in groupsById.
 */
package org.bitspark.android.beans;

import java.io.Serializable;
import java.util.List;

/** A channel group (tag) with its channels. */
public class Group implements Serializable {
    public String name;
    public int type;
    public boolean restrictedAccess;
    public String url;
    public List<ChannelBean> channnels;
}
