/*
 * Names that tie ignoring case fall back to ascending sid, e.g. two "News" channels with sid 12
 * and 4 sort as 4, then 12.
 */
package app.home;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

/** The "All A-Z" group: by name, then by channel number. */
public final class ChannelOrderComparator implements Comparator<ChannelBean> {
    @Override
    public int compare(ChannelBean a, ChannelBean b) {
        int c = a.getName().getInit().compareToIgnoreCase(b.getName().getInit());
        return c != 0 ? c : Integer.compare(a.getSid(), b.getSid());
    }
}
