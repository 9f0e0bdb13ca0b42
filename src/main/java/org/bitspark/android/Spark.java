/*
 * Hosts the player and the side-menu pages of a TV app, and handles keys, focus and playback for
 * them. onCreate builds the views, both players, the control bar and the four pages, then queues
 * work on the static SparkHandler. That handler later calls the static and instance methods here
 * by message number. A play request runs startPlayback (VOD or catch-up) or setPlayUrl (live),
 * then openUrl, which resets the screen and restarts the player from resumePosition. saveHistory
 * closes the open history entry before each new start, on stop and at the end. Many fields are
 * static, so they are shared across activity instances, and each onCreate replaces handler.
 */
package org.bitspark.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.auth.AuthManager;
import app.auth.EpgDownloadCallback;
import app.auth.EpgUtils;
import app.auth.HistoryCache;
import app.auth.MessageCallback;
import app.auth.MessagePopup;
import app.auth.ServerConfig;
import app.history.MenuAdapter;
import app.home.VodDetailFragment;
import app.home.HistoryFragment;
import app.home.HomeFragment;
import app.home.LiveChannelFragment;
import app.home.VodFragment;
import app.home.VodViewModel;
import app.player.AdapterConfig;
import app.player.AppInfo;
import app.player.EpgUpdateObserver;
import app.player.PlaybackCompletionListener;
import app.player.PlaybackErrorListener;
import app.player.PlaybackOffset;
import app.player.PlayerConstants;
import app.player.PlayerHolder;
import app.player.PlayerPreparedListener;
import app.player.SeekBarController;
import app.player.SparkFocusListener;
import app.player.SparkHandler;
import app.player.SparkInfoListener;
import app.player.SparkPlayerListener;
import app.player.SparkUiTask;
import app.ui.FocusUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.d_2;
import com.lzy.okgo.OkGo;
import com.tencent.mars.xlog.Log;
import com.tvbus.engine.TVService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.player.TrackSelection;
import app.player.PlaybackViewModel;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.beans.LiveControlItem;
import org.bitspark.android.beans.TrackBean;

/**
 * The main Activity: side menu of pages (live, VOD, history, home) over the player, which is an
 * ExoPlayer in a PlayerView (playerType 1) or a VideoView (playerType 0). Messages go to SparkHandler.
 */
public class Spark extends AppCompatActivity {
    public static final String TAG = d_2.n("", "");
    /** Name of the downloaded EPG file in the files dir. */
    public static final String EPG_FILE = "epg";

    // The SparkHandler that every message goes to; it also runs the posted UI tasks.
    public static Handler handler;

    /**
     * Made only when absent, so one cache serves every activity instance. When historyCache is
     * null, startPlayback and addHistory skip the history.
     */
    public static DiskCache cache;
    public static HistoryCache historyCache;
    public static DisplayMetrics displayMetrics;

    public static boolean restrictedUnlocked;
    public static boolean ignoreBack;
    public static boolean homeLoaded;
    public static boolean skipLive;
    public static boolean retryDisabled;
    public static boolean needsRefresh;
    public static boolean sideMenuShown;
    public static boolean menuScrolling;
    public static boolean compactMode;
    public static int currentGroupType;
    public static int focusState;
    /** 0: VideoView (MediaPlayer), 1: ExoPlayer. */
    public static int playerType = 1;
    /**
     * Static, so code handling messages can reach it; openUrl shows it only when playerType is 0.
     */
    public static VideoView videoView;

    // Views
    public View rootView;
    public View contentView;
    public View overlayView;
    public View coverView;
    public View loadingView;
    public View splashView;
    public ImageView logoView;
    public ImageView backgroundView;
    public View infoPanel;
    public TextView errorText;
    public TextView channelNameView;
    public View vodControls;
    public TextView positionView;
    public TextView durationView;
    public SeekBar seekBar;
    public ProgressBar controlProgressBar;
    public TextView seekTimeText;
    public View nextHintPanel;
    public TextView nextHintView;
    public TextView speedText;
    public ProgressBar levelBar;
    public SeekBar levelSeekBar;
    public TextView levelText;
    public TextView levelLabel;
    public int level;
    public int levelSource;
    public TextView currentProgramName;
    public TextView currentProgramTime;
    public TextView nextProgramName;
    public TextView nextProgramTime;
    public ProgressBar programProgress;
    /**
     * A ProgressUpdater of type 4 reposts itself each second on VodFragment.handler, not on this
     * class's handler; clearProgramInfo removes it there.
     */
    public app.player.ProgressUpdater programProgressTask;
    public View menuPanel;
    public RecyclerView menuList;
    public MenuAdapter controlAdapter;
    public RecyclerView subtitleList;
    public RecyclerView audioList;
    public TrackAdapter subtitleAdapter;
    public TrackAdapter audioAdapter;

    // Side menu and pages
    public RadioGroup sideMenu;
    public CompoundButton homeTab;
    public CompoundButton liveTab;
    public CompoundButton vodTab;
    /** The history tab (R.id.rb_history). */
    public CompoundButton historyTab;
    // Tabs this layout has no page for: callers null-check fallbackTab; 106/113/type 5 are never sent/set.
    public CompoundButton secondaryTab;
    public CompoundButton tertiaryTab;
    public View fallbackTab;
    public View moreTab;
    public ViewPager2 pager;
    public HomeFragment homeFragment;
    public LiveChannelFragment liveFragment;
    public HistoryFragment historyFragment;
    public VodFragment vodFragment;

    // Player and its state
    public SparkPlayer player;
    public PlayerView playerView;
    public ExoPlayer exoPlayer;
    public DefaultTrackSelector trackSelector;
    public Constants.VIDEO_TYPE videoType;
    public String playUrl;
    public String logTag = TAG;
    /**
     * Set when a URL is opened and when the playing state changes.
     */
    public long lastActiveTime;
    /**
     * openUrl sets this false, and retryTask reopens the URL only while it stays false.
     */
    public boolean firstFrameRendered;
    public long currentPosition;
    public int duration;
    public long lastPosition;
    public long pausedPosition;
    public long resumeDeadline;
    /**
     * Milliseconds that openUrl seeks to after start, when above 0. startPlayback takes it from
     * the history entry; live channels and the next item set it to 0.
     */
    public long resumePosition;
    public boolean playbackStarted;
    public Bundle playData;
    /**
     * Digits typed in full screen build up a number here. For example, 1 then 2 gives 12.
     */
    public int pendingChannelIndex;
    public AdapterConfig adapterConfig;
    public SeekBarController seekBarController;
    /**
     * total grows by every byte that ExoPlayer's HTTP source reads (see createPlayers). position
     * copies resumePosition in startPlayback.
     */
    public PlaybackOffset playbackOffset = new PlaybackOffset();
    /** Catch-up programmes (EpgBean) or VOD episodes (SourcesBean) after the one playing, for "play next". */
    public Object followingItems;
    /**
     * The live subtitle to apply once the first frame is shown; clearState drops it.
     */
    public TrackSelection pendingSubtitleSelection;
    public boolean needsLiveSubtitleRefresh = true;
    /** History entry of the catch-up/VOD item playing, till it stops or ends. */
    public HistoryBean historyEntry;

