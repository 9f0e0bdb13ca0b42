package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the side-menu pages. Bridges the short Fragment names the pages call
 * (g/i/l/I) to the public Fragment API and keeps the page's root view.
 */
public class BaseFragment extends Fragment implements View.OnKeyListener {
    public View contentView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;
    }

    public final FragmentActivity g() {
        return getActivity();
    }

    public final Context i() {
        return getContext();
    }

    public final Resources l() {
        return getResources();
    }

    public final FragmentActivity I() {
        return requireActivity();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
