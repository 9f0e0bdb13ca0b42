/*
 * Focus listener whose work depends on type. For type 1 the owner must be a LiveChannelFragment;
 * its search indicator shows while the box is focused and becomes INVISIBLE, keeping its layout
 * space, when focus leaves. Other types do nothing.
 */
package app.home;

import android.view.View;

/** Focus listener by type; 1: the live search box shows its mark while focused. */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final int type;
    public final Object owner;

    public SearchFocusListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (type) {
            case 1:
                ((LiveChannelFragment) owner).searchIndicator.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                break;
        }
    }
}
