/*
 * Orders by the name's init text ignoring case, so "abc" and "ABC" compare equal.
 */
package app.home;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

/** Search results by name. */
public final class ChannelNameComparator implements Comparator<ChannelBean> {
    @Override
    public int compare(ChannelBean a, ChannelBean b) {
        return a.getName().getInit().compareToIgnoreCase(b.getName().getInit());
    }
}
