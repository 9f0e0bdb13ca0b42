/*
 * Builds the VOD page from a category list, a group list, a video grid and a detail container.
 * loadMenu fetches the categories, and the category adapter gets the handler, whose message 2
 * makes showGroups list a category's groups after a Favourites entry and load Favourites. Message
 * 3 loads a group's videos into the grid through loadGroup. A poster click opens VodDetailFragment
 * in the container, and closeDetail removes it and refocuses the grid. The handler, focus state
 * and selection are static, so the latest instance's values are what every caller sees.
 */
package app.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.d_2;
import com.grupopanda.newp2p.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.auth.AuthManager;
import app.auth.FavoriteStore;
import app.auth.HistoryCache;
import app.auth.ServerConfig;
import app.history.BaseChannelAdapter;
import app.history.VodGridAdapter;
import app.history.VodGroupAdapter;
import app.history.GroupL1Adapter;
import app.history.GroupL1VAdapter;
import app.history.PosterClickListener;
import app.player.AdapterConfig;
import app.player.AppInfo;
import app.ui.FocusUtils;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.GroupL1;

/**
 * The VOD page: first-level categories, the groups of the chosen category, the videos of the
 * chosen group in a grid, and the detail page (VodDetailFragment) of the chosen video.
 */
public class VodFragment extends BaseFragment {
    public static final String TAG = d_2.n("", "");
    /**
     * Group id of the Favourites entry. It is negative so it cannot clash with the keys 0..n-1
     * that showGroups gives the server's groups.
     */
    public static final int FAVORITES = -5;

    /** The page's handler: 1 reload the list, 2 show sub-groups (Bundle), 3 load a group (arg1 id, obj url). */
    public static PageHandler handler;
    /** Kind of what this page plays (its name travels in the play Bundle). */
    public static AdapterConfig adapterConfig = AdapterConfig.d;
    public static AdapterConfig focusState = AdapterConfig.FOCUS_OUTSIDE;
    public static View focusedView;
    public static boolean detailMode;
    /**
     * Shared statically; loadGroup points it at each new adapter's list, so it always holds the
     * grid currently shown.
     */
    public static final Selection selection = new Selection();

    public interface Refreshable {
        void refresh();
    }

    /** The videos of the grid. */
    public static final class Selection {
        public ArrayList items = new ArrayList();
    }

    /** Whether the chosen video can still be played. */
    public static final class ChannelState {
        public boolean enabled;
    }

    public final HashMap<String, Boolean> channelFlags = new HashMap<>();
    /** The detail answers of the videos opened, by chid: the next open shows them again. */
    public final HashMap<String, ChannelBean> details = new HashMap<>();
    public final ChannelState channelState = new ChannelState();
    /**
     * True after loadGroup shows the grid; showPanel and reset set it false.
     */
    public boolean gridMode;
    public boolean detailShown;
    public RecyclerView categoryView;
    public RecyclerView listView;
    public RecyclerView gridView;
    public FrameLayout detailView;
    public View actionView;
    public View episodeView;
    /**
     * The lambdas read the fields when they run, so they reach the views set later in onCreateView
     * and do nothing while those are null.
     */
    public final Refreshable gridPresenter = () -> notifyList(gridView);
    public final Refreshable listPresenter = () -> notifyList(listView);
    /**
     * Keyed by showGroups: FAVORITES, then 0..n-1 in server order. Message 3 looks up its arg1
     * here.
     */
    public SparseArray<Group> groups = new SparseArray<>();
    public VodGridAdapter channelAdapter;
    public VodDetailFragment detail;
    public int currentGroupId;
    public String currentUrl;

