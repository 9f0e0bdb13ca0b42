/*
 * Drives a live-TV menu made of a column of channel groups, a column with the chosen group's
 * channels, an expandable EPG list for one channel, and a search box that fills the channel column
 * with matches. Group and channel data come from ChannelGroupLoader's static maps.
 * initGroupAdapter copies the groups into groupMap, picks the first of the sorted ids and posts a
 * what-2 message to uiHandler. showChannels fills the shared channelList and channel adapter,
 * applies the restricted-group lock, loads the EPG of the first channel and posts message 142 to
 * Spark.handler. Picking a channel runs selectChannel, which fills the activity-scoped
 * PlaybackViewModel and calls playOrRestrict, while an EPG child click sends message 80 with the
 * program's playback URL; onKey routes D-pad keys by view id and records the focused column
 * through setFocusState.
 */
package app.home;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d_2;
import com.grupopanda.newp2p.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import app.auth.ChannelGroupLoader;
import app.auth.EpgUtils;
import app.dialog.RestrictedDialogBuilder;
import app.history.ChannelAdapter;
import app.history.EpgAdapter;
import app.history.GroupAdapter;
import androidx.lifecycle.ViewModelProvider;
import app.player.AdapterConfig;
import app.player.AppInfo;
import app.player.PlayerSettings;
import app.channel.ChannelManager;
import app.ui.FocusUtils;
import app.ui.ViewSizer;
import app.player.PlaybackViewModel;
import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.DebugFlags;
import org.bitspark.android.utils.TrackUtils;

public class LiveChannelFragment extends BaseFragment implements View.OnKeyListener {

    /**
     * Built in the constructor on the main looper, so its messages run on the UI thread;
     * scheduleGroupUpdate posts what 2 to it with the group id as arg1.
     */
    public PageHandler uiHandler;
    public static final String TAG = d_2.n("", "");
    /**
     * Both tip counters are static, so they keep counting across fragment instances for the life
     * of the process; each is compared with a PlayerSettings limit before its tip is shown.
     */
    public static int favTipCount = 0;
    public static int restrictedTipCount = 0;

    public RelativeLayout liveMenu;
    public View rootView;
    public View searchIndicator;
    public VerticalGridView groupGrid;
    public VerticalGridView channelGrid;
    public EditText groupSearchEdit;
    public ExpandableListView epgList;
    /**
     * Passed unchanged into every EpgAdapter that loadEpg builds.
     */
    public final boolean epgEnabled = true;

    public PlaybackViewModel liveViewModel;
    public ChannelAdapter channelAdapter;
    public GroupAdapter groupAdapter;
    public EpgAdapter epgAdapter;

    /**
     * Static id of the channel whose EPG was last loaded through selectChannel(true, ...); an
     * equal id sends selectChannel down its other branch instead of reloading the EPG.
     */
    public static int selectedChannelId = 0;

    /**
     * EPG child view last clicked in onEpgChildClick; loadEpg clears it when it builds a new
     * adapter, and a right key on a channel returns focus to it before falling back to the first
     * EPG row.
     */
    public View selectedChannelView = null;

    /**
     * Set in onStart; initGroupAdapter does nothing until it is true.
     */
    public boolean isStarted = false;

    /**
     * Which column holds focus: a is set when focus goes back to the groups, b when it goes to the
     * channels, c when it enters the EPG list, and null when focus leaves for the side menu.
     */
    public AdapterConfig focusState;

    /**
     * Snapshot of ChannelGroupLoader.groupsById, refreshed in initGroupAdapter and when a favorite
     * is added; restriction flags and scroll positions are read from this copy, not the loader's
     * map.
     */
    public final HashMap<Integer, Group> groupMap = new HashMap<>();

    public boolean pendingLoad = false;

    //最后一次选择的group
    public int currentGroupId = 0;

    /**
     * Raised before the restricted dialog is shown so a second request cannot stack another dialog
     * on top of it.
     */
    public boolean isRestrictDialogShowing = false;

    /**
     * Channels currently in the channel column; cleared and refilled by showChannels, sorted in
     * place for group -3, and indexed by selectChannelAt.
     */
    public final ArrayList<ChannelBean> channelList = new ArrayList<>();

    /**
     * Choice to apply after the next showChannels: 1 selects the first channel, 2 the last; any
     * other value selects nothing, and it is reset to 0 at the end of showChannels.
     */
    public int pendingSelect = 0;

    /**
     * Cleared on every exit path of showChannels and on the failure path of loadGroup.
     */
    public Boolean loadingChannels = false;

    /**
     * Raised once an EPG child click reaches onEpgChildClick with a list and a view, even if the
     * click then finds no program data.
     */
    public boolean epgClicked = false;

    public LiveChannelFragment() {
        // The handler exists before onCreateView runs, so a group update can be queued as soon as
        // views are set up.
        uiHandler = new PageHandler(this, Looper.getMainLooper(), 3);
    }

