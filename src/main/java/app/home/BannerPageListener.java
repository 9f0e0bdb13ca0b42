/*
 * Forwards banner page selection to HomeFragment.selectBanner along with the event list; scroll
 * callbacks are ignored.
 */
package app.home;

import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;

/** Banner page change (case 16): show the selected event's title. */
public final class BannerPageListener implements OnPageChangeListener {
    /**
     * Must be a HomeFragment; any other type throws ClassCastException on the first page change.
     */
    public final Object owner;
    public final ArrayList list;
    public final int action;

    public BannerPageListener(Object owner, ArrayList list, int action) {
        this.owner = owner;
        this.list = list;
        this.action = action;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ((HomeFragment) owner).selectBanner(position, list);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
