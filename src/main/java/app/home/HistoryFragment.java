/*
 * Shows recent live channels in a horizontal list and recent VOD or playback items in a grid, both
 * read from HistoryCache, and starts playback when an entry is chosen. onCreateView wires the
 * views and listeners, and onStart sets the started flag. refreshData does nothing until that flag
 * is set; after that it rebuilds both adapters from reversed copies of the cache, or shows a
 * placeholder for an empty list. playHistory turns an entry into one of three actions: playing a
 * live channel directly, posting a playback message to Spark.handler, or posting a message and
 * fetching VOD details over HTTP. The static lastType and handler are shared by every instance.
 */
package app.home;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.grupopanda.newp2p.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.HistoryBean;

import app.auth.AuthManager;
import app.auth.ChannelGroupLoader;
import app.auth.EpgUtils;
import app.auth.HistoryCache;
import app.auth.ServerConfig;
import app.history.HistoryAdapter;
import app.player.AdapterConfig;
import app.player.AppInfo;
import app.player.PlayerSettings;
import app.channel.ChannelManager;
import decoration.SpacingDecoration;
import playback.PlayerController;
import app.player.PlaybackViewModel;

public class HistoryFragment extends BaseFragment implements View.OnKeyListener, View.OnFocusChangeListener, View.OnTouchListener {
    /**
     * Kind of content last played or first listed; being static, it outlives a single fragment
     * instance.
     */
    public static Constants.VIDEO_TYPE lastType;
    public PlaybackViewModel viewModel;
    public RecyclerView liveRecyclerView;
    public HistoryAdapter liveAdapter;
    /**
     * Set in onStart; until then refreshData only logs, so the lists are never built before the
     * fragment has started.
     */
    public boolean started = false;
    public static final String TAG = com.bumptech.glide.d_2.n("", "");
    public static HistoryHandler handler;
    public PlayerController playerController = null;
    public RecyclerView vodRecyclerView;
    public HistoryAdapter vodAdapter;
    public LinearLayout historyLayout;
    public FrameLayout detailContainer = null;
    public GridLayoutManager gridLayoutManager;
    public RelativeLayout historyMenu;
    public RelativeLayout livePlaceholder;
    public RelativeLayout vodPlaceholder;
    public View rootView;

    public HistoryFragment() {
        // Every construction replaces the static handler built by any previous instance; it runs
        // on the main looper.
        handler = new HistoryHandler(Looper.getMainLooper(), 0, false);
    }

    @Override
    public final void onStart() {
        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", ""));
        super.onStart();
        // Set after super.onStart, so the refreshData call in onResume, which follows onStart,
        // does real work.
        started = true;
    }

