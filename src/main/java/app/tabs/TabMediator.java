/*
 * Rebuilds the tabs of a TabLayout from a ViewPager2 adapter, adding one custom tab per item
 * labelled with its 1-based number after a fixed prefix. adapter must be set before populateTabs;
 * when it is null, the tab layout is simply cleared. After all tabs are added, the tab matching
 * the pager's current item is selected.
 */
package app.tabs;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.home.VodDetailFragment;

import com.bumptech.glide.d_2;
import com.google.android.material.tabs.TabLayout;
import com.grupopanda.newp2p.R;

import app.ui.ViewSizer;

import ui.TabHost;

/**
 * Fills a {@link TabLayout} with one numbered custom tab for each page of the
 * {@link ViewPager2} adapter.
 */
public final class TabMediator {

	public final TabLayout tabLayout;
	public final ViewPager2 viewPager;
	public final TabHost host;

	public RecyclerView.Adapter<?> adapter;
	public boolean attached;

	public TabMediator(
			TabLayout tabLayout,
			ViewPager2 viewPager,
			TabHost host) {
		this.tabLayout = tabLayout;
		this.viewPager = viewPager;
		this.host = host;
	}

	public final void populateTabs() {
		tabLayout.removeAllTabs();
		if (adapter != null) {
			int adapterCount = adapter.getItemCount();
			for (int i = 0; i < adapterCount; i++) {
				TabLayout.Tab tab = tabLayout.newTab();
				// The host's owner must be a VodDetailFragment, since the cast throws otherwise.
				// Its context is used to inflate each tab view without a parent.
				View tabView = LayoutInflater.from(((VodDetailFragment) host.owner).getHostContext())
						.inflate(R.layout.tab_custom, null);
				// The label counts from 1, so the tab at index 0 reads the prefix followed by 1.
				String text = d_2.n("", "") + (i + 1);
				TextView label = tabView.findViewById(R.id.tv);
				label.setText(text);
				label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewSizer.scaleSize(30));

				tab.setCustomView(tabView); // also updates the tab view

				// Tabs are added without being selected; one selection is made after the loop
				// instead.
				tabLayout.addTab(tab, false);
			}
			// Make sure we reflect the currently set ViewPager item
			if (adapterCount > 0) {
				int lastItem = tabLayout.getTabCount() - 1;
				// The pager item is capped at the last tab. For example, current item 5 with 3
				// tabs gives lastItem 2, so tab 2 is selected.
				int currItem = Math.min(viewPager.getCurrentItem(), lastItem);
				if (currItem != tabLayout.getSelectedTabPosition()) {
					tabLayout.selectTab(tabLayout.getTabAt(currItem), true);
				}
			}
		}
	}

}