    /**
     * Case-insensitive substring search over every loaded channel name; for example input "new"
     * matches "News 24". An empty input gives an empty list, which showChannels treats like an
     * empty group and hides both the channel and EPG columns; if no channels are loaded, nothing
     * changes.
     */
    public static void filterChannels(LiveChannelFragment fragment, String input) {

        if (ChannelGroupLoader.channels != null) {
            ArrayList<ChannelBean> filteredChannels = new ArrayList<>();
            if (!input.isEmpty()) {
                inner:
                for (ChannelBean channel : (List<ChannelBean>) ChannelGroupLoader.channels) {
                    if (channel.getName().getInit().toLowerCase().contains(
                            input.toLowerCase())
                            && channel.getLevel() != 18) {
                        for (ChannelBean.TagsBean tag : channel.getTags()) {
                            if (tag.isRestrictedAccess()) {
                                // A single restricted-access tag is enough to drop the channel;
                                // the labelled continue moves to the next channel rather than the
                                // next tag.
                                continue inner;
                            }
                        }
                        filteredChannels.add(channel);
                    }
                }
            }
            // Matches are sorted with ChannelNameComparator before display.
            Collections.sort(filteredChannels, new ChannelNameComparator());
            // search results are shown under a pseudo group id
            fragment.currentGroupId = -1000;
            // Because -1000 is not positive, both restricted-group checks in showChannels are
            // skipped for search results and groupMap is not consulted.
            fragment.showChannels(filteredChannels);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live, null);
        // Scoped to the activity, so the same PlaybackViewModel instance is shared with anything
        // else in that activity that asks for it.
        liveViewModel = new ViewModelProvider(getActivity()).get(PlaybackViewModel.class);
        liveMenu = rootView.findViewById(R.id.live_menu);
        // onKey switches on the id of the view it receives, so one listener serves the menu, the
        // search box and the item views that use it.
        liveMenu.setOnKeyListener(this);
        groupGrid = rootView.findViewById(R.id.vg_group);
        groupGrid.setAnimation(null);
        epgList = rootView.findViewById(R.id.epg_listview);
        epgList.setItemsCanFocus(true);
        channelGrid = rootView.findViewById(R.id.rv_channel);
        channelGrid.setItemAnimator(null);
        groupSearchEdit = rootView.findViewById(R.id.group_ch_search);
        searchIndicator = rootView.findViewById(R.id.grouch_ch_search_v);
        // Makes the soft keyboard show a search action; the Enter key itself is handled near the
        // end of onKey.
        groupSearchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        groupSearchEdit.setOnKeyListener(this);
        groupSearchEdit.addTextChangedListener(new SearchTextWatcher(1, this));
        groupSearchEdit.setOnFocusChangeListener(new SearchFocusListener(1, this));
        RelativeLayout.LayoutParams layoutParamsGroup = (RelativeLayout.LayoutParams) groupGrid.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsChannel = (RelativeLayout.LayoutParams) channelGrid.getLayoutParams();
        int normalWidth = layoutParamsGroup.width;
        // The channel column is the group column's width scaled by 420/335 with integer division;
        // a group width of 335 gives 420 and 670 gives 840. A MATCH_PARENT width of -1 gives
        // -420/335 = -1 and WRAP_CONTENT -2 gives -2, so those special values come through
        // unchanged.
        int changedWidth = normalWidth * 420 / 335;
        layoutParamsChannel.width = changedWidth;
        channelGrid.setLayoutParams(layoutParamsChannel);
        ViewSizer.adapt(channelGrid, 3, 3);
        // Locks the hosting activity to landscape whenever this view is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return rootView;
    }

    @Override
    public final void onStart() {

        Log.i(d_2.n("", ""), d_2.n("", ""));
        super.onStart();
        // Set after super.onStart so initGroupAdapter can run from here on.
        isStarted = true;
    }

    /**
     * Builds the group adapter once: it returns early if the fragment has not started or an
     * adapter is already set, so later changes to the loader's groups are not picked up here. The
     * adapter gets a LinkedHashMap copy of the groups and a list of their ids sorted ascending, so
     * list positions follow id order; ids {5, -5, -3, 1} become positions [-5, -3, 1, 5].
     */
    public final void initGroupAdapter() {

        if (!isStarted) {
            Log.i(TAG, d_2.n("", ""));
            return;
        }
        if (groupGrid.getAdapter() != null) {
            return;
        }
        groupMap.clear();
        if (ChannelGroupLoader.groupsById != null) {
            groupMap.putAll(ChannelGroupLoader.groupsById);
        }
        GroupAdapter adapter = new GroupAdapter();
        LinkedHashMap<Integer, Group> groups = new LinkedHashMap<>();
        adapter.groupsById = groups;
        ArrayList<Integer> groupIds = new ArrayList<>();
        adapter.groupIds = groupIds;
        adapter.focusEnabled = true;
        adapter.enabled = false;
        adapter.listener = new ChannelSelectListener(this, 1);
        groups.putAll(groupMap);
        // The key set is copied before sorting, so groupIds is a separate list in ascending order
        // rather than in map order.
        groupIds.addAll(new ArrayList<>(groups.keySet()));
        Collections.sort(groupIds);
        groupAdapter = adapter;
        // The adapter is installed even when there are no groups, which means a later call stops
        // at the adapter check and will not fill it.
        groupGrid.setAdapter(adapter);

        if (groupMap == null || groupMap.size() == 0) {
            Log.i(TAG, d_2.n("", ""));
            return;
        }
        // The group column may have been hidden earlier; it is shown again once groups exist.
        if (groupGrid.getVisibility() == View.GONE) {
            groupGrid.setVisibility(View.VISIBLE);
        }
        Set<Integer> sets = groupMap.keySet();
        // HashMap key order is unspecified, so the ids are sorted before taking the first;
        // Arrays.sort would throw on a null Integer, hence the null scan.
        Integer[] ids = sets.toArray(new Integer[sets.size()]);
        if (ids != null && ids.length > 0) {
            // ids are only sorted when none of them is null
            int i = 0;
            while (i < ids.length && ids[i] != null) {
                i++;
            }
            if (i >= ids.length) {
                Arrays.sort(ids);
            }
            // When the ids were sorted this is the smallest id, which is also the group at
            // position 0 of groupIds; with the ids above it is -5.
            currentGroupId = ids[0];
            // The channel column is filled later, when uiHandler handles the queued what-2
            // message.
            scheduleGroupUpdate();
        }
    }

