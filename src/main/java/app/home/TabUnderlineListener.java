/*
 * Shows a tab's underline view while the tab is selected or reselected and hides it when
 * unselected. Selection finds it through tab.view, but the other two callbacks go through
 * getCustomView, so those tabs need a custom view containing tab_underline.
 */
package app.home;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import com.grupopanda.newp2p.R;

public final class TabUnderlineListener implements TabLayout.OnTabSelectedListener {
    @Override 
    public final void onTabSelected(TabLayout.Tab tab) {
        tab.view.findViewById(R.id.tab_underline).setVisibility(View.VISIBLE);
    }

    @Override 
    public final void onTabReselected(TabLayout.Tab tab) {
        tab.getCustomView().findViewById(R.id.tab_underline).setVisibility(View.VISIBLE);
    }

    @Override 
    public final void onTabUnselected(TabLayout.Tab tab) {
        tab.getCustomView().findViewById(R.id.tab_underline).setVisibility(View.GONE);
    }
}
