/*
 * Finishes a pending tab switch on the detail screen once the pager reaches the view model's
 * selected tab. If the tab fragment is already registered under its tag it is shown at once.
 * Otherwise a retry is scheduled after 500 ms and the tab is selected in the tab layout.
 */
package app.home;

import androidx.viewpager2.widget.ViewPager2;

import app.tabs.TabFragment;

public final class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final VodDetailFragment fragment;

    public TabPageChangeListener(VodDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        // Other pages are ignored, and so is any page change after the first match, because the
        // pending flag is cleared.
        if (this.fragment.tabPending  &&  position == this.fragment.viewModel.selectedTab) {
            String fragmentTag = com.bumptech.glide.d_2.n("", "") + this.fragment.viewModel.selectedTab;
            if (((TabFragment) this.fragment.getActivity().getSupportFragmentManager().findFragmentByTag(fragmentTag)) != null) {
                this.fragment.showTab(fragmentTag);
            } else {
                this.fragment.handler.postDelayed(new app.home.EpisodeTabRetry(6, this, fragmentTag, false), 500);
                this.fragment.tabLayout.selectTab(this.fragment.tabLayout.getTabAt(position), true);
            }
            // The pending flag is cleared on both paths, including when only a retry was
            // scheduled.
            this.fragment.tabPending = false;
        }
    }
}
