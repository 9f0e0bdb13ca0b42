/*
 * Focus listener for one item of the live control bar. Only type 2 acts: gaining focus makes the
 * item the adapter's selectedItem. Losing focus leaves it there, so the last focused item stays
 * selected; other types do nothing.
 */
package app.focus;

import android.view.View;

import app.history.MenuAdapter;

import org.bitspark.android.beans.MenuBean;

/** Focus in the live control bar; 2: the focused item becomes the bar's selected item (focus returns there). */
public final class MenuFocusListener implements View.OnFocusChangeListener {
    public final MenuAdapter adapter;
    public final MenuBean item;
    public final int type;

    public MenuFocusListener(MenuAdapter adapter, MenuBean item, int type) {
        this.adapter = adapter;
        this.item = item;
        this.type = type;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (type) {
            case 2:
                if (hasFocus) {
                    adapter.selectedItem = item;
                }
                break;
        }
    }
}
