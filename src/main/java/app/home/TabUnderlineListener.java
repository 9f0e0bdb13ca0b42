package app.home;

import android.view.View;

import app.tabs.TabHolder;
import app.tabs.TabListener;

import com.grupopanda.newp2p.R;

public final class TabUnderlineListener implements TabListener {
    @Override 
    public final void onTabSelected(TabHolder tabHolder) {
        tabHolder.tabView.findViewById(R.id.tab_underline).setVisibility(View.VISIBLE);
    }

    @Override 
    public final void onTabReselected(TabHolder tabHolder) {
        tabHolder.customView.findViewById(R.id.tab_underline).setVisibility(View.VISIBLE);
    }

    @Override 
    public final void onTabUnselected(TabHolder tabHolder) {
        tabHolder.customView.findViewById(R.id.tab_underline).setVisibility(View.GONE);
    }
}