    // Fills the live and VOD history lists, or shows their placeholders when empty.
    public final void refreshData() {
        Log.i(TAG, com.bumptech.glide.d_2.n("", ""));
        // Both the started flag and an existing Spark.historyCache are required; otherwise only a
        // log line is written and message 114 is not sent.
        if (started && Spark.historyCache != null) {
            // The reversed copy is built once for this size test and again for the adapter; a
            // cache with zero entries shows the placeholder instead of an empty list.
            if (liveRecyclerView != null && HistoryCache.toReversedList(HistoryCache.recentChannels.toArray()).size() > 0) {
                // If the adapter constructor throws, the error is printed and liveAdapter keeps
                // whatever it held before, which is what setAdapter then receives.
                try {
                    liveAdapter = new HistoryAdapter(HistoryCache.toReversedList(HistoryCache.recentChannels.toArray()), Constants.VIDEO_TYPE.BSLIVE);
                    // The second argument tells HistoryItemListener which list a choice came from:
                    // 0 for live here, 1 for VOD below.
                    liveAdapter.owner = new HistoryItemListener(this, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                liveRecyclerView.setAdapter(liveAdapter);
                // lastType is only filled while still null, and live is checked first, so live
                // wins when both lists have entries.
                if (lastType == null) {
                    lastType = Constants.VIDEO_TYPE.BSLIVE;
                }
                liveRecyclerView.setVisibility(View.VISIBLE);
                livePlaceholder.setVisibility(View.GONE);
            } else {
                liveRecyclerView.setVisibility(View.GONE);
                livePlaceholder.setVisibility(View.VISIBLE);
            }
            Log.i(TAG, com.bumptech.glide.d_2.n("", "") + (vodRecyclerView != null));
            if (vodRecyclerView != null) {
                if (HistoryCache.toReversedList(HistoryCache.historyBeans.toArray()).size() > 0) {
                    try {
                        vodAdapter = new HistoryAdapter(HistoryCache.toReversedList(HistoryCache.historyBeans.toArray()), Constants.VIDEO_TYPE.BSVOD);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    vodRecyclerView.setAdapter(vodAdapter);
                    vodAdapter.owner = new HistoryItemListener(this, 1);
                    if (lastType == null) {
                        lastType = Constants.VIDEO_TYPE.BSVOD;
                    }
                    vodRecyclerView.setVisibility(View.VISIBLE);
                    vodPlaceholder.setVisibility(View.GONE);
                } else {
                    vodRecyclerView.setVisibility(View.GONE);
                    vodPlaceholder.setVisibility(View.VISIBLE);
                }
            } else {
                vodRecyclerView.setVisibility(View.GONE);
                vodPlaceholder.setVisibility(View.VISIBLE);
            }
            // Posted after every refresh that passes the guard, whether or not either list had
            // entries.
            Spark.handler.sendEmptyMessage(114);
        } else {
            Log.i(TAG, com.bumptech.glide.d_2.n("", ""));
        }
    }

    /**
     * Dispatches on the entry's type. A live entry whose channel is found in channelsById plays at
     * once through ChannelManager. A playback entry needs both its channel and a program matching
     * subId in the EPG, or it returns silently. VOD and STATIC entries post message 86 and fetch
     * details. When channelsById is null, live and playback entries fall through to the last
     * branch and nothing happens, since their type matches neither VOD nor STATIC.
     */
    public final void playHistory(HistoryBean history) {
        if (history.type == Constants.VIDEO_TYPE.BSLIVE && ChannelGroupLoader.channelsById != null) {
            ChannelBean channel = (ChannelBean) ChannelGroupLoader.channelsById.get(history.chid);
            if (channel != null) {
                // An unknown channel id is ignored and leaves lastType unchanged.
                ChannelManager.getInstance().play(channel, Boolean.FALSE, 0, AdapterConfig.mode.name());
                lastType = Constants.VIDEO_TYPE.BSLIVE;
            }
        } else if (history.type == Constants.VIDEO_TYPE.BSPALYBACK && ChannelGroupLoader.channelsById != null) {
            ChannelBean channel = (ChannelBean) ChannelGroupLoader.channelsById.get(history.chid);
            if (channel == null) {
                return;
            }
            EpgBeans.EpgBean program = EpgUtils.findProgram(history.chid, history.subId);
            if (program == null) {
                return;
            }
            // Message 80 carries the channel id, subId, the program's playback URL, the channel's
            // display name, the program name, the type and the adapter mode, each under its own
            // key.
            Message message = new Message();
            message.what = 80;
            Bundle bundle = new Bundle();
            bundle.putInt(com.bumptech.glide.d_2.n("", ""), channel.getChid());
            bundle.putString(com.bumptech.glide.d_2.n("", ""), history.subId);
            bundle.putString(com.bumptech.glide.d_2.n("", ""), program.getPlaybackUrl());
            bundle.putString(com.bumptech.glide.d_2.n("", ""), channel.getName().getInit());
            bundle.putString(com.bumptech.glide.d_2.n("", ""), program.getName());
            bundle.putString(com.bumptech.glide.d_2.n("", ""), Constants.VIDEO_TYPE.BSPALYBACK.name());
            bundle.putString(com.bumptech.glide.d_2.n("", ""), AdapterConfig.mode.name());
            message.setData(bundle);
            Spark.handler.sendMessage(message);
            // Playback entries record BSVOD, not BSPALYBACK, as the last type.
            lastType = Constants.VIDEO_TYPE.BSVOD;
        } else {
            if (history.type == Constants.VIDEO_TYPE.BSVOD || history.type == Constants.VIDEO_TYPE.STATIC) {
                Message message = new Message();
                message.what = 86;
                Bundle bundle = new Bundle();
                bundle.putString(com.bumptech.glide.d_2.n("", ""), AdapterConfig.mode.name());
                message.setData(bundle);
                Spark.handler.sendMessage(message);
                lastType = Constants.VIDEO_TYPE.BSVOD;
                // Set before the request goes out; HistoryCallback receives this fragment and the
                // entry and handles the detail response.
                this.viewModel.loadingDetail = true;
                // The URL is the resolved API base plus a fixed path and the entry's chid, with
                // the auth token appended last.
                String url = AuthManager.appendToken(AuthManager.resolveUrl(ServerConfig.apiBase) + com.bumptech.glide.d_2.n("", "")
                        + history.chid);
                try {
                    // Requests are tagged with this fragment, so cancelling the tag first drops
                    // any detail request still in flight, and only the latest selection gets a
                    // response.
                    OkGo.getInstance().cancelTag(this);
                    // One header is removed and another is set to AppInfo.userAgent; NO_CACHE
                    // makes every call go to the network.
                    OkGo.get(url).removeHeader(com.bumptech.glide.d_2.n("", "")).headers(com.bumptech.glide.d_2.n("", ""), AppInfo.userAgent).tag(this).cacheMode(CacheMode.NO_CACHE).execute(new HistoryCallback(this, history));
                } catch (Exception e) {
                    // Failures while building or queuing the request are only logged.
                    Log.i(TAG, com.bumptech.glide.d_2.n("", ""));
                }
            }
        }
    }

    /**
     * Redraws the current adapters without rebuilding them from HistoryCache; either may still be
     * null if refreshData has not filled it.
     */
    public final void notifyAdapters() {
        Log.i(TAG, com.bumptech.glide.d_2.n("", ""));
        if (liveAdapter != null) {
            liveAdapter.notifyDataSetChanged();
        }
        if (vodAdapter != null) {
            vodAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && view.getId() == liveRecyclerView.getId()) {
            Log.i(TAG, com.bumptech.glide.d_2.n("", ""));
            liveRecyclerView.requestFocus();
            liveRecyclerView.requestFocusFromTouch();
        } else if (!hasFocus || view.getId() != vodRecyclerView.getId()) {
        } else {
            Log.i(TAG, com.bumptech.glide.d_2.n("", ""));
            vodRecyclerView.requestFocus();
            vodRecyclerView.requestFocusFromTouch();
        }
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        int id = view.getId();
        boolean pressed = false;
        if (keyEvent.getRepeatCount() == 0 && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            pressed = true;
        }
        Log.i(TAG, com.bumptech.glide.d_2.n("", "") + keyCode);
        if (pressed && id == livePlaceholder.getId()) {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                Spark.handler.sendEmptyMessage(112);
            }
            return true;
        }
        return super.onKey(view, keyCode, keyEvent);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            Log.i(TAG, com.bumptech.glide.d_2.n("", "") + motionEvent);
            view.callOnClick();
            return true;
        }
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without a parent, so the root's layout_ attributes from XML are not applied at
        // inflation time.
        this.rootView = layoutInflater.inflate(R.layout.fragment_history, null);
        // Scoped to the activity, so the same PlaybackViewModel instance is shared with other
        // fragments of that activity.
        this.viewModel = new ViewModelProvider(requireActivity()).get(PlaybackViewModel.class);
        this.historyMenu = this.rootView.findViewById(R.id.history_menu);
        this.historyLayout = this.rootView.findViewById(R.id.history_layout);
        this.historyMenu.setOnKeyListener(this);
        this.detailContainer = this.rootView.findViewById(R.id.vod_detail_container);
        // One decoration instance, with 15 on every side, is shared by both lists.
        SpacingDecoration spacingDecoration = new SpacingDecoration(15, 15, 15, 15);
        this.liveRecyclerView = this.rootView.findViewById(R.id.history_live_rview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.liveRecyclerView.setLayoutManager(linearLayoutManager);
        this.liveRecyclerView.addItemDecoration(spacingDecoration);
        this.liveRecyclerView.setOnFocusChangeListener(this);
        this.liveRecyclerView.setOnKeyListener(this);
        this.vodRecyclerView = this.rootView.findViewById(R.id.history_vod_rview);
        // The column count is read once here from PlayerSettings.
        this.gridLayoutManager = new GridLayoutManager(getContext(), PlayerSettings.columnCount);
        this.vodRecyclerView.addItemDecoration(spacingDecoration);
        this.vodRecyclerView.setLayoutManager(this.gridLayoutManager);
        this.vodRecyclerView.setOnFocusChangeListener(this);
        this.vodRecyclerView.setOnKeyListener(this);
        this.livePlaceholder = this.rootView.findViewById(R.id.live_history_placehold);
        this.vodPlaceholder = this.rootView.findViewById(R.id.vod_history_placehold);
        this.livePlaceholder.setOnKeyListener(this);
        this.vodPlaceholder.setOnKeyListener(this);
        // When the fragment has not yet started, started is false and both calls only log; the
        // call in onResume fills the lists.
        refreshData();
        refreshData();
        // The screen is locked to landscape each time this view is created.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return this.rootView;
    }

    @Override
    public final void onResume() {
        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", ""));
        super.onResume();
        // Rebuilds both lists on every resume, so entries added to HistoryCache in the meantime
        // appear.
        refreshData();
    }

}
