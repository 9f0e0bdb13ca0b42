/*
 * Shows one VOD channel's detail inside a container owned by a host fragment. open builds the
 * page, blocks focus on the host page's other views and commits the page. onCreateView then wires
 * the views and calls bind, which splits the sources into pages of PAGE_SIZE episodes, one tab
 * each, and turns to the page of the selected episode. VodViewModel holds the tab and source
 * choice and refills the page through setChannel after a refresh. close, or BACK, removes the page
 * and unblocks the host.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.grupopanda.newp2p.R;

import java.util.ArrayList;
import java.util.List;

import app.history.EpisodeAdapter;
import app.tabs.TabMediator;
import app.ui.FocusUtils;
import org.bitspark.android.beans.ChannelBean;
import ui.TabHost;

/**
 * The VOD detail page: the title, play and refresh actions, and the episodes (sources) in
 * numbered pages of a TabLayout + ViewPager2. Shown in a container of the VOD, history or home page.
 */
public class VodDetailFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    /**
     * Episodes per page. bind finds an episode's tab by dividing by this, and each page lays its
     * episodes out in PAGE_SIZE / 2 columns, so 20 gives two rows of 10.
     */
    public static final int PAGE_SIZE = 20;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The model exists before any view, so open can set programsLoaded and a caller can run
     * selectSource right after open returns.
     */
    public final VodViewModel viewModel = new VodViewModel(this);
    public ChannelBean channel;
    public FrameLayout container;
    public FragmentManager manager;
    /**
     * Index of the selected episode in the full source list. For example, 45 becomes tab 2 in bind
     * and position 5 on that tab's page.
     */
    public int selectedIndex;
    public TextView titleView;
    public View playView;
    public View refreshView;
    public TabLayout tabLayout;
    public ViewPager2 pager;
    public boolean tabPending;
    /** The view that had the focus when the detail opened. */
    public View opener;

    /** Shows the detail of channel in container (a view of host), episode selected chosen. */
    public static VodDetailFragment open(Fragment host, FrameLayout container, ChannelBean channel, boolean loaded, int selected) {
        VodDetailFragment page = new VodDetailFragment();
        page.channel = channel;
        page.container = container;
        page.manager = host.getChildFragmentManager();
        page.selectedIndex = selected;
        page.viewModel.programsLoaded = loaded;
        // Read before blockPage and the commit move focus, so close paths can hand focus back to
        // this view.
        page.opener = container.getRootView().findFocus();
        container.setVisibility(View.VISIBLE);
        // Blocking happens before the commit, so the host's other views cannot take focus while
        // the detail is shown.
        blockPage(container, true);
        // The commit runs later and is allowed after the host's state is saved, so onCreateView
        // and bind run after open has returned.
        page.manager.beginTransaction().replace(container.getId(), page).commitAllowingStateLoss();
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vod_detail, parent, false);
        titleView = root.findViewById(R.id.vod_title);
        playView = root.findViewById(R.id.vod_play);
        refreshView = root.findViewById(R.id.vod_refresh);
        tabLayout = root.findViewById(R.id.vod_tabs);
        pager = root.findViewById(R.id.vod_pages);
        refreshView.setOnClickListener(new ActionClickListener(this, 0));
        // The fragment handles keys on play and refresh itself so BACK closes the detail from them
        // (see onKey).
        playView.setOnKeyListener(this);
        refreshView.setOnKeyListener(this);
        tabLayout.addOnTabSelectedListener(new TabUnderlineListener());
        tabLayout.addOnTabSelectedListener(this);
        pager.registerOnPageChangeCallback(new TabPageChangeListener(this));
        // A VodFragment parent is handed the play view and tab row; closeDetail clears them again.
        if (getParentFragment() instanceof VodFragment) {
            VodFragment owner = (VodFragment) getParentFragment();
            owner.actionView = playView;
            owner.episodeView = tabLayout;
        }
        // bind needs all the views found above, so it runs only after them.
        bind();
        // Focus is requested in a post so it happens after the new views are attached and laid
        // out.
        playView.post(playView::requestFocus);
        return root;
    }

    /** New data for the page (the detail request answered). */
    public final void setChannel(ChannelBean channel, boolean loaded) {
        this.channel = channel;
        viewModel.programsLoaded = loaded;
        // Before onCreateView there are no views, so only the data is stored; onCreateView's bind
        // shows it later.
        if (titleView != null) {
            bind();
        }
    }

    /**
     * Rebuilds everything from channel, with a new pager adapter and new tabs each call. It needs
     * the views, so only onCreateView and setChannel (once titleView is set) call it.
     */
    public final void bind() {
        List sources = channel.getSources();
        boolean hasSources = sources != null && !sources.isEmpty();
        titleView.setText(channel.getName().getInit());
        // With no sources, the play button gets ActionClickListener 1 instead of playing a
        // channel.
        playView.setOnClickListener(hasSources ? new ChannelClickListener(this, channel) : new ActionClickListener(this, 1));
        // An empty list gives zero pages and zero tabs, so Pages never sees a null list.
        Pages pages = new Pages(this, hasSources ? sources : new ArrayList());
        pager.setAdapter(pages);
        TabMediator mediator = new TabMediator(tabLayout, pager, new TabHost(this));
        mediator.adapter = pages;
        mediator.populateTabs();
        // Runs after populateTabs, because the loop only reaches tabs that exist by then.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).view.setOnKeyListener(this); // BACK on an episode page's tab closes the detail too
        }
        // Integer division picks the tab: 45 / 20 = 2, and 19 / 20 = 0.
        viewModel.selectedTab = selectedIndex / PAGE_SIZE;
        tabPending = true;
        // tabPending is set before the pager turns. Passing false jumps straight to the page
        // without scrolling.
        pager.setCurrentItem(viewModel.selectedTab, false);
    }

    public final Context getHostContext() {
        return requireContext();
    }

    /** Shows the episode page of the selected tab. */
    public final void showTab(String tag) {
        // The pager is set first, then the tab, both from viewModel.selectedTab. Selecting the tab
        // also reaches onTabSelected, which sets the same page again.
        pager.setCurrentItem(viewModel.selectedTab, false);
        tabLayout.selectTab(tabLayout.getTabAt(viewModel.selectedTab), true);
    }

    /**
     * Removes the page, hides the container and unblocks the host's views. Focus is left to the
     * callers: onKey refocuses opener and VodFragment.closeDetail refocuses the grid.
     */
    public final void close() {
        manager.beginTransaction().remove(this).commitAllowingStateLoss();
        container.setVisibility(View.GONE);
        blockPage(container, false);
    }

    /** While a detail is shown only it takes focus: the page's views beside its container are blocked. */
    public static void blockPage(FrameLayout container, boolean block) {
        // The container's parent and every sibling are cast to ViewGroup, so each must be one.
        ViewGroup page = (ViewGroup) container.getParent();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) != container) {
                ((ViewGroup) page.getChildAt(i)).setDescendantFocusability(block
                        ? ViewGroup.FOCUS_BLOCK_DESCENDANTS : ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            }
        }
    }

    /**
     * Receives keys from the play and refresh views, every tab view and every episode list. Only
     * BACK is handled, and it is consumed on both down and up so nothing else acts on its up
     * event. The detail closes only on down; under a VodFragment it closes through closeDetail so
     * that fragment's state is reset too.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getParentFragment() instanceof VodFragment) {
                ((VodFragment) getParentFragment()).closeDetail();
            } else {
                close();
                FocusUtils.requestFocus(opener); // back to the item that opened it
            }
        }
        return true;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab press turns the pager with the default smooth scroll.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /** One page of PAGE_SIZE episodes each. */
    public static final class Pages extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final VodDetailFragment page;
        public final List sources;

        public Pages(VodDetailFragment page, List sources) {
            this.page = page;
            this.sources = sources;
        }

        @Override
        public int getItemCount() {
            // Ceiling division: 45 sources give (45 + 19) / 20 = 3 pages, 40 give 2, and 0 give
            // none.
            return (sources.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each page is a bare RecyclerView, sized MATCH_PARENT because ViewPager2 requires
            // full-size pages.
            RecyclerView list = new RecyclerView(parent.getContext());
            list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            list.setLayoutManager(new GridLayoutManager(parent.getContext(), PAGE_SIZE / 2));
            return new RecyclerView.ViewHolder(list) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A new EpisodeAdapter per bind holds a subList view of this page's sources. Page 2 of
            // 45 sources gets indices 40 to 44.
            int start = position * PAGE_SIZE;
            EpisodeAdapter episodes = new EpisodeAdapter();
            episodes.sources = sources.subList(start, Math.min(start + PAGE_SIZE, sources.size()));
            // Turns the global index into one local to the page. For selectedIndex 45, page 0 gets
            // 45, page 1 gets 25 and page 2 gets 5, so only page 2's value falls inside its items.
            episodes.selectedPosition = page.selectedIndex - start;
            // Keys on episodes go to the fragment's onKey, so BACK closes the detail from there
            // too.
            episodes.keyListener = page;
            episodes.clickListener = new SourceClickListener(page, episodes, page.channel);
            ((RecyclerView) holder.itemView).setAdapter(episodes);
        }
    }
}
