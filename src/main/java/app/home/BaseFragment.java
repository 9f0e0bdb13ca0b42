/*
 * Stores the root view in contentView once the view is created, so it is null before
 * onViewCreated; onKey returns false, so every key goes on to normal handling unless a subclass
 * overrides it.
 */
package app.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

/** Base of the side-menu pages: keeps the page's root view. */
public class BaseFragment extends Fragment implements View.OnKeyListener {
    public View contentView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