    /**
     * Each new instance replaces the static handler, so the newest VodFragment receives all page
     * messages through PageHandler type 0.
     */
    public VodFragment() {
        handler = new PageHandler(this, Looper.getMainLooper(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vod, container, false);
        // Any orientation other than portrait lays the categories out in a row. showCategories
        // reads the orientation back to choose the adapter.
        boolean row = getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
        categoryView = root.findViewById(R.id.vod_category);
        categoryView.setLayoutManager(new LinearLayoutManager(getContext(),
                row ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        listView = root.findViewById(R.id.vod_groups);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        gridView = root.findViewById(R.id.vod_grid);
        gridView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        detailView = root.findViewById(R.id.vod_detail_container);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // the page is shown: load its menu once signed in
        if (categoryView.getAdapter() == null) {
            loadMenu();
        }
    }

    /**
     * Does nothing before the list or its adapter exists.
     */
    static void notifyList(RecyclerView list) {
        if (list != null && list.getAdapter() != null) {
            list.getAdapter().notifyDataSetChanged();
        }
    }

    /** GET with the app's headers, tagged for OkGo.cancelTag. */
    static void request(String url, Object tag, StringCallback callback) {
        // A null or empty url is dropped, so the callback never runs for it.
        if (url == null || url.isEmpty()) {
            return;
        }
        // NO_CACHE makes every call go to the network, and the tag lets all requests of one owner
        // be cancelled together.
        OkGo.get(url).removeHeader(d_2.n("", "")).headers(d_2.n("", ""), AppInfo.userAgent).tag(tag).cacheMode(CacheMode.NO_CACHE).execute(callback);
    }

    /** Loads the first-level categories and the VOD tags. */
    public final void loadMenu() {
        // Both requests are tagged with this fragment and run independently, so either may answer
        // first.
        request(AuthManager.resolveUrl(ServerConfig.VOD), this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    showCategories(JSON.parseArray(response.body(), GroupL1.class));
                } catch (Exception e) {
                    Log.i(TAG, d_2.n("", "") + e);
                }
            }
        });
        request(AuthManager.resolveUrl(ServerConfig.VOD_TAG), this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The parsed tags replace FavoriteStore.tags as a whole; a parse failure is
                    // only logged and keeps the old value.
                    FavoriteStore.tags = JSON.parseArray(response.body(), ChannelBean.TagsBean.class);
                } catch (Exception e) {
                    Log.i(TAG, d_2.n("", "") + e);
                }
            }
        });
    }

    public final void showCategories(List<GroupL1> list) {
        if (categoryView == null || list == null || list.isEmpty()) {
            return;
        }
        // Categories are keyed 0..n-1 in list order.
        SparseArray<GroupL1> categories = new SparseArray<>();
        for (int i = 0; i < list.size(); i++) {
            categories.put(i, list.get(i));
        }
        // The orientation set in onCreateView picks the adapter: a row uses GroupL1Adapter, a
        // column GroupL1VAdapter. Both get the handler and send their group message at once.
        boolean row = ((LinearLayoutManager) categoryView.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL;
        if (row) {
            GroupL1Adapter adapter = new GroupL1Adapter(categories, requireActivity(), handler);
            categoryView.setAdapter(adapter);
            adapter.sendGroupMessage();
        } else {
            GroupL1VAdapter adapter = new GroupL1VAdapter(categories, requireActivity(), handler);
            categoryView.setAdapter(adapter);
            adapter.sendGroupMessage();
        }
    }

    /** The handler's messages (app.home.PageHandler case 0). */
    public final void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Reloads only after a group was loaded: one with a url, or Favourites, which has
                // none. Before any loadGroup, currentUrl is null and currentGroupId is 0, so
                // nothing happens.
                if (currentUrl != null || currentGroupId == FAVORITES) {
                    loadGroup(currentGroupId, currentUrl);
                }
                break;
            case 2:
                showGroups(msg.getData().getSerializable(d_2.n("", "")));
                break;
            case 3: {
                Group group = groups.get(msg.arg1);
                // A url in obj wins over the group's own; a message with arg1 3 and no obj uses
                // groups.get(3).url.
                String url = msg.obj != null ? (String) msg.obj : group != null ? group.url : null;
                // A restricted group while locked hides the grid and makes no load.
                if (group != null && group.restrictedAccess && !Spark.restrictedUnlocked) {
                    // opens only after the parental password (GroupItemClickListener)
                    gridView.setVisibility(View.GONE);
                    break;
                }
                loadGroup(msg.arg1, url);
                break;
            }
        }
    }

    /** Second-level groups of a category, after the favourites. */
    public final void showGroups(Serializable list) {
        if (listView == null) {
            return;
        }
        // A fresh map each time drops the groups of the previous category.
        groups = new SparseArray<>();
        Group favorites = new Group();
        favorites.name = getString(R.string.Favorites_live);
        favorites.type = FAVORITES;
        groups.put(FAVORITES, favorites);
        List<Group> found = (List<Group>) list; // GroupL1.groups
        if (found != null) {
            for (int i = 0; i < found.size(); i++) {
                groups.put(i, found.get(i));
            }
        }
        listView.setAdapter(new VodGroupAdapter(groups, requireActivity(), handler));
        // A newly shown category always starts on Favourites.
        loadGroup(FAVORITES, null);
    }

    /** Shows the videos of a group (favourites from the history cache, others from url). */
    public final void loadGroup(int groupId, String url) {
        if (gridView == null) {
            return;
        }
        // Stored so message 1 can reload the same group.
        currentGroupId = groupId;
        currentUrl = url;
        // A fresh adapter per load keeps groups from mixing in one grid.
        VodGridAdapter adapter = new VodGridAdapter(url, requireActivity(), groupId);
        if (groupId == FAVORITES) {
            // Favourites are not fetched: the adapter's loadTask is cancelled and its list is
            // filled from HistoryCache.favoriteVods instead.
            adapter.loadTask.cancel(true);
            if (HistoryCache.favoriteVods != null) {
                for (Object item : HistoryCache.favoriteVods) { // only VOD items: the queue may be read back from another's key
                    if (item instanceof ChannelBean) {
                        adapter.channels.add(item);
                    }
                }
            }
        }
        PosterClickListener listener = new PosterClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Reads channelAdapter at click time, so the item comes from the grid shown now.
                ChannelBean item = (ChannelBean) channelAdapter.channels.get(position);
                // after the click listener has set channelState
                handler.post(() -> openDetail(item));
            }
        };
        listener.host = this;
        adapter.itemClickListener = listener;
        channelAdapter = adapter;
        selection.items = adapter.channels;
        gridView.setAdapter(adapter);
        gridView.setVisibility(View.VISIBLE);
        gridMode = true;
    }

    /** Videos of a VOD tag (home events). */
    public final void loadCategory(int tagId) {
        // The tag id becomes currentGroupId, so message 1 reloads this tag's list from the same
        // url.
        loadGroup(tagId, AuthManager.appendToken(AuthManager.resolveUrl(ServerConfig.VOD_TAG_RAW) + d_2.n("", "") + tagId));
    }

    public final void openDetail(ChannelBean item) {
        // A saved answer for this chid is shown in place of the grid item. channelState.enabled
        // becomes the detail's programsLoaded.
        ChannelBean loaded = details.get(String.valueOf(item.getChid()));
        // A detail opened from the grid always starts at episode 0.
        detail = VodDetailFragment.open(this, detailView, loaded != null ? loaded : item, channelState.enabled, 0);
        detailMode = true;
        detailShown = true;
    }

    public final void closeDetail() {
        if (detail != null) {
            detail.close();
            detail = null;
        }
        detailMode = false;
        detailShown = false;
        // actionView and episodeView were set by the detail's onCreateView and are cleared so they
        // do not keep pointing at removed views.
        actionView = null;
        episodeView = null;
        // the item view clicked may have been replaced since: the item at its position (a detail is opened from the grid)
        FocusUtils.focusItem(gridView, channelAdapter, channelAdapter.selectedPosition);
    }

    /** Focus the category at row. */
    public final void focusRow(int row) {
        if (categoryView != null && categoryView.getAdapter() != null) {
            // The category adapter must be a BaseChannelAdapter, since it is cast to one.
            BaseChannelAdapter adapter = (BaseChannelAdapter) categoryView.getAdapter();
            // The selection is set first, then the list redraws, then the row takes focus.
            adapter.selectedPosition = row;
            adapter.notifyDataSetChanged();
            FocusUtils.focusItem(categoryView, adapter, row);
        }
    }

    /** Back to the group list. */
    public final void showPanel() {
        // Only the flag and the focus change; the grid stays visible.
        gridMode = false;
        FocusUtils.requestFocus(listView);
    }

    public final void reset() {
        // Any open detail is closed first, so the focus state and grid flag start over with no
        // detail shown.
        if (detailMode) {
            closeDetail();
        }
        focusState = AdapterConfig.FOCUS_OUTSIDE;
        gridMode = false;
    }
}