    public AuthManager authManager;
    public PlaybackViewModel viewModel;
    public final MutableLiveData<Integer> savedChoice = new MutableLiveData<>();
    public final MutableLiveData<Integer> startMode = new MutableLiveData<>();
    public MessagePopup messagePopup;

    /**
     * A single Runnable instance, so removeCallbacks can cancel the pending hide before each
     * repost in showControls(int), dispatchKeyEvent and hideInfo.
     */
    public final Runnable hideInfoTask = this::hideInfo;
    /**
     * scheduleRetry posts this task. It is cancelled when the first frame shows, on stop, and when
     * rescheduled. releasePlayer clears playUrl, which also keeps it from reopening anything.
     */
    public final Runnable retryTask = () -> {
        if (!firstFrameRendered && playUrl != null) {
            Log.i(TAG, d_2.n("", "") + playUrl);
            restartPlayback();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before AppInfo, so the fallback below can use it.
        displayMetrics = getResources().getDisplayMetrics();
        // Created before anything posts to it; SeekBarController and the two queued items at the
        // end use it.
        handler = new SparkHandler(this, Looper.getMainLooper());
        if (cache == null) {
            cache = new DiskCache(getFilesDir());
        }
        try {
            new AppInfo(this);
        } catch (RuntimeException e) {
            // blank hidden names (system service, settings key) make this fail at run time
            Log.i(TAG, d_2.n("", "") + e);
            // When AppInfo fails, the screen size still comes from the display metrics.
            AppInfo.screenWidth = displayMetrics.widthPixels;
            AppInfo.screenHeight = displayMetrics.heightPixels;
        }
        // The layout must be set before findViews, since findViewById searches it.
        setContentView(R.layout.activity_spark);
        findViews();
        // Needs playerView and videoView, which findViews has just looked up.
        createPlayers();
        seekBarController = new SeekBarController(this, (SparkHandler) handler);
        viewModel = new ViewModelProvider(this).get(PlaybackViewModel.class);
        EpgUpdateObserver epgObserver = new EpgUpdateObserver(this);
        // One observer serves both LiveData fields, so any change to the current or next programme
        // reaches EpgUpdateObserver.
        viewModel.currentProgram.observe(this, epgObserver);
        viewModel.nextProgram.observe(this, epgObserver);
        createControlBar();
        createPages();
        messagePopup = new MessagePopup();
        messagePopup.container = findViewById(R.id.spark_root);
        // The handler runs on the main looper, so SparkUiTask 2 and then message 9 run in that
        // order after onCreate returns and the views exist.
        handler.post(new SparkUiTask(this, 2));
        handler.sendEmptyMessage(9);
    }

    public final void findViews() {
        rootView = findViewById(R.id.spark_root);
        contentView = findViewById(R.id.content_view);
        overlayView = findViewById(R.id.overlay_view);
        coverView = findViewById(R.id.cover_view);
        loadingView = findViewById(R.id.loading_view);
        splashView = findViewById(R.id.splash_view);
        logoView = findViewById(R.id.logo_view);
        backgroundView = findViewById(R.id.background_view);
        infoPanel = findViewById(R.id.info_panel);
        errorText = findViewById(R.id.error_text);
        channelNameView = findViewById(R.id.channel_name_text);
        vodControls = findViewById(R.id.vod_controls);
        positionView = findViewById(R.id.position_text);
        durationView = findViewById(R.id.duration_text);
        seekBar = findViewById(R.id.seek_bar);
        controlProgressBar = findViewById(R.id.control_progress);
        seekTimeText = findViewById(R.id.seek_time_text);
        nextHintPanel = findViewById(R.id.next_hint_panel);
        nextHintView = findViewById(R.id.next_hint_text);
        speedText = findViewById(R.id.speed_text);
        levelBar = findViewById(R.id.level_bar);
        levelSeekBar = findViewById(R.id.level_seek_bar);
        levelText = findViewById(R.id.level_text);
        levelLabel = findViewById(R.id.level_label);
        currentProgramName = findViewById(R.id.current_program_name);
        currentProgramTime = findViewById(R.id.current_program_time);
        nextProgramName = findViewById(R.id.next_program_name);
        nextProgramTime = findViewById(R.id.next_program_time);
        programProgress = findViewById(R.id.program_progress);
        menuPanel = findViewById(R.id.menu_panel);
        menuList = findViewById(R.id.menu_list);
        subtitleList = findViewById(R.id.subtitle_list);
        audioList = findViewById(R.id.audio_list);
        sideMenu = findViewById(R.id.side_menu);
        homeTab = findViewById(R.id.rb_home);
        liveTab = findViewById(R.id.rb_live);
        vodTab = findViewById(R.id.rb_vod);
        historyTab = findViewById(R.id.rb_history);
        pager = findViewById(R.id.pager);
        playerView = findViewById(R.id.player_view);
        videoView = findViewById(R.id.video_view);
    }

    /** ExoPlayer (with a byte counter for the speed display) and the VideoView with its listeners. */
    public final void createPlayers() {
        // Only onBytesTransferred counts: each chunk the HTTP source reads adds its size to
        // playbackOffset.total.
        TransferListener meter = new TransferListener() {
            @Override
            public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
            }

            @Override
            public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
            }

            @Override
            public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytes) {
                playbackOffset.total += bytes;
            }

