/*
 * HistoryItemListener implements this and uses index to look up an entry in its adapter's items.
 */
package app.history;

import android.view.View;

/** Callback of a list: the item at index was chosen. */
public interface ItemSelectedListener {
    void onItemSelected(int index, View view);
}