    // the EPG could not be loaded: show the groups and channels as they are
    public final void showLoading() {
        // Has no effect if the fragment has not started or the group adapter already exists.
        initGroupAdapter();
    }

    /**
     * Moves focus into the channel column: it marks state b, stops the group column taking focus,
     * and keeps the chosen group highlighted with setSelected. channelAdapter is read without a
     * null check, so channels must have been shown first. The focus move itself is posted so it
     * runs after the pending layout pass, with runnable mode 0 when a channel view is already
     * selected and mode 2 otherwise.
     */
    public final void focusChannels() {

        setFocusState(AdapterConfig.b);
        groupAdapter.focusEnabled = false;
        if (groupAdapter.selectedView != null) {
            groupAdapter.selectedView.setSelected(true);
        }
        if (channelAdapter.selectedView == null) {
            focusChannelsDelayed();
        } else {
            channelGrid.post(new ViewPostRunnable(this, 0));
        }
    }

    /**
     * Skips silently when no channels have been shown yet or the view is gone; otherwise posts
     * runnable mode 2 on the channel grid.
     */
    public final void focusChannelsDelayed() {

        if (channelAdapter == null || channelGrid == null) {
            return;
        }
        channelGrid.post(new ViewPostRunnable(this, 2));
    }

    /**
     * Rebuilds the EPG column for one EPG id. It hides the list while the search box has focus,
     * when no EPG map exists, when the adapter has no groups, or when it has a single empty group;
     * otherwise it installs a new adapter with fresh listeners. An exception while building is
     * printed and swallowed, so the list keeps its previous adapter and visibility.
     */
    public final void loadEpg(int epgId) {

        Log.i(TAG, d_2.n("", "") + epgId);
        if (getActivity() != null && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getId() == R.id.group_ch_search) {
            epgList.setVisibility(View.GONE);
        } else if (epgList != null) {
            HashMap<String, EpgBeans.EpgBean> epgs = EpgUtils.getEpgMap(epgId);
            if (epgs == null) {
                epgList.setVisibility(View.GONE);
            } else {
                // The old clicked view belongs to the adapter being replaced, so it is forgotten
                // here.
                selectedChannelView = null;
                try {
                    epgAdapter = new EpgAdapter(epgs, this, epgList, epgEnabled, epgId
                            , new ChannelSelectListener(this, 0));
                    if (epgAdapter.getGroupCount() == 0) {
                        Log.i(TAG, d_2.n("", ""));
                        epgList.setVisibility(View.GONE);
                    } else if (epgAdapter.getGroupCount() == 1 && epgAdapter.getChildrenCount(0) == 0) {
                        Log.i(TAG, d_2.n("", ""));
                        epgList.setVisibility(View.GONE);
                    } else {
                        epgList.setAdapter(epgAdapter);
                        if (epgList.getVisibility() == View.GONE) {
                            epgList.setVisibility(View.VISIBLE);
                        }
                        // Removes the list's default expand arrow.
                        epgList.setGroupIndicator(null);
                        epgList.setOnItemSelectedListener(new EpgSelectedListener(2, this));
                        epgList.setOnGroupClickListener(new EpgGroupClickListener(this));
                        // The epgId given here reaches onEpgChildClick as its channelId and is
                        // used to look up the channel name and level.
                        epgList.setOnChildClickListener(new EpgChildClickListener(this, epgId));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Toggles one EPG group between expanded and collapsed. For the group at the adapter's
     * epgGroupIndex the new state is also stored in epgAdapter.expanded; other groups are toggled
     * without being tracked.
     */
    public static void toggleGroup(LiveChannelFragment fragment, ExpandableListView epgListView
            , int groupPosition) {

        int epgGroupIndex = fragment.epgAdapter.epgGroupIndex;
        if (groupPosition == epgGroupIndex) {
            if (epgListView.isGroupExpanded(epgGroupIndex)) {
                epgListView.collapseGroup(fragment.epgAdapter.epgGroupIndex);
                fragment.epgAdapter.expanded = false;
            } else {
                epgListView.expandGroup(fragment.epgAdapter.epgGroupIndex);
                fragment.epgAdapter.expanded = true;
            }
        } else if (epgListView.isGroupExpanded(groupPosition)) {
            epgListView.collapseGroup(groupPosition);
        } else {
            epgListView.expandGroup(groupPosition);
        }
    }

    /**
     * Handles a click on one EPG program row. It returns true and does nothing when the list or
     * view is missing, the view carries no EpgBean tag, or the program has no playback URL.
     * Otherwise it resets the TrackUtils session in the order prepareSwitch, close, finishSwitch,
     * posts message 80 describing the program to Spark.handler, highlights the program, moves
     * focus state to c, and returns false.
     */
    public static boolean onEpgChildClick(LiveChannelFragment fragment, View v, int groupPosition
            , int childPosition, int channelId) {

        if (fragment.epgList == null || v == null) {
            return true;
        }
        fragment.epgClicked = true;
        EpgBeans.EpgBean data = (EpgBeans.EpgBean) v.getTag();
        if (data == null) {
            return true;
        }
        String playbackUrl = data.getPlaybackUrl();
        if (playbackUrl == null || playbackUrl.equals("")) {
            return true;
        }
        TrackUtils trackUtils = TrackUtils.instance;
        trackUtils.prepareSwitch();
        trackUtils.session.close();
        trackUtils.finishSwitch();
        fragment.epgList.setSelectedChild(groupPosition, childPosition, true);
        Message msg = new Message();
        msg.what = 80;
        Bundle bundle = new Bundle();
        // The clicked view must carry an Integer under R.id.chid; a missing tag fails on unboxing.
        int playingChannelId = (Integer) v.getTag(R.id.chid);
        ChannelBean channel = (ChannelBean) ChannelGroupLoader.channelsById.get(channelId);
        // When the channel is not in channelsById, the bundle gets level 0 and a fallback name.
        String channelName = channel == null ? d_2.n("", "") : channel.getName().getInit();
        int level = channel == null ? 0 : channel.getLevel();
        bundle.putInt(d_2.n("", ""), playingChannelId);
        bundle.putInt(d_2.n("", ""), level);
        bundle.putString(d_2.n("", ""), data.getId());
        bundle.putString(d_2.n("", ""), playbackUrl);
        bundle.putString(d_2.n("", ""), channelName);
        bundle.putString(d_2.n("", ""), data.getName());
        bundle.putString(d_2.n("", ""), Constants.VIDEO_TYPE.BSPALYBACK.name());
        bundle.putString(d_2.n("", ""), AdapterConfig.b.name());
        msg.setData(bundle);
        Spark.handler.sendMessage(msg);
        // Static, so the highlighted program is shared by every EpgAdapter until selectChannel or
        // toggleFavorite reset it to "".
        EpgAdapter.selectedEpgId = data.getId();
        fragment.epgAdapter.notifyDataSetChanged();
        fragment.setFocusState(AdapterConfig.c);
        fragment.selectedChannelView = v;
        return false;
    }

    /**
     * Moves focus back to a group by id. Its position is found by sorting groupMap's keys the same
     * way groupIds was built, so the two agree as long as groupMap has not changed since; keys
     * {-5, 1, 3} with groupId 3 give index 2. An id that is absent leaves index equal to the key
     * count, one past the last item.
     */
    public final void scrollToGroup(int groupId) {

        if (groupGrid == null || groupGrid.getVisibility() != View.VISIBLE) {
            return;
        }
        HashMap<Integer, Group> groups = groupMap;
        if (groups == null) {
            return;
        }
        Integer[] ids = groups.keySet().toArray(new Integer[0]);
        // ids are only sorted when none of them is null
        int i = 0;
        while (i < ids.length && ids[i] != null) {
            i++;
        }
        if (i >= ids.length) {
            Arrays.sort(ids);
        }
        int index = 0;
        for (Integer id : ids) {
            // groupId is an int, so the Integer is unboxed and values are compared, not
            // references.
            if (id == groupId) {
                break;
            }
            index++;
        }
        if (groupAdapter.selectedView != null) {
            groupAdapter.selectedView.setSelected(false);
        }
        groupAdapter.focusEnabled = true;
        FocusUtils.focusItem(groupGrid, groupAdapter, index);
    }

    /**
     * Adapter position of the highlighted group item, or 0 when nothing is highlighted; the view
     * must be a direct child of groupGrid for getChildViewHolder.
     */
    public final int getSelectedGroupPosition() {

        int position = 0;
        if (groupAdapter != null && groupAdapter.selectedView != null) {
            position = groupGrid.getChildViewHolder(groupAdapter.selectedView).getAbsoluteAdapterPosition();
        }
        return position;
    }

    /**
     * Decides whether the group at a list position should be passed over: id -3, no loaded groups,
     * a restricted group in groupMap, a group missing from the loader, or one with no channels all
     * return true. Only the false case, a group with channels, changes currentGroupId. pos must be
     * a valid index into groupIds.
     */
    public final boolean shouldSkipGroup(int pos) {

        Integer selectedGroupId = (Integer) groupAdapter.groupIds.get(pos);
        Log.i(TAG, d_2.n("", "") + selectedGroupId.intValue());
        // Integer compared with an int literal, so it is unboxed and compared by value.
        if (selectedGroupId == -3) {
            return true;
        }
        if (ChannelGroupLoader.groupsById == null) {
            Log.i(TAG, d_2.n("", ""));
            return true;
        }
        if (groupMap != null && groupMap.get(selectedGroupId) != null
                && groupMap.get(selectedGroupId).restrictedAccess) {
            return true;
        }

        Group group = (Group) ChannelGroupLoader.groupsById.get(selectedGroupId);
        Log.i(TAG, d_2.n("", "") + group);
        if (group == null) {
            return true;
        } else {
            Log.i(TAG, d_2.n("", "") + group.channnels);
            List<ChannelBean> channels = group.channnels;
            if (channels != null && !channels.isEmpty()) {
                currentGroupId = selectedGroupId;
                Log.i(TAG, d_2.n("", ""));
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Shows the channels of one group from the loader. An empty but non-null list still goes to
     * showChannels, which hides the columns; a missing group or list only clears loadingChannels
     * and leaves the display as it was.
     */
    public final void loadGroup(int groupId) {

        if (ChannelGroupLoader.groupsById != null) {
            Group liveTvGroup = (Group) ChannelGroupLoader.groupsById.get(groupId);
            if (liveTvGroup != null) {
                List<ChannelBean> channels = liveTvGroup.channnels;
                if (channels != null) {
                    currentGroupId = groupId;
                    showChannels(channels);
                    return;
                }
            }
        }
        loadingChannels = false;
    }

    /**
     * Records the group at pos as current and moves the highlight to it. The old view is cleared
     * first; the new view is only marked if its holder is already laid out, since
     * findViewHolderForAdapterPosition returns null otherwise, for example while the smooth scroll
     * is still bringing it on screen. The group's type is copied into Spark.currentGroupType
     * before the channel update is queued.
     */
    public final void selectGroup(int pos) {

        currentGroupId = (Integer) groupAdapter.groupIds.get(pos);
        View oldSelection = groupAdapter.selectedView;
        View view = null;
        if (oldSelection != null) {
            oldSelection.setSelected(false);
            groupAdapter.selectItem(currentGroupId, null);
        }
        groupGrid.smoothScrollToPosition(pos);
        RecyclerView.ViewHolder viewHolder = groupGrid.findViewHolderForAdapterPosition(pos);
        if (viewHolder != null) {
            view = viewHolder.itemView;
        }
        Log.i(TAG, d_2.n("", "") + view + d_2.n("", "") + currentGroupId + d_2.n("", "") + pos);
        if (view != null) {
            view.setSelected(true);
            groupAdapter.selectItem(currentGroupId, view);
        }
        if (ChannelGroupLoader.groupsById != null && ChannelGroupLoader.groupsById.get(currentGroupId) != null) {
            Spark.currentGroupType = ((Group) ChannelGroupLoader.groupsById.get(currentGroupId)).type;
        }
        scheduleGroupUpdate();
    }

    /**
     * Removing pending what-2 messages first means quick successive selections leave one update:
     * three selectGroup calls before the looper runs leave a single message with the third group's
     * id as arg1.
     */
    public final void scheduleGroupUpdate() {

        uiHandler.removeMessages(2);
        Message message = Message.obtain(uiHandler, 2, currentGroupId, 0);
        uiHandler.sendMessage(message);
    }

    /**
     * Reorders channelList in place with ChannelOrderComparator for group -3; other groups keep
     * the order they were given.
     */
    public final void sortChannels() {

        if (currentGroupId == -3) {
            Log.i(d_2.n("", ""), d_2.n("", "") + channelList.size());
            Collections.sort(channelList, new ChannelOrderComparator());
        }
    }

    /**
     * Fills the channel column for currentGroupId and refreshes everything that depends on it. An
     * empty list, or a positive restricted group while locked, hides the channel and EPG columns
     * and returns focus state a if a channel or EPG item had focus. Otherwise it updates the
     * adapter, loads the EPG of the first channel, posts message 142 to Spark.handler with the
     * current and next programs, and applies pendingSelect.
     */
    public final void showChannels(List<ChannelBean> channels) {
        if (channelGrid == null) {
            loadingChannels = false;
            d_2.n("", "");
            return;
        }
        if (channels == null || channels.isEmpty()) {
            if (channelAdapter == null || channelAdapter.selectedView == null || !channelAdapter.selectedView.hasFocus()) {
                if (selectedChannelView != null && selectedChannelView.hasFocus()) {
                    setFocusState(AdapterConfig.a);
                }
            } else {
                setFocusState(AdapterConfig.a);
            }
            channelGrid.setVisibility(View.GONE);
            epgList.setVisibility(View.GONE);
            loadingChannels = false;
            return;
        }
        channelList.clear();
        channelList.addAll(channels);
        // The unlock lasts only while restricted groups are viewed: moving, say, from restricted
        // group 7 to unrestricted group 2 locks again, redraws the group item and sends message
        // 83. Non-positive ids such as -5 or -1000 leave the lock as it is.
        if (Spark.restrictedUnlocked) {
            // For a positive id, groupMap must hold that group; a missing entry fails when
            // restrictedAccess is read.
            if (currentGroupId > 0 && !groupMap.get(currentGroupId).restrictedAccess) {
                Spark.restrictedUnlocked = false;
                groupAdapter.notifyItemChanged(getSelectedGroupPosition());
                Spark.handler.sendEmptyMessage(83);
            }
        }
        if (!Spark.restrictedUnlocked) {
            if (currentGroupId > 0 && groupMap.get(currentGroupId).restrictedAccess) {
                if (channelAdapter == null || channelAdapter.selectedView == null || !channelAdapter.selectedView.hasFocus()) {
                    if (selectedChannelView != null && selectedChannelView.hasFocus()) {
                        setFocusState(AdapterConfig.a);
                    }
                } else {
                    setFocusState(AdapterConfig.a);
                }
                channelGrid.setVisibility(View.GONE);
                epgList.setVisibility(View.GONE);
                // The restricted tip is shown at most PlayerSettings.restrictedTipLimit times per
                // process.
                if (restrictedTipCount < PlayerSettings.restrictedTipLimit) {
                    restrictedTipCount++;
                    Spark.showTip(R.string.Click_Restricted_Group);
                }
                loadingChannels = false;
                Log.i(TAG, d_2.n("", ""));
                return;
            }
        }
        try {
            sortChannels();
            if (channelAdapter == null) {
                // The channel adapter is created once and wraps channelList; later calls copy
                // channelList into its items, reset the selection and scroll back to the top.
                channelAdapter = new ChannelAdapter(currentGroupId, new ChannelSelectListener(this, 2), channelList);
                channelGrid.setAdapter(channelAdapter);
                channelAdapter.focusChangeListener = new ChannelSelectListener(this, 3);
            } else {
                channelAdapter.setSelectedView(null);
                channelAdapter.channelType = currentGroupId;
                channelAdapter.items.clear();
                channelAdapter.items.addAll(channelList);
                channelAdapter.notifyDataSetChanged();
                channelGrid.smoothScrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (channelGrid.getVisibility() == View.GONE) {
            channelGrid.setVisibility(View.VISIBLE);
        }
        HashMap<String, EpgBeans.EpgBean> programs = null;
        // channelList is known to be non-empty here, so the first channel always exists.
        int refId = EpgUtils.getEpgId(channelList.get(0));
        loadEpg(refId);
        HashMap<String, EpgBeans.EpgBean> epgs = EpgUtils.getEpgMap(refId);
        if (epgs != null) {
            programs = epgs;
        }
        // Message 142 is sent even when no programs are found, then with an empty data bundle.
        Message message = new Message();
        if (programs != null) {
            ArrayList<EpgBeans.EpgBean> currentPrograms = EpgUtils.getCurrentPrograms(refId);
            if (currentPrograms != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(AppInfo.currentEpgKey, currentPrograms.get(0));
                if (currentPrograms.size() > 1) {
                    bundle.putSerializable(AppInfo.nextEpgKey, currentPrograms.get(1));
                }
                message.setData(bundle);
            }
        }
        message.what = 142;
        Spark.handler.sendMessage(message);
        switch (pendingSelect) {
            case 1:
                selectChannelAt(0);
                break;
            case 2:
                // With a non-empty list this selects the last channel, as size - 1 is at least 0.
                selectChannelAt(channelList.size() - 1);
                break;
        }
        loadingChannels = false;
        pendingSelect = 0;
    }

    /**
     * Positions outside 0..size-1 are ignored; a valid one is played through selectChannel with
     * selectedEpg false.
     */
    public final void selectChannelAt(int position) {

        if (position < channelList.size() && position >= 0) {
            ChannelBean channel = channelList.get(position);
            Log.i(TAG, d_2.n("", "") + position);
            if (channel != null) {
                selectChannel(false, channel);
            }
        }
    }

    /**
     * Updates the program info and plays a channel. With selectedEpg true and a channel other than
     * selectedChannelId, it records the id and reloads the EPG. Otherwise it returns early when
     * the first source has no address and clears the EPG highlight. Both branches then set the
     * current and next programs, or null, in the view model, and play when the first source
     * address is non-empty. For example, a true call for channel 12 loads its EPG; a second true
     * call for 12 takes the other branch.
     */
    public final void selectChannel(Boolean selectedEpg, ChannelBean channel) {
        int refId = EpgUtils.getEpgId(channel);
        if (selectedEpg && selectedChannelId != channel.getChid()) {
            selectedChannelId = channel.getChid();
            loadEpg(refId);
        } else {
            if (channel.getSources() == null || channel.getSources().isEmpty()
                    || ((ChannelBean.SourcesBean) channel.getSources().get(0)).getAddress() == null) {
                return;
            }
            if (epgAdapter != null) {
                EpgAdapter.selectedEpgId = "";
                epgAdapter.notifyDataSetChanged();
            }
        }
        if (EpgUtils.getEpgMap(refId) != null) {
            ArrayList<EpgBeans.EpgBean> currentPrograms = EpgUtils.getCurrentPrograms(refId);
            if (currentPrograms != null) {
                liveViewModel.currentProgram.setValue(currentPrograms.get(0));
                if (currentPrograms.size() > 1) {
                    liveViewModel.nextProgram.setValue(currentPrograms.get(1));
                } else {
                    liveViewModel.nextProgram.setValue(null);
                }
            } else {
                liveViewModel.currentProgram.setValue(null);
                liveViewModel.nextProgram.setValue(null);
            }
        } else {
            liveViewModel.currentProgram.setValue(null);
            liveViewModel.nextProgram.setValue(null);
        }
        // Only the first source is used, here and in the checks above.
        String playbackUrl = ((ChannelBean.SourcesBean) channel.getSources().get(0)).getAddress();
        if (playbackUrl != null && !playbackUrl.equals("")) {
            playOrRestrict(channel);
            setFocusState(AdapterConfig.b);
        }
        // Reached on every path that does not return early, even when no playback was started.
        liveViewModel.selectedChannel.setValue(channel);
    }

    /**
     * Channels at level 18 or above need the restricted lock open; when it is closed, a dialog is
     * opened and the channel is kept in its callback, otherwise playback goes straight to
     * ChannelManager.
     */
    public final void playOrRestrict(ChannelBean channel) {
        if (!Spark.restrictedUnlocked && channel.getLevel() >= 18) {
            if (!isRestrictDialogShowing) {
                isRestrictDialogShowing = true;
                RestrictedDialogBuilder builder = new RestrictedDialogBuilder(getContext());
                builder.callback = new RestrictedDialogCallback(this, channel);
                Dialog dialog = builder.build();
                dialog.show();
                // The dismiss listener is attached after show(), which still takes effect for the
                // later dismissal.
                dialog.setOnDismissListener(new DismissListener(0, this));
            }
        } else {
            ChannelManager.getInstance().play(channel, Boolean.TRUE, 0,
                    AdapterConfig.b.name());
        }
    }

    /**
     * Adds or removes a channel from the favorites, which are stored as id strings, so channel 42
     * is kept as "42". Both ways save the list, reload the loader's groups and redraw the channel
     * item. While group -5 is on screen, removal rebuilds that column: an emptied group sends
     * message 111 and goes through loadGroup, which hides the columns. Channels at level 18 or
     * above cannot be added.
     */
    public final void toggleFavorite(ChannelBean channel, int pos) {
        if (channel.getSources() == null || channel.getSources().size() == 0
                || ((ChannelBean.SourcesBean) channel.getSources().get(0)).getAddress() == null) {
            return;
        }
        if (epgAdapter != null) {
            EpgAdapter.selectedEpgId = "";
            epgAdapter.notifyDataSetChanged();
        }
        int id = channel.getChid();
        if (ChannelGroupLoader.favoriteIds.contains("" + id)) {
            Toast.makeText(getContext(), channel.getName().getInit() + " " + getContext().getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
            ChannelGroupLoader.favoriteIds.remove("" + id);
            DebugFlags.saveList(d_2.n("", ""), ChannelGroupLoader.favoriteIds);
            ChannelGroupLoader.loadGroups();
            if (currentGroupId == -5) {
                // The -5 group must exist in the reloaded loader map for its channel list to be
                // read.
                Group favGroup = (Group) ChannelGroupLoader.groupsById.get(-5);
                List<ChannelBean> channels = favGroup.channnels;
                if (channels == null || channels.isEmpty()) {
                    Spark.handler.sendEmptyMessage(111);
                    loadGroup(-5);
                } else {
                    sortChannels();
                    channelAdapter.setSelectedView(null);
                    channelAdapter.channelType = currentGroupId;
                    channelAdapter.items.clear();
                    channelAdapter.items.addAll(channels);
                    channelAdapter.notifyDataSetChanged();
                    // Focus is restored near pos after 300 ms, giving the adapter time to rebind
                    // the shortened list.
                    channelGrid.postDelayed(new ChannelFocusRunnable(this, pos, channels, 2), 300L);
                }
            } else {
                channelAdapter.notifyItemChanged(pos);
            }
        } else {
            if (channel.getLevel() >= 18) {
                return;
            }
            Toast.makeText(getContext(), channel.getName().getInit() + " " + getContext().getString(R.string.favorited), Toast.LENGTH_SHORT).show();
            ChannelGroupLoader.favoriteIds.add("" + id);
            DebugFlags.saveList(d_2.n("", ""), ChannelGroupLoader.favoriteIds);
            ChannelGroupLoader.loadGroups();
            // groupMap and the adapter's id list are rebuilt in place in ascending order, as in
            // initGroupAdapter; groupAdapter is not notified here.
            groupMap.clear();
            if (ChannelGroupLoader.groupsById != null) {
                groupMap.putAll(ChannelGroupLoader.groupsById);
            }
            if (!groupMap.isEmpty()) {
                LinkedHashMap groups = groupAdapter.groupsById;
                groups.clear();
                groups.putAll(groupMap);
                Set keys = groups.keySet();
                ArrayList groupIds = groupAdapter.groupIds;
                groupIds.clear();
                groupIds.addAll(new ArrayList(keys));
                Collections.sort(groupIds);
            }
            channelAdapter.notifyItemChanged(pos);
        }
    }

    /**
     * Records the focus state; a lets the group column take focus again and b the channel column,
     * while c and null are only recorded. Turning focus off for a column is left to the callers.
     */
    public final void setFocusState(AdapterConfig state) {
        Log.i(TAG, d_2.n("", "") + state);
        focusState = state;
        if (state == AdapterConfig.a) {
            if (groupAdapter != null) {
                groupAdapter.focusEnabled = true;
            }
        } else if (state == AdapterConfig.b) {
            if (channelAdapter != null) {
                channelAdapter.focusEnabled = true;
            }
        }
    }

    /**
     * Routes key events by the id of the view that received them. onKeyDown is true only for the
     * first down event of a press, so held keys do not repeat the column moves below. Right and
     * left or back move between the side menu, groups, channels and EPG; focus changes into the
     * channel column are posted so they run after layout.
     */
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.i(TAG, d_2.n("", "") + event + d_2.n("", "") + v);
        boolean onKeyDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        switch (v.getId()) {
            case R.id.group_item:
                if (onKeyDown) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        Log.i(TAG, d_2.n("", ""));
                        if (channelGrid != null && channelGrid.getVisibility() == View.VISIBLE) {
                            Log.i(TAG, d_2.n("", ""));
                            focusChannels();
                        } else if (channelGrid != null || channelGrid.getVisibility() == View.GONE) {
                            Log.i(TAG, d_2.n("", ""));
                            if (groupAdapter.selectedView != null && groupAdapter.selectedView.getTag() != null
                                    && (Integer) groupAdapter.selectedView.getTag() == -5
                                    && favTipCount < PlayerSettings.favouriteTipLimit) {
                                favTipCount++;
                                Spark.showTip(R.string.Fav_channel);
                            }
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                            || keyCode == KeyEvent.KEYCODE_BACK) {
                        groupAdapter.focusEnabled = false;
                        Spark spark = (Spark) getActivity();
                        spark.setMenuVisible(Boolean.TRUE);
                        FocusUtils.requestFocus(spark.liveTab);
                        spark.liveTab.setChecked(true);
                        // Focus has left the menu columns for the side menu's live tab, so no
                        // column state is kept.
                        focusState = null;
                        return true;
                    }
                    return false;
                }
                break;
            case R.id.group_ch_search:
                if (onKeyDown) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (channelGrid != null && channelGrid.getVisibility() != View.GONE) {
                            d_2.n("", "");
                            focusChannels();
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                            || keyCode == KeyEvent.KEYCODE_BACK) {
                        Spark spark = (Spark) getActivity();
                        if (spark != null) {
                            spark.setMenuVisible(Boolean.TRUE);
                            FocusUtils.requestFocus(spark.liveTab);
                            spark.liveTab.setChecked(true);
                        }
                        return true;
                    }
                }
                break;
            case R.id.channel_item_content:
                if (onKeyDown) {
                    if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (epgList != null && epgList.getVisibility() != View.GONE) {
                            // Focus returns to the last clicked EPG row, or the first visible row
                            // when none was clicked.
                            setFocusState(AdapterConfig.c);
                            channelAdapter.focusEnabled = false;
                            if (selectedChannelView != null) {
                                FocusUtils.requestFocus(selectedChannelView);
                            } else {
                                View childView = epgList.getChildAt(0);
                                if (childView != null) {
                                    FocusUtils.requestFocus(childView);
                                }
                            }
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
                        channelAdapter.focusEnabled = false;
                        setFocusState(AdapterConfig.a);
                        if (groupAdapter != null) {
                            FocusUtils.requestFocus(groupAdapter.selectedView);
                        }
                        return true;
                    }
                }
                break;
            case R.id.epg_day_item:
            case R.id.epg_item:
            case R.id.epg_item_1line:
                if (onKeyDown) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                            || keyCode == KeyEvent.KEYCODE_BACK) {
                        if (selectedChannelView != null) {
                            selectedChannelView.setSelected(false);
                        }
                        if (channelGrid != null) {
                            setFocusState(AdapterConfig.b);
                            if (channelAdapter != null && channelGrid != null && channelAdapter.selectedView != null) {
                                // Runnable mode 1 returns focus to the selected channel after the
                                // pending layout pass.
                                channelGrid.post(new ViewPostRunnable(LiveChannelFragment.this, 1));
                            }
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        // Center or Enter on an EPG row is turned into an item click at the list's
                        // selected position.
                        epgList.performItemClick(v, epgList.getSelectedItemPosition(), 0L);
                        return true;
                    }
                    return false;
                }
                break;
            default:
                break;
        }
        // Enter in the search box hides the keyboard on key up and keeps focus in the box; both
        // down and up events are consumed.
        if (v.getId() == R.id.group_ch_search && keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                InputMethodManager im = (InputMethodManager) groupSearchEdit.getContext().getSystemService(d_2.n("", ""));
                im.hideSoftInputFromWindow(groupSearchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                FocusUtils.requestFocus(groupSearchEdit);
            }
            return true;
        }
        // The else branch is reached only for repeated right-key events on group, channel or EPG
        // items, which are consumed so holding right moves focus at most once.
        if (!(v.getId() == R.id.group_item
                || v.getId() == R.id.channel_item_content
                || v.getId() == R.id.epg_day_item
                || v.getId() == R.id.epg_item
                || v.getId() == R.id.epg_item_1line)
                || keyCode != KeyEvent.KEYCODE_DPAD_RIGHT
                || event.getRepeatCount() <= 0) {
            // Back reaching here is always consumed; message 100 is sent on the first down event
            // unless Spark.ignoreBack is set or DebugFlags.isBackHandled returns true.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (onKeyDown) {
                    boolean exitOnBack = DebugFlags.isBackHandled(getContext());
                    if (!Spark.ignoreBack && !exitOnBack) {
                        Spark.handler.sendEmptyMessage(100);
                    }
                }
                return true;
            }
        } else {
            return true;
        }
        Log.i(TAG, d_2.n("", ""));
        return false;
    }

    @Override
    public final void onResume() {
        Log.i(d_2.n("", ""), d_2.n("", ""));
        super.onResume();
    }
}
