package app.history;

import android.view.View;

/** Callback of a list: the item at index was chosen. */
public interface FilterHelper {
    void onItemSelected(int index, View view);
}
