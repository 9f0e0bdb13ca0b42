/*
 * Picks the live adapter for list 0 and the VOD adapter otherwise, takes the entry at index from
 * its items and plays it through HistoryFragment.playHistory.
 */
package app.home;

import android.view.View;

import org.bitspark.android.beans.HistoryBean;

import app.history.ItemSelectedListener;

/** Click on a history entry: 0 live list, 1 VOD list. */
public final class HistoryItemListener implements ItemSelectedListener {
    public final HistoryFragment fragment;
    public final int list;

    public HistoryItemListener(HistoryFragment fragment, int list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onItemSelected(int index, View view) {
        // An index outside items throws IndexOutOfBoundsException.
        java.util.List items = (list == 0 ? fragment.liveAdapter : fragment.vodAdapter).items;
        fragment.playHistory((HistoryBean) items.get(index));
    }
}