            @Override
            public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
            }
        };
        // The user agent comes from AppInfo. Cross-protocol redirects are on, so an http URL that
        // redirects to https still loads. The meter is on this HTTP factory only, so non-network
        // reads through DefaultDataSource are not counted.
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setUserAgent(AppInfo.userAgent).setAllowCrossProtocolRedirects(true).setTransferListener(meter);
        // Kept in a field because selectTrack and clearSubtitles change its parameters later.
        trackSelector = new DefaultTrackSelector(this);
        exoPlayer = new ExoPlayer.Builder(this).setTrackSelector(trackSelector)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(new DefaultDataSource.Factory(this, http)))
                .build();
        exoPlayer.addListener(new SparkPlayerListener(this));
        // No built-in controller: this class draws its own controls and handles keys itself.
        playerView.setUseController(false);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT); // fits height: the aspect item marked at the start
        playerView.setPlayer(exoPlayer);
        // These listeners serve the VideoView path (playerType 0); SparkPlayerListener above
        // serves ExoPlayer.
        videoView.setOnPreparedListener(new PlayerPreparedListener(this));
        videoView.setOnErrorListener(new PlaybackErrorListener(this));
        videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
        videoView.setOnInfoListener(new SparkInfoListener(this));
        // Every playback call here (stop, setSource, start, seekTo, getCurrentPosition) goes
        // through this wrapper.
        player = new SparkPlayer(exoPlayer, playerView, videoView);
    }

    /** The live control bar: full-screen icon and aspect items; sources and subtitles come later. */
    public final void createControlBar() {
        MenuAdapter adapter = new MenuAdapter();
        adapter.player = new PlayerHolder(this);
        adapter.items = new ArrayList();
        adapter.subtitleItems = new ArrayList();
        adapter.aspectItems = new ArrayList();
        adapter.sources = new ArrayList();
        adapter.subtitleIcon = new LiveControlItem.LiveSubtitleIcon();
        adapter.sourceIcon = new LiveControlItem.LiveSourceIcon();
        // type 33 entries: index 0 fits height (resize mode 2), index 1 fits width (resize mode 1), see MenuClickListener
        adapter.aspectItems.add(new LiveControlItem.LiveFullScreenItem(getString(R.string.aspect_height), true));
        adapter.aspectItems.add(new LiveControlItem.LiveFullScreenItem(getString(R.string.aspect_width), false));
        // Order in items: the full-screen icon first, then the two aspect entries, so aspect index
        // 0 sits at item position 1.
        adapter.items.add(new LiveControlItem.LiveFullScreenIcon());
        adapter.items.addAll(adapter.aspectItems);
        controlAdapter = adapter;
        menuList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        menuList.setAdapter(adapter);
        menuList.setOnFocusChangeListener(new SparkFocusListener(this, 7));
        // The second argument differs between the two lists: false for the subtitle list, true for
        // the audio list.
        subtitleAdapter = new TrackAdapter(this, false);
        audioAdapter = new TrackAdapter(this, true);
        subtitleList.setLayoutManager(new LinearLayoutManager(this));
        subtitleList.setAdapter(subtitleAdapter);
        audioList.setLayoutManager(new LinearLayoutManager(this));
        audioList.setAdapter(audioAdapter);
    }

    /** Pages by index: 0 live, uiPage VOD, historyPage history, homeScreen home. */
    public final void createPages() {
        liveFragment = new LiveChannelFragment();
        vodFragment = new VodFragment();
        historyFragment = new HistoryFragment();
        homeFragment = new HomeFragment();
        // PlayerConstants.vodPage, historyPage and homePage, as pageOf returns them, must equal
        // these array positions (1, 2, 3), or a tab opens the wrong page.
        final Fragment[] pages = {liveFragment, vodFragment, historyFragment, homeFragment};
        // A limit of 3 keeps all four pages attached, so changing tabs does not recreate them, and
        // these fields keep pointing at the fragments on screen.
        pager.setOffscreenPageLimit(pages.length - 1);
        // Swiping is off; the page changes only through setCurrentItem, as selectTab calls it.
        pager.setUserInputEnabled(false);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the instances built above, which lets the rest of this class use the
                // fields directly.
                return pages[position];
            }

            @Override
            public int getItemCount() {
                return pages.length;
            }
        });
        // only the page shown takes focus: not the pager's own list, nor the pages laid out beside it
        RecyclerView pageList = (RecyclerView) pager.getChildAt(0);
        pageList.setFocusable(false);
        // Each page change reapplies the focus rule, so only the new current page accepts focus.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                blockHiddenPages();
            }
        });
        // A page view attached after the change missed the callback above, so the rule runs again
        // whenever a page is attached.
        pageList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                blockHiddenPages();
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        // RIGHT or OK on a tab enters its page
        View.OnKeyListener enter = (tab, keyCode, event) -> event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER) && enterPage((CompoundButton) tab);
        for (View tab : new View[] {homeTab, liveTab, vodTab, historyTab}) {
            tab.setOnKeyListener(enter);
        }
        // The number after this in each listener tells which tab gained or lost focus: 0 live, 1
        // VOD, 2 history, 6 home.
        liveTab.setOnFocusChangeListener(new SparkFocusListener(this, 0));
        vodTab.setOnFocusChangeListener(new SparkFocusListener(this, 1));
        historyTab.setOnFocusChangeListener(new SparkFocusListener(this, 2));
        homeTab.setOnFocusChangeListener(new SparkFocusListener(this, 6));
        // The app opens on the home tab and page; false switches without animation.
        homeTab.setChecked(true);
        pager.setCurrentItem(PlayerConstants.homePage, false);
        FocusUtils.requestFocus(homeTab);
    }

    @Override
    protected void onDestroy() {
        // null removes every pending message and callback of the shared handler, retryTask and
        // hideInfoTask included, before the player is released.
        handler.removeCallbacksAndMessages(null);
        exoPlayer.release();
        super.onDestroy();
    }

    // ---- keys ----

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Full screen means the menu and pages are not visible; showControls(false) sets
        // contentView to GONE.
        boolean fullScreen = contentView.getVisibility() != View.VISIBLE;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fullScreen) {
                // In full screen, the first BACK hides the info panel; only a BACK with the panel
                // hidden brings the menu back.
                if (infoPanel.isShown()) {
                    hideInfo();
                } else {
                    showControls(true);
                    if (VodFragment.detailMode) {
                        handler.sendEmptyMessage(107); // back to the detail page's action
                    }
                }
            } else if (liveTab.hasFocus() && pager.getCurrentItem() == 0 && isLive() && playUrl != null) {
                liveFragment.onKey(liveFragment.liveMenu, keyCode, event); // the live page's BACK: full screen (100)
            } else if (sideMenu.hasFocus()) {
                // With the side menu focused, BACK asks for confirmation through message 9998
                // instead of leaving at once.
                Message message = Message.obtain(handler, 9998);
                Bundle data = new Bundle();
                data.putString(d_2.n("", ""), getString(R.string.quit_now));
                message.setData(data);
                handler.sendMessage(message);
            } else if (pager.getCurrentItem() == PlayerConstants.homePage) {
                homeFragment.onBack();
            } else {
                // BACK that the page's own code didn't take: to its tab
                setMenuVisible(Boolean.TRUE);
                FocusUtils.requestFocus(findViewById(sideMenu.getCheckedRadioButtonId()));
            }
            // Every BACK is consumed, so the default BACK handling never finishes the activity.
            return true;
        }
        View focused = getWindow().getDecorView().findFocus();
        // The D-pad codes run UP, DOWN, LEFT, RIGHT in order, so keyCode - KEYCODE_DPAD_UP indexes
        // the array: LEFT (21) gives 2, which is FOCUS_LEFT. The key is consumed (true) when the
        // next focus would leave the detail or no view is found; otherwise, false lets the move
        // happen.
        if (!fullScreen && keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_RIGHT && detailOf(focused) != null) {
            // a VOD detail shown: the focus stays in it, also at the page's edge
            return detailOf(focused.focusSearch(new int[] {View.FOCUS_UP, View.FOCUS_DOWN, View.FOCUS_LEFT,
                    View.FOCUS_RIGHT}[keyCode - KeyEvent.KEYCODE_DPAD_UP])) == null;
        }
        // pager.hasFocus() means a view inside the pager holds focus, so focused is not null here.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && pager.hasFocus()
                && focused.focusSearch(View.FOCUS_LEFT) == focused) {
            // the page's left edge (the pager keeps the focus from the pages beside): back to its tab
            FocusUtils.requestFocus(findViewById(sideMenu.getCheckedRadioButtonId()));
            return true;
        }
        if (fullScreen && keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // channel number typed with the remote, played by message 202
            pendingChannelIndex = pendingChannelIndex * 10 + keyCode - KeyEvent.KEYCODE_0;
            handler.removeMessages(202);
            handler.sendEmptyMessageDelayed(202, 1500L);
            return true;
        }
        if (fullScreen && keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            handler.sendEmptyMessage(94);
            return true;
        }
        if (fullScreen) {
            // Seeks 10 s per press and never goes below 0. At 4000 ms, LEFT goes to 0 and RIGHT to
            // 14000. The controller's paused flag is held true around the manual bar update and
            // the seek, and the bar is hidden 3 s after the last press.
            if (!isLive() && videoType != null
                    && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                long target = Math.max(0L, player.getCurrentPosition()
                        + (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 10000L : -10000L));
                seekBarController.paused = true;
                showControls(5000);
                seekBarController.updateSeekBar(target);
                player.seekTo(target);
                seekBarController.paused = false;
                handler.removeCallbacks(seekBarController.hideRunnable);
                handler.postDelayed(seekBarController.hideRunnable, 3000L);
                return true;
            }
            // Only while the info panel is hidden: these keys show it for 5 s, and SparkUiTask 3
            // follows 100 ms later.
            if (!infoPanel.isShown() && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                    || keyCode == KeyEvent.KEYCODE_MENU)) {
                showControls(5000);
                handler.postDelayed(new SparkUiTask(this, 3), 100L);
                return true;
            }
        }
        // Keys not handled above go on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /** The VOD detail container holding view, or null. */
    private static View detailOf(View view) {
        // Walks up parent views until one has the detail container id; it reaches null at the root
        // or when view starts as null.
        while (view != null && view.getId() != R.id.vod_detail_container) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // any key keeps the info panel up while it is shown
        if (event.getAction() == KeyEvent.ACTION_DOWN && infoPanel.isShown()
                && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            handler.removeCallbacks(hideInfoTask);
            handler.postDelayed(hideInfoTask, 5000L);
        }
        // The key still goes on to normal dispatch, so onKeyDown receives it as well.
        return super.dispatchKeyEvent(event);
    }

    // ---- side menu, tabs, screens ----

    public final void setMenuVisible(Boolean visible) {
        // visible is unboxed here, so a null argument throws.
        sideMenuShown = visible;
        sideMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            contentView.setVisibility(View.VISIBLE);
            // Posted to overlayView, so the alpha change runs on a later pass of the main thread.
            overlayView.post(new app.player.SparkViewAlphaTask(this, 0.6F));
        }
    }

    /**
     * Only checks the tab; the page shown does not change. tab must be a CompoundButton.
     */
    public final void highlightTab(View tab) {
        ((CompoundButton) tab).setChecked(true);
    }

    /** Checks the tab and shows its page. */
    public final void selectTab(CompoundButton tab) {
        // Checking a button in the RadioGroup unchecks the others; false switches the page without
        // animation.
        tab.setChecked(true);
        pager.setCurrentItem(pageOf(tab), false);
    }

    /** Only the page shown lets its views take focus. */
    public final void blockHiddenPages() {
        // Page views are children of the RecyclerView inside ViewPager2. The current position
        // allows focus in its descendants and the others block it, so D-pad searches cannot land
        // in an off-screen page. Pages not attached right now get the rule when they attach.
        RecyclerView pageList = (RecyclerView) pager.getChildAt(0);
        for (int i = 0; i < pageList.getChildCount(); i++) {
            View page = pageList.getChildAt(i);
            ((ViewGroup) page).setDescendantFocusability(pageList.getChildAdapterPosition(page) == pager.getCurrentItem()
                    ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /**
     * Shows the tab's page and puts focus on its first item, or on its detail when one is shown (the history tab
     * keeps it while its page is empty).
     */
    public final boolean enterPage(CompoundButton tab) {
        selectTab(tab);
        if (tab == liveTab) {
            // The live page rebuilds its group list and scrolls to the group last used.
            liveFragment.initGroupAdapter();
            liveFragment.scrollToGroup(liveFragment.currentGroupId);
        } else if (tab == vodTab) {
            // The VOD page handles its own focus through message 144.
            handler.sendEmptyMessage(144);
        } else if (tab == homeTab) {
            FocusUtils.requestFocus(homeFragment.vodDetailContainer.isShown() ? homeFragment.vodDetailContainer : homeFragment.banner);
        } else if (historyFragment.detailContainer.isShown()) {
            FocusUtils.requestFocus(historyFragment.detailContainer); // a detail over the page takes the focus alone
        } else {
            // The history data is refreshed before a list is chosen, so the visibility test reads
            // the new state. The live list wins when both are visible.
            historyFragment.refreshData();
            View list = historyFragment.liveRecyclerView.getVisibility() == View.VISIBLE
                    ? historyFragment.liveRecyclerView : historyFragment.vodRecyclerView;
            // When neither list is visible (empty history), focus stays on the tab.
            if (list.getVisibility() == View.VISIBLE) {
                FocusUtils.requestFocus(list);
            }
        }
        // Always true, so the key listener consumes the key.
        return true;
    }

    public final int pageOf(View tab) {
        if (tab == liveTab) {
            return 0;
        }
        if (tab == vodTab) {
            return PlayerConstants.vodPage;
        }
        if (tab == historyTab) {
            return PlayerConstants.historyPage;
        }
        // Any tab other than live, VOD and history maps to the home page.
        return PlayerConstants.homePage;
    }

    /** Puts focus back on the checked tab when nothing shown has it. */
    public final void refreshFocus() {
        View focused = getWindow().getDecorView().findFocus();
        // Only while the menu and pages are shown. Focus on rootView (where showControls(false)
        // put it), or on a view that is not shown, counts as no focus.
        if (contentView.getVisibility() == View.VISIBLE && (focused == null || focused == rootView || !focused.isShown())) {
            View checked = findViewById(sideMenu.getCheckedRadioButtonId());
            // With no radio button checked, the id is NO_ID and findViewById returns null, so
            // homeTab takes the focus.
            FocusUtils.requestFocus(checked != null ? checked : homeTab);
        }
    }

    public final void resetUi() {
        errorText.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        nextHintPanel.setVisibility(View.GONE);
        // hideInfo also cancels the pending hide task.
        hideInfo();
    }

    public final void updateLayout(boolean compact) {
        compactMode = compact;
        // Compact mode shrinks the player layer to 90%; otherwise, it returns to full size.
        setPlayerScale(compact ? 0.9F : 1.0F);
    }

    public final void setPlayerScale(float scale) {
        View layer = findViewById(R.id.player_layer);
        // Scaling works around the view's pivot and does not change its layout size.
        layer.setScaleX(scale);
        layer.setScaleY(scale);
    }

    public final void hideSplash() {
        splashView.setVisibility(View.GONE);
    }

    public final void showError(int code, String text) {
        Log.i(TAG, d_2.n("", "") + code + d_2.n("", "") + text);
        // Loading is hidden first, so the error text is not covered by the spinner.
        loadingView.setVisibility(View.GONE);
        errorText.setText(text);
        errorText.setVisibility(View.VISIBLE);
    }

    public final void exitApp() {
        // the engine service is stopped and released on the way out (9990)
        handler.sendEmptyMessage(9990);
        finish();
    }

    /** Shows (true) or hides (false, full-screen player) the menu and pages over the player. */
    public final void showControls(boolean show) {
        contentView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // Shown again: focus goes back to the checked tab unless a visible view already has
            // it.
            refreshFocus();
        } else {
            // Hidden: the side menu counts as closed and the overlay goes away. rootView takes the
            // focus, so nothing inside the hidden pages keeps it.
            sideMenuShown = false;
            overlayView.setVisibility(View.GONE);
            rootView.requestFocus();
        }
    }

    /** Shows the info panel (channel, programme, progress, control bar) for ms milliseconds. */
    public final void showControls(int ms) {
        // refreshControls runs first, so the panel opens with the controls that match the stream
        // type. Repeated calls restart the ms timer rather than extend it.
        refreshControls();
        infoPanel.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideInfoTask);
        handler.postDelayed(hideInfoTask, ms);
    }

    public final void hideInfo() {
        // The pending task is cancelled, so it cannot fire after the panel has been hidden.
        handler.removeCallbacks(hideInfoTask);
        infoPanel.setVisibility(View.GONE);
        nextHintPanel.setVisibility(View.GONE);
    }

    public static void startVod(Spark spark) {
        spark.setMenuVisible(Boolean.TRUE);
        spark.selectTab(spark.vodTab);
        FocusUtils.requestFocus(spark.vodTab);
    }

    public static void startLive(Spark spark) {
        spark.setMenuVisible(Boolean.TRUE);
        spark.selectTab(spark.liveTab);
        // The live groups are rebuilt when the live tab opens through this path.
        spark.liveFragment.initGroupAdapter();
        FocusUtils.requestFocus(spark.liveTab);
    }

    /** Back from the player to the menu (message 20 / 32). */
    public static void switchMode(Spark spark) {
        spark.setMenuVisible(Boolean.TRUE);
        spark.showControls(true);
    }

    /** Signed in: asks for the server messages and the programme guide. */
    public static void loadSettings(Spark spark) {
        String url = AuthManager.resolveUrl(ServerConfig.MESSAGE);
        // The message request is skipped when no URL resolves; message 60 is sent in either case.
        if (url != null && !url.isEmpty()) {
            OkGo.get(url).execute(new MessageCallback(spark.messagePopup, spark));
        }
        handler.sendEmptyMessage(60);
    }

    /** Refreshes the history tab's focus rule and the focus after the menu changed. */
    public static void updateMenu(Spark spark) {
        handler.sendEmptyMessage(114);
        // When no radio button is checked, home is checked, so refreshFocus and BACK find a tab.
        if (spark.sideMenu.getCheckedRadioButtonId() == View.NO_ID) {
            spark.homeTab.setChecked(true);
        }
    }

    public static void loadLogo(Spark spark, String url) {
        Glide.with(spark).load(url).into(spark.logoView);
    }

    public static void loadBackground(Spark spark, String url) {
        // Unlike loadLogo, the URL goes to Glide parsed as a Uri.
        Glide.with(spark).load(Uri.parse(url)).into(spark.backgroundView);
    }

    /** P2P engine service (released by message 9990). */
    public final void startEngine() {
        startService(new Intent(this, TVService.class));
    }

    public static void showTip(int res) {
        // These static helpers take their Context from the handler, so it must already be the
        // SparkHandler made in onCreate.
        Spark spark = ((SparkHandler) handler).spark;
        Toast.makeText(spark, res, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int kind, String text) {
        Spark spark = ((SparkHandler) handler).spark;
        // Kind 1 shows a long toast; every other kind shows a short one.
        Toast.makeText(spark, text, kind == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    // ---- programme guide ----

    /** Downloads the EPG file into the files dir; EpgStoreThread stores it in the cache (then 301). */
    public static void refreshEpg(Spark spark) {
        String url = AuthManager.resolveUrl(ServerConfig.EPG);
        // Without an EPG URL, nothing is downloaded.
        if (url == null || url.isEmpty()) {
            return;
        }
        EpgUtils epgUtils = new EpgUtils();
        epgUtils.dateFormat = new SimpleDateFormat(d_2.n("", ""), Locale.getDefault());
        // The file lands in getFilesDir under EPG_FILE; the callback gets the helper with its date
        // format set.
        OkGo.get(url).execute(new EpgDownloadCallback(epgUtils, spark.getFilesDir().getPath(), EPG_FILE));
    }

    /** Message 142: the current and next programme of the channel row. */
    public final void onChannelRowMessage(Message msg) {
        Bundle data = msg.getData();
        // The handler runs on the main looper, which LiveData.setValue requires.
        viewModel.currentProgram.setValue(data.getSerializable(AppInfo.currentEpgKey));
        viewModel.nextProgram.setValue(data.getSerializable(AppInfo.nextEpgKey));
    }

    public final void clearNextProgram() {
        nextProgramName.setText(null);
        nextProgramTime.setText(null);
    }

    public final void clearProgramInfo() {
        if (programProgressTask != null) {
            // The task is removed from VodFragment.handler, because ProgressUpdater posts itself
            // there.
            VodFragment.handler.removeCallbacks(programProgressTask);
            programProgressTask = null;
        }
        currentProgramName.setText(null);
        currentProgramTime.setText(null);
        programProgress.setProgress(0);
        clearNextProgram();
    }

    // ---- playback ----

    public final boolean isLive() {
        // A null videoType (nothing playing) counts as not live.
        return videoType == Constants.VIDEO_TYPE.BSLIVE;
    }

    public static Constants.VIDEO_TYPE getVideoType(Spark spark) {
        return spark.videoType;
    }

    public static Constants.VIDEO_TYPE typeOf(String name) {
        for (Constants.VIDEO_TYPE type : Constants.VIDEO_TYPE.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        // An unknown or null name falls back to BSLIVE, where valueOf would throw.
        return Constants.VIDEO_TYPE.BSLIVE;
    }

    /**
     * Message 80: a VOD source or a catch-up programme. Keys as the senders put them: address/url,
     * chid, level, channel name, programme or source id, title, video type.
     */
    public final void startPlayback(Bundle data) {
        // Closes the previous item's history at its current position before any field changes.
        // Nothing happens when no entry is open, as with a live channel.
        saveHistory(player.getCurrentPosition());
        videoType = typeOf(data.getString(d_2.n("", "")));
        int chid = data.getInt(d_2.n("", ""));
        String id = data.getString(d_2.n("", ""));
        channelNameView.setText(data.getString(d_2.n("", "")));
        currentProgramName.setText(data.getString(d_2.n("", "")));
        if (historyCache != null) { // only history entries: the queue may be read back from another's key
            HistoryCache.historyBeans.removeIf((Object bean) -> !(bean instanceof HistoryBean));
        }
        HistoryBean history = historyCache != null ? HistoryCache.findHistory(chid, id) : null;
        // A history entry of the same channel and id resumes at its saved position; anything else
        // starts at 0.
        resumePosition = history != null ? history.lastPosition : 0L;
        playbackOffset.position = resumePosition;
        // Catch-up gets the channel's later programmes, live gets none, and VOD gets the episodes
        // after the chosen source. followingEpisodes also uses up the detail's pending request.
        followingItems = videoType == Constants.VIDEO_TYPE.BSPALYBACK ? followingProgrammes(chid, id)
                : isLive() ? null : followingEpisodes();
        playUrl = data.getString(d_2.n("", ""));
        // Runs before openUrl, so the entry exists and is stored with resumePosition before
        // playback starts.
        addHistory(chid, id);
        // Switches to the full-screen player before the URL opens.
        showControls(false);
        openUrl(this, playUrl);
    }

    /** Puts the catch-up programme or VOD item started on top of the history, one entry per item. */
    public final void addHistory(int chid, String subId) {
        // Live channels, and a missing history cache, keep no history.
        if (historyCache == null || isLive()) {
            return;
        }
        HistoryBean entry = new HistoryBean();
        entry.chid = chid;
        entry.subId = subId;
        entry.name = channelNameView.getText().toString();
        entry.subTitle = currentProgramName.getText().toString();
        entry.address = playUrl;
        entry.type = videoType;
        // Any older entry for the same chid and subId is removed first, so an item appears once.
        // subId.equals runs on the stored entries, so they need a non-null subId.
        HistoryCache.historyBeans.removeIf(bean -> bean.chid == chid && bean.subId.equals(subId));
        HistoryCache.historyBeans.offer(historyEntry = entry);
        saveHistory(resumePosition); // stored now, then kept open while it plays
        // saveHistory has just cleared historyEntry, so it is set again and the entry stays open
        // until the next stop, end or start.
        historyEntry = entry;
    }

    /** Stores the position of the item playing in its history entry and closes it (stop, end, next request). */
    public final void saveHistory(long position) {
        if (historyEntry != null) {
            historyEntry.lastPosition = position;
            historyEntry.date = System.currentTimeMillis();
            // Cleared so that a second call does not overwrite the saved value. For example,
            // onPlaybackEnded saves 0, and a later stopPlayer then leaves that 0 alone.
            historyEntry = null;
            cache.remove(HistoryCache.historyKey);
            // The whole history list is rewritten under historyKey, with an expiry of 315360000 s
            // (3650 days).
            cache.put(HistoryCache.historyKey, HistoryCache.historyBeans, 315360000);
        }
    }

    /** Catch-up programmes of the channel after programme id that can be played back. */
    public static ArrayList followingProgrammes(int chid, String id) {
        ArrayList after = new ArrayList();
        EpgBeans.EpgBean current = EpgUtils.findProgram(chid, id);
        Map days = EpgUtils.getEpgMap(chid);
        // When the programme or the channel's guide is unknown, the list is empty.
        if (current == null || days == null) {
            return after;
        }
        for (Object day : days.values()) {
            for (Object item : (List) day) {
                EpgBeans.EpgBean bean = (EpgBeans.EpgBean) item;
                // Keeps programmes that start at or after the current one ends, have already
                // finished, and have a playback URL. For example, if the current one ends at 10:00
                // and it is now 12:00, a 10:00–11:00 programme is kept and an 11:30–12:30 one is
                // not.
                if (bean.getTime() >= current.getEndTime() && bean.getEndTime() < System.currentTimeMillis()
                        && bean.getPlaybackUrl() != null && !bean.getPlaybackUrl().isEmpty()) {
                    after.add(bean);
                }
            }
        }
        // Days may come in any map order, so the result is sorted by start time.
        Collections.sort(after, (a, b) -> Long.compare(((EpgBeans.EpgBean) a).getTime(), ((EpgBeans.EpgBean) b).getTime()));
        return after;
    }

    /**
     * Episodes after the one chosen in the VOD detail whose play request (VodViewModel.requested) this is; the
     * request is taken.
     */
    public final ArrayList followingEpisodes() {
        ArrayList after = new ArrayList();
        for (Fragment page : new Fragment[] {vodFragment, historyFragment, homeFragment}) {
            // Fragments not yet added are skipped, because asking them for their child manager
            // would throw.
            for (Fragment child : page.isAdded() ? page.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (child instanceof VodDetailFragment && ((VodDetailFragment) child).viewModel.requested) {
                    VodViewModel request = ((VodDetailFragment) child).viewModel;
                    // The flag is cleared, so each play request takes its episode list once.
                    request.requested = false;
                    boolean found = false;
                    for (Object source : ((VodDetailFragment) child).channel.getSources()) {
                        if (found) {
                            after.add(source);
                        }
                        // found is set after the add, so the selected source itself is left out.
                        // It matches by identity: with sources A, B, C and B selected, the result
                        // is [C]. Several detail requests pending at once add their lists one
                        // after another.
                        found |= source == request.selectedSource;
                    }
                }
            }
        }
        return after;
    }

    /** Name of the next catch-up programme or sub-title of the next episode, null if none. */
    public static String getNextTitle(Object following) {
        if (following instanceof List && !((List) following).isEmpty()) {
            Object next = ((List) following).get(0);
            return next instanceof EpgBeans.EpgBean ? ((EpgBeans.EpgBean) next).getName()
                    : Objects.toString(((ChannelBean.SourcesBean) next).getSubTitle(), "");
        }
        return null;
    }

    /** Plays the next catch-up programme or episode if there is one. */
    public static boolean tryPlayNext(Spark spark, Object following) {
        String title = getNextTitle(following);
        if (title == null) {
            return false;
        }
        // The head is removed, so repeated calls walk down the list. videoType and the channel
        // name stay those of the item that ended.
        Object next = ((List) following).remove(0);
        spark.currentProgramName.setText(title);
        // The next item starts from the beginning.
        spark.resumePosition = 0L;
        spark.playUrl = next instanceof EpgBeans.EpgBean ? ((EpgBeans.EpgBean) next).getPlaybackUrl()
                : ((ChannelBean.SourcesBean) next).getAddress();
        openUrl(spark, spark.playUrl);
        return true;
    }

    /** Message 81: a live source chosen by ChannelManager. */
    public static void setPlayUrl(Spark spark, String url) {
        // Closes the history of the catch-up or VOD item before switching to live.
        spark.saveHistory(spark.player.getCurrentPosition());
        spark.videoType = Constants.VIDEO_TYPE.BSLIVE;
        spark.playUrl = url;
        spark.followingItems = null;
        spark.resumePosition = 0L;
        ChannelBean channel = app.channel.ChannelManager.getInstance().currentChannel;
        if (channel != null) {
            spark.channelNameView.setText(channel.getName().getInit());
            // the control bar lists the channel's sources (type 11), the playing one marked
            ArrayList sources = new ArrayList();
            for (int i = 0; i < channel.getSources().size(); i++) {
                // Labels count from 1, so source index 0 shows "1".
                LiveControlItem.LiveSourceItem item = new LiveControlItem.LiveSourceItem(String.valueOf(i + 1));
                item.setSelected(i == app.channel.ChannelManager.getInstance().sourceIndex);
                sources.add(item);
            }
            spark.controlAdapter.setSources(sources);
            spark.controlAdapter.notifyDataSetChanged();
        }
    }

    /** Opens url in the current player, from resumePosition. */
    public static void openUrl(Spark spark, String url) {
        Log.i(spark.logTag, d_2.n("", "") + playerType + d_2.n("", "") + url);
        // Resets the per-stream state: retryTask and the subtitle and track code start fresh for
        // the new URL.
        spark.firstFrameRendered = false;
        spark.lastActiveTime = System.currentTimeMillis();
        spark.needsLiveSubtitleRefresh = true;
        spark.viewModel.tracksDirty = true;
        spark.errorText.setVisibility(View.GONE);
        spark.loadingView.setVisibility(View.VISIBLE);
        // The cover is shown only for the VideoView, until onPlaybackStarted hides it; each
        // player's view is visible only when that player is in use.
        spark.coverView.setVisibility(playerType == 0 ? View.VISIBLE : View.GONE);
        spark.playerView.setVisibility(playerType == 1 ? View.VISIBLE : View.GONE);
        videoView.setVisibility(playerType == 0 ? View.VISIBLE : View.GONE);
        // The old stream is stopped before the new source is set and started.
        spark.player.stop();
        spark.player.setSource(url);
        spark.player.start();
        // The seek is made only for a saved position above 0.
        if (spark.resumePosition > 0L) {
            spark.player.seekTo(spark.resumePosition);
        }
        // Matches the progress and live controls to videoType.
        spark.refreshControls();
    }

    public final void restartPlayback() {
        if (playUrl != null) {
            // Reopens from resumePosition, not from where playback stopped.
            openUrl(this, playUrl);
        }
    }

    /** Message 85: plays a saved play request again. */
    public static void restorePlayback(Spark spark, Bundle data) {
        spark.startPlayback(data);
    }

    public static void stopPlayer(Spark spark) {
        spark.saveHistory(spark.player.getCurrentPosition());
        spark.player.stop();
        spark.loadingView.setVisibility(View.GONE);
        // A retry still pending would otherwise reopen the URL after the stop.
        handler.removeCallbacks(spark.retryTask);
    }

    public static void releasePlayer(Spark spark) {
        stopPlayer(spark);
        spark.exoPlayer.clearMediaItems();
        // With playUrl null, retryTask and restartPlayback do nothing until a new URL is set.
        spark.playUrl = null;
    }

    public static void clearState(Spark spark) {
        // Forgets what was playing but does not stop the player; stopPlayer or releasePlayer do
        // that.
        spark.videoType = null;
        spark.followingItems = null;
        spark.playData = null;
        spark.resumePosition = 0L;
        spark.pendingSubtitleSelection = null;
        spark.controlAdapter.setSubtitles(0, new ArrayList());
        spark.clearProgramInfo();
    }

    public static void togglePause(Spark spark) {
        // Flips playWhenReady from isPlaying. While buffering, isPlaying is false, so a press then
        // asks to play.
        spark.player.setPlayWhenReady(!spark.player.isPlaying());
    }

    public final void setPlaying(boolean playing) {
        playbackStarted = playing;
        lastActiveTime = System.currentTimeMillis();
    }

    /** The first frame is shown. */
    public final void onPlaybackStarted() {
        playbackStarted = true;
        loadingView.setVisibility(View.GONE);
        coverView.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        // The first frame came, so the pending retry is no longer needed.
        handler.removeCallbacks(retryTask);
        // Remembers where playback actually began.
        lastPosition = player.getCurrentPosition();
    }

    public final void scheduleRetry(int ms) {
        // Only one retry is pending at a time; a new call moves it to ms from now.
        handler.removeCallbacks(retryTask);
        handler.postDelayed(retryTask, ms);
    }

    /** Message 99: live channels may fail over to their next source. */
    public final boolean canSwitchSource() {
        // Only live channels may switch to another source.
        return isLive();
    }

    public static void handlePlayerFailure(Spark spark, int code) {
        // Stops and closes the history first, then shows the no-source text.
        stopPlayer(spark);
        spark.showError(code, spark.getString(R.string.no_source));
    }

    public static void onPlayerConnecting(Spark spark) {
        spark.loadingView.setVisibility(View.VISIBLE);
    }

    /** End of a VOD or catch-up stream. */
    public final void onPlaybackEnded() {
        lastPosition = 0L;
        saveHistory(0L); // seen to the end: next time from the start
        nextHintPanel.setVisibility(View.GONE);
        // Both progress bars go back to the start for the next item.
        seekBar.setProgress(0);
        controlProgressBar.setProgress(0);
    }

    /** No next item: back to the menu. */
    public final void showEndScreen(boolean end) {
        // false leaves the screen as it is.
        if (end) {
            hideInfo();
            showControls(true);
        }
    }

    /** Progress controls only for VOD and catch-up. */
    public final void refreshControls() {
        // VOD controls show only for catch-up and VOD; they stay hidden while live or before any
        // type is set.
        vodControls.setVisibility(isLive() || videoType == null ? View.GONE : View.VISIBLE);
        // The control bar panel shows only for live.
        menuPanel.setVisibility(isLive() ? View.VISIBLE : View.GONE);
    }

    public final boolean isProgressPaused() {
        // Progress is not tracked when nothing is playing, for live, or on the VideoView path.
        return videoType == null || isLive() || playerType == 0;
    }

    public final void showSpeed(String text) {
        speedText.setText(text);
    }

    public final void showNextHint(int alphaPercent) {
        // The percentage maps to alpha 0..1, so 50 gives 0.5; the info panel is also shown for 5
        // s.
        nextHintPanel.setAlpha(alphaPercent / 100F);
        nextHintPanel.setVisibility(View.VISIBLE);
        showControls(5000);
    }

    public static ProgressBar getProgressView(Spark spark) {
        return spark.levelBar;
    }

    /** Volume level in percent. */
    public final void applyLevel(int percent) {
        // ExoPlayer volume runs from 0 to 1, so 100 is full volume; the VideoView path is not
        // changed.
        exoPlayer.setVolume(percent / 100F);
    }

    // ---- subtitles, tracks, control bar ----

    /** Adds one TrackBean per track of the renderer to out. */
    public static void collectTracks(int renderer, MappingTrackSelector.MappedTrackInfo info, ArrayList out) {
        // Adds one bean per track, in group order and then track order. The renderer, group and
        // track indices are what selectTrack uses to find the TrackGroup again, so they hold only
        // while the mapped track info stays the same.
        for (int group = 0; group < info.getTrackGroups(renderer).length; group++) {
            TrackGroup trackGroup = info.getTrackGroups(renderer).get(group);
            for (int track = 0; track < trackGroup.length; track++) {
                Format format = trackGroup.getFormat(track);
                // Without a label, the format's language is used; it may be null too.
                String label = format.label != null ? format.label : format.language;
                out.add(new TrackBean(label, format.language, renderer, group, track));
            }
        }
    }

    public final void clearSubtitles() {
        // Turns off every text track type; selectTrack turns it back on.
        trackSelector.setParameters(trackSelector.buildUponParameters()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true));
    }

    /** Shows the subtitle tracks.get(index); the last "close" entry turns subtitles off. */
    public final void selectSubtitle(int index, ArrayList tracks) {
        if (index < 0 || index >= tracks.size()) {
            return; // no such track (-1: the live channel has none)
        }
        TrackBean bean = (TrackBean) tracks.get(index);
        // The close entry is found by its label matching the R.string.close text.
        if (getString(R.string.close).equals(bean.label)) {
            clearSubtitles();
            return;
        }
        selectTrack(C.TRACK_TYPE_TEXT, bean);
    }

    public final void selectAudio(int index, ArrayList tracks) {
        selectTrack(C.TRACK_TYPE_AUDIO, (TrackBean) tracks.get(index));
    }

    /** Plays the track of the bean (renderer, group, track as collectTracks found them). */
    public final void selectTrack(int trackType, TrackBean bean) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        // Returns without change while no tracks are mapped yet, for example before the stream is
        // prepared.
        if (info == null) {
            return;
        }
        TrackGroup group = info.getTrackGroups(bean.renderer).get(bean.group);
        // Turns the track type back on, since clearSubtitles may have disabled text, then forces
        // the one track in its group. The override replaces any earlier one for that group's type.
        trackSelector.setParameters(trackSelector.buildUponParameters().setTrackTypeDisabled(trackType, false)
                .setOverrideForType(new TrackSelectionOverride(group, bean.track)));
    }

    /** A live control bar item was clicked: keep the info panel up. */
    public final void onControlItemClicked() {
        // Each click restarts the 5 s timer, so the panel stays up while the user works the bar.
        showControls(5000);
    }

    public final void onSubtitleSelected() {
        showControls(2000);
    }

    /** The VOD audio and subtitle lists are shown when they have tracks. */
    public final void refreshVodMenu() {
        // Each list is hidden when it has no tracks.
        subtitleList.setVisibility(viewModel.subtitleTracks.isEmpty() ? View.GONE : View.VISIBLE);
        audioList.setVisibility(viewModel.audioTracks.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
