/*
 * Turns integer message codes into actions on one Spark activity: restarting or releasing
 * playback, starting authentication, laying out the home, live, VoD and history tabs, moving
 * focus, seeking, switching channel sources after failures, showing dialogs and saving channel
 * state on exit. Several cases post follow-up codes through the static Spark.handler. Case 20
 * posts 19 after 10 ms, 30 posts 110, and 15 starts the 140 loop, which reposts itself every 100
 * ms until the home banner exists. Static flags such as Spark.homeLoaded and Spark.skipLive are
 * set by one case and read by another, so the order in which codes arrive decides what happens.
 * Every message then reaches the base Handler.
 */
package app.player;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import app.auth.AuthManager;
import app.auth.ChannelGroupLoader;
import app.auth.HistoryCache;
import app.auth.ServerConfig;
import app.auth.SessionTask;
import app.channel.ChannelManager;
import app.dialog.ErrorDialogBuilder;
import app.dialog.MessageDialog;
import app.dialog.MessageDialogBuilder;
import app.history.ChannelAdapter;
import app.home.ChannelFocusRunnable;
import app.home.DialogAction;
import app.home.HomeFragment;
import app.home.LiveChannelFragment;
import app.home.DismissListener;
import app.home.VodFragment;
import app.ui.FocusUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.d_2;
import com.grupopanda.newp2p.R;
import com.tencent.mars.xlog.Log;
import com.tvbus.engine.TVService;

import io.binstream.libtvcar.Libtvcar;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.AuthInfo;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.DebugFlags;
import org.bitspark.android.utils.RuntimeCache;

/** Dispatches the player and UI messages posted to the {@link Spark} activity. */
public final class SparkHandler extends Handler {
    /**
     * The activity that every case reads and changes: its views, its player, its fragments and its
     * playback fields. It is fixed when the handler is built.
     */
    public final Spark spark;

    /**
     * Messages run on the thread of the given looper, and the cases touch views directly.
     */
    public SparkHandler(Spark spark, Looper looper) {
        super(looper);
        this.spark = spark;
    }

    /**
     * Dispatch depends on msg.what alone. Cases 72, 93, 99, 130, 131 and 141 read arg1 and case
     * 250 reads arg2. Cases 80, 81, 85, 86, 250 and 9998 read the data bundle, and 142 passes the
     * whole message on. Codes that are not listed do nothing before the base call.
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                DebugFlags.log(d_2.n("", ""), d_2.n("", ""));
                this.spark.restartPlayback();
                break;
            case 8:
                DebugFlags.log(d_2.n("", ""), d_2.n("", ""));
                // The player is released before the state is cleared and the UI is reset.
                Spark.releasePlayer(this.spark);
                Spark.clearState(this.spark);
                this.spark.resetUi();
                break;
            case 9:
                DebugFlags.log(d_2.n("", ""), d_2.n("", ""));
                // The AuthManager is created lazily on the first 9 and reused afterwards, but
                // start is called on every 9.
                if (this.spark.authManager == null) {
                    this.spark.authManager = new AuthManager(this.spark);
                }
                this.spark.authManager.start();
                break;
            case 10: {
                // Marks the home as loaded and shows it, switching the pager without a smooth
                // scroll.
                Spark.homeLoaded = true;
                this.spark.contentView.setVisibility(View.VISIBLE);
                DebugFlags.log(d_2.n("", ""), d_2.n("", ""));
                this.spark.pager.setCurrentItem(PlayerConstants.homePage, false);
                CompoundButton homeTab = this.spark.homeTab;
                if (homeTab != null) {
                    homeTab.setChecked(true);
                }
                // Nothing below this runs when the home fragment has no banner yet.
                DebugFlags.log(d_2.n("", ""), d_2.n("", "") + (this.spark.homeFragment.banner != null));
                if (this.spark.homeFragment.banner != null) {
                    String startPageKey = PlayerConstants.startPageKey;
                    // The start page value is read with a default of -65535. A value of -12
                    // selects banner item 1 and stops there. Any other non-zero value selects item
                    // 0, loads home data and focuses the banner; a missing key gives -65535 and
                    // takes this path. A stored 0 does nothing further.
                    if (DebugFlags.getInt(-65535, startPageKey).intValue() == -12) {
                        this.spark.homeFragment.banner.setCurrentItem(1);
                        break;
                    }
                    if (DebugFlags.getInt(-65535, startPageKey).intValue() != 0) {
                        this.spark.homeFragment.banner.setCurrentItem(0);
                        this.spark.homeFragment.loadHomeData();
                        this.spark.homeFragment.updateUserInfo();
                        FocusUtils.requestFocus(this.spark.homeFragment.banner);
                    }
                }
                break;
            }
            // Codes 11 and 13 only release the player; 12 only logs.
            case 11:
                DebugFlags.log(d_2.n("", ""), d_2.n("", ""));
                Spark.releasePlayer(this.spark);
                break;
            case 12:
                DebugFlags.log(d_2.n("", ""), d_2.n("", ""));
                break;
            case 13:
                DebugFlags.log(d_2.n("", ""), d_2.n("", ""));
                Spark.releasePlayer(this.spark);
                break;
            case 15: {
                // Clearing homeLoaded here means a later 30 will post 110 to finish the home load.
                Spark.homeLoaded = false;
                DebugFlags.log(d_2.n("", ""), d_2.n("", ""));
                // A value of -1 means nothing is stored. It then falls back to 0 when
                // PlayerSettings.isLive is set, or to 1 otherwise.
                int startMode = DebugFlags.getInt(-1, d_2.n("", ""));
                if (startMode == -1) {
                    if (PlayerSettings.isLive) {
                        startMode = 0;
                    } else {
                        startMode = 1;
                    }
                }
                // Passed on unchanged, so it is -1 when no value is stored.
                Integer savedValue = DebugFlags.getInt(-1, d_2.n("", ""));
                this.spark.savedChoice.setValue(savedValue);
                this.spark.startMode.setValue(startMode);
                Spark.loadSettings(this.spark);
                // The engine is started only under autoResume; the same flag guards
                // Libtvcar.release in 9990.
                if (PlayerSettings.autoResume) {
                    this.spark.startEngine();
                }
                this.spark.updateLayout(false);
                DebugFlags.log(d_2.n("", ""), "false " + (this.spark.homeFragment.banner != null));
                // If the banner does not exist yet, 140 is posted after 100 ms and keeps polling
                // until the banner appears.
                if (PlayerSettings.startOnHome) {
                    this.spark.contentView.setVisibility(View.VISIBLE);
                    this.spark.pager.setCurrentItem(PlayerConstants.homePage, false);
                    FocusUtils.requestFocus(this.spark.homeTab);
                    HomeFragment homeFragment = this.spark.homeFragment;
                    if (homeFragment.banner != null) {
                        homeFragment.loadHomeData();
                    } else {
                        Spark.handler.sendEmptyMessageDelayed(140, 100L);
                    }
                }
                // Tab visibility is only adjusted when authInfo and its service are present. This
                // case only hides tabs and never makes them visible again.
                AuthInfo authInfo = AuthManager.authInfo;
                if (authInfo != null) {
                    AuthInfo.ServiceBean service = authInfo.service;
                    if (service != null) {
                        if (!service.enabledLive) {
                            this.spark.liveTab.setVisibility(View.GONE);
                        }
                        if (!AuthManager.authInfo.service.enabledVoD) {
                            this.spark.vodTab.setVisibility(View.GONE);
                        }
                        // The history tab setting sits inside the service check, so it is ignored
                        // when no service info is loaded.
                        if (PlayerSettings.hideHistoryTab) {
                            this.spark.historyTab.setVisibility(View.GONE);
                        }
                        Spark.loadLogo(this.spark, AuthManager.authInfo.service.logo);
                        // The background URL is resolved from ServerConfig.logoPath and loaded
                        // only when it is neither null nor empty.
                        String backgroundUrl = AuthManager.resolveUrl(ServerConfig.logoPath);
                        if (backgroundUrl != null && !backgroundUrl.isEmpty()) {
                            Spark.loadBackground(this.spark, backgroundUrl);
                        }
                    }
                }
                // The menu and focus are refreshed whether or not any auth info exists.
                Spark.updateMenu(this.spark);
                this.spark.refreshFocus();
                break;
            }
            // Repeats only the menu and focus refresh at the end of case 15.
            case 18:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                Spark.updateMenu(this.spark);
                this.spark.refreshFocus();
                break;
            // With autoResume set and VoD enabled by the service, VoD starts and live is skipped.
            // Otherwise live starts unless skipLive was set by 32. Case 20 clears that flag.
            case 19: {
                Log.i(d_2.n("", ""), d_2.n("", ""));
                if (PlayerSettings.autoResume) {
                    AuthInfo authInfo = AuthManager.authInfo;
                    if (authInfo != null) {
                        AuthInfo.ServiceBean service = authInfo.service;
                        if (service != null && service.enabledVoD) {
                            Spark.startVod(this.spark);
                            break;
                        }
                    }
                }
                if (!Spark.skipLive) {
                    Spark.startLive(this.spark);
                }
                break;
            }
            // The history cache is created lazily. skipLive is cleared before switchMode. Case 19
            // runs 10 ms later, after this case's resetUi, and chooses between live and VoD.
            case 20:
                if (Spark.historyCache == null) {
                    Spark.historyCache = new HistoryCache();
                }
                this.spark.historyFragment.refreshData();
                Log.i(d_2.n("", ""), d_2.n("", ""));
                Spark.skipLive = false;
                Spark.switchMode(this.spark);
                Spark.handler.sendEmptyMessageDelayed(19, 10L);
                this.spark.resetUi();
                break;
            case 21:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                // Error code 0 is passed along with the message text.
                this.spark.showError(0, d_2.n("", ""));
                break;
            // Resets the VoD side and the static VodFragment adapter config, then starts live
            // without checking skipLive.
            case 22:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                this.spark.resetUi();
                this.spark.vodFragment.reset();
                VodFragment.adapterConfig = AdapterConfig.d;
                Spark.startLive(this.spark);
                break;
            // Shows live loading. Case 110 is posted only while the home is not yet loaded; it
            // hides the loading view and the splash.
            case 30:
                DebugFlags.log(d_2.n("", ""), d_2.n("", ""));
                this.spark.resetUi();
                this.spark.contentView.setVisibility(View.VISIBLE);
                this.spark.liveFragment.showLoading();
                if (!Spark.homeLoaded) {
                    Spark.handler.sendEmptyMessageDelayed(110, 10L);
                }
                break;
            // Setting skipLive before switchMode makes any 19 that arrives before the next 20 skip
            // startLive.
            case 32:
                DebugFlags.log(d_2.n("", ""), d_2.n("", ""));
                Spark.skipLive = true;
                Spark.switchMode(this.spark);
                break;
            // Cases 50 and 651 each run a fresh SessionTask instance.
            case 50:
                DebugFlags.log(d_2.n("", ""), d_2.n("", ""));
                new SessionTask().execute(d_2.n("", ""));
                break;
            case 60:
                DebugFlags.log(d_2.n("", ""), d_2.n("", ""));
                // The EPG is refreshed and the channel list is then redrawn if its adapter exists;
                // case 61 only redraws.
                Spark.refreshEpg(this.spark);
                if (this.spark.liveFragment.channelAdapter != null) {
                    this.spark.liveFragment.channelAdapter.notifyDataSetChanged();
                }
                break;
            case 61:
                DebugFlags.log(d_2.n("", ""), d_2.n("", ""));
                if (this.spark.liveFragment.channelAdapter != null) {
                    this.spark.liveFragment.channelAdapter.notifyDataSetChanged();
                }
                break;
            case 71:
                // spark.level is pushed into five widgets. The level that is applied comes from
                // levelSource, not from level.
                Spark.getProgressView(this.spark).setProgress(this.spark.level);
                this.spark.levelBar.setProgress(this.spark.level);
                this.spark.levelSeekBar.setProgress(this.spark.level);
                this.spark.levelText.setText("" + this.spark.level);
                this.spark.levelLabel.setText(this.spark.level + d_2.n("", ""));
                this.spark.applyLevel(DebugFlags.toLevel(this.spark.levelSource));
                break;
            case 72: {
                DebugFlags.log(d_2.n("", ""), d_2.n("", ""));
                // arg1 is applied as a level only when the video type is STATIC; otherwise the
                // message is ignored.
                int level = msg.arg1;
                if (Spark.getVideoType(this.spark) == Constants.VIDEO_TYPE.STATIC) {
                    this.spark.applyLevel(DebugFlags.toLevel(level));
                }
                break;
            }
            // Stops the player, shows the controls, clears homeLoaded and restarts playback, in
            // that order.
            case 75:
                DebugFlags.log(d_2.n("", ""), d_2.n("", ""));
                Spark.stopPlayer(this.spark);
                this.spark.showControls(true);
                Spark.homeLoaded = false;
                this.spark.restartPlayback();
                break;
            case 80:
                RuntimeCache.getInstance();
                DebugFlags.log(d_2.n("", ""), d_2.n("", ""));
                // playData and playbackStarted are cleared before the new bundle is handed to
                // startPlayback. The posted SparkUiTask runs later from the root view's queue,
                // after this case returns.
                this.spark.playData = null;
                this.spark.playbackStarted = false;
                this.spark.rootView.post(new SparkUiTask(this.spark, 0));
                this.spark.startPlayback(msg.getData());
                this.spark.refreshFocus();
                break;
            case 81:
                DebugFlags.log(d_2.n("", ""), d_2.n("", ""));
                // The URL is stored from the bundle first and then read back from spark.playUrl to
                // open it.
                Spark.setPlayUrl(this.spark, msg.getData().getString(d_2.n("", "")));
                DebugFlags.log(d_2.n("", ""), d_2.n("", "") + this.spark.playUrl);
                Spark.openUrl(this.spark, this.spark.playUrl);
                break;
            case 83:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                Spark.stopPlayer(this.spark);
                // The controls come back only when the home has already loaded.
                if (Spark.homeLoaded) {
                    this.spark.showControls(true);
                }
                break;
            case 84: {
                Log.i(d_2.n("", ""), d_2.n("", ""));
                // The resume deadline is set to 4 seconds after this message is handled.
                this.spark.resumeDeadline = System.currentTimeMillis() + 4000L;
                int playerType = Spark.playerType;
                String logTag = this.spark.logTag;
                // Player type 0 stops if playing, sets the source, starts, then seeks to
                // resumePosition only when it is positive. Any other type is switched to
                // play-when-ready, marked as playing and prepared instead.
                if (playerType == 0) {
                    Log.i(logTag, d_2.n("", "") + this.spark.player.isPlaying());
                    if (this.spark.player.isPlaying()) {
                        this.spark.player.stop();
                    }
                    this.spark.player.setSource(this.spark.playUrl);
                    this.spark.player.start();
                    if (this.spark.resumePosition > 0L) {
                        Log.i(logTag, d_2.n("", "") + this.spark.resumePosition);
                        this.spark.player.seekTo(this.spark.resumePosition);
                    }
                    break;
                }
                Log.i(logTag, d_2.n("", "") + this.spark.player.isPlaying());
                this.spark.player.setPlayWhenReady(true);
                this.spark.setPlaying(true);
                this.spark.player.prepare();
                break;
            }
            case 85:
                this.spark.rootView.post(new SparkUiTask(this.spark, 0));
                Log.i(d_2.n("", ""), d_2.n("", ""));
                // The bundle is kept as playData before playback is restored from it.
                this.spark.playData = msg.getData();
                Spark.restorePlayback(this.spark, this.spark.playData);
                break;
            case 86:
                // Enum valueOf throws IllegalArgumentException for an unknown name and
                // NullPointerException when the key is absent.
                this.spark.adapterConfig = AdapterConfig.valueOf(msg.getData().getString(d_2.n("", "")));
                break;
            case 93: {
                DebugFlags.log(d_2.n("", ""), d_2.n("", ""));
                // arg1 is a seek offset in seconds. For example, a position of 5000 ms with arg1 =
                // -10 gives -5000, which is clamped to 0.
                long currentPosition = this.spark.player.getCurrentPosition() + msg.arg1 * 1000;
                long target = currentPosition >= 0L ? currentPosition : 0L;
                this.spark.player.seekTo(target);
                break;
            }
            case 94:
                DebugFlags.log(d_2.n("", ""), d_2.n("", ""));
                Spark.togglePause(this.spark);
                break;
            case 96:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                this.spark.hideInfo();
                break;
            case 97:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                break;
            case 98:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                break;
            case 99: {
                Log.i(d_2.n("", ""), d_2.n("", ""));
                // Another source is tried only when the activity allows switching, the
                // ChannelManager is active and retries are enabled; any other case reports the
                // failure with arg1.
                if (this.spark.canSwitchSource()) {
                    if (ChannelManager.getInstance().isActive() && !Spark.retryDisabled) {
                        this.spark.hideInfo();
                        // When the manager reports it is finished, the failure is reported and the
                        // current channel's entry is removed from channelSources, keyed by its
                        // chid as a string.
                        if (ChannelManager.getInstance().isFinished()) {
                            Spark.handlePlayerFailure(this.spark, msg.arg1);
                            ChannelManager manager = ChannelManager.getInstance();
                            ChannelBean channelBean = manager.currentChannel;
                            if (channelBean != null) {
                                manager.channelSources.remove(String.valueOf(channelBean.getChid()));
                            }
                            break;
                        }
                        // Otherwise the current channel is replayed with the next source index,
                        // for example 1 becoming 2, keeping fromList and playMode. Nothing happens
                        // when there is no current channel.
                        ChannelManager manager = ChannelManager.getInstance();
                        if (manager.currentChannel != null) {
                            if (manager.isFinished()) {
                                manager.sourceIndex = 0;
                            } else {
                                manager.sourceIndex++;
                            }
                            manager.play(manager.currentChannel, manager.fromList, manager.sourceIndex, manager.playMode);
                        }
                        break;
                    }
                    Spark.handlePlayerFailure(this.spark, msg.arg1);
                    break;
                }
                Spark.handlePlayerFailure(this.spark, msg.arg1);
                break;
            }
            // Hides the info panel if it is showing, then hides the controls; case 101 shows them
            // again.
            case 100:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                if (this.spark.infoPanel.isShown()) {
                    this.spark.hideInfo();
                }
                this.spark.showControls(false);
                break;
            case 101:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                this.spark.showControls(true);
                break;
            // Cases 105, 112 and 113 open the menu before focusing and checking a tab; 106 and 111
            // leave menu visibility alone.
            case 105:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                this.spark.setMenuVisible(Boolean.TRUE);
                FocusUtils.requestFocus(this.spark.vodTab);
                this.spark.vodTab.setChecked(true);
                break;
            case 106:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                FocusUtils.requestFocus(this.spark.secondaryTab);
                this.spark.secondaryTab.setChecked(true);
                break;
            case 107: {
                Log.i(d_2.n("", ""), d_2.n("", ""));
                VodFragment vodFragment = this.spark.vodFragment;
                // Focus moves to the action view only in detail mode with a detail view present.
                if (vodFragment.detailView != null && VodFragment.detailMode) {
                    FocusUtils.requestFocus(vodFragment.actionView);
                }
                break;
            }
            case 108:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                this.spark.setMenuVisible(Boolean.TRUE);
                break;
            case 110: {
                Log.i(d_2.n("", ""), d_2.n("", ""));
                // Completes the home load: sets the flag, hides the loading view and the splash,
                // hides the home loading text and makes the banner focusable.
                Spark.homeLoaded = true;
                this.spark.loadingView.setVisibility(View.GONE);
                this.spark.hideSplash();
                HomeFragment homeFragment = this.spark.homeFragment;
                if (homeFragment != null) {
                    View view = homeFragment.rootView;
                    if (view != null) {
                        view.findViewById(R.id.home_loading_text).setVisibility(View.GONE);
                        homeFragment.banner.setFocusable(true);
                        homeFragment.banner.setFocusableInTouchMode(true);
                    }
                }
                this.spark.refreshFocus();
                break;
            }
            case 111:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                FocusUtils.requestFocus(this.spark.liveTab);
                this.spark.liveTab.setChecked(true);
                break;
            case 112:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                this.spark.setMenuVisible(Boolean.TRUE);
                FocusUtils.requestFocus(this.spark.historyTab);
                this.spark.historyTab.setChecked(true);
                break;
            case 113:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                this.spark.setMenuVisible(Boolean.TRUE);
                FocusUtils.requestFocus(this.spark.tertiaryTab);
                this.spark.tertiaryTab.setChecked(true);
                break;
            case 114:
                // Without any recent channels or history entries, focus moves right onto the history tab.
                if (Spark.historyCache != null
                        && HistoryCache.toReversedList(HistoryCache.recentChannels.toArray()).isEmpty()) {
                    if (HistoryCache.toReversedList(HistoryCache.historyBeans.toArray()).isEmpty()) {
                        this.spark.historyTab.setNextFocusRightId(R.id.rb_history);
                        break;
                    }
                }
                // Otherwise -1 (View.NO_ID) removes the explicit right-focus target, so default
                // focus search applies. This includes the case where no history cache exists.
                this.spark.historyTab.setNextFocusRightId(-1);
                break;
            case 120: {
                // Focus goes to the VoD tab with the menu open when the detail is shown, to the
                // episode view in detail mode, and to the grid otherwise.
                VodFragment vodFragment = this.spark.vodFragment;
                if (vodFragment.detailShown) {
                    this.spark.setMenuVisible(Boolean.TRUE);
                    FocusUtils.requestFocus(this.spark.vodTab);
                    this.spark.vodTab.setChecked(true);
                    break;
                }
                if (VodFragment.detailMode) {
                    FocusUtils.requestFocus(vodFragment.episodeView);
                    break;
                }
                FocusUtils.requestFocus(vodFragment.gridView);
                break;
            }
            case 121:
                this.spark.vodFragment.showPanel();
                break;
            case 122:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                // The overlay stays visible while the side menu is shown.
                if (Spark.sideMenuShown) {
                    break;
                }
                this.spark.overlayView.setVisibility(View.GONE);
                break;
            case 130: {
                // Loads live group arg1 and selects the live tab only if the fragment exists;
                // focus is refreshed either way.
                LiveChannelFragment liveFragment = this.spark.liveFragment;
                if (liveFragment != null) {
                    liveFragment.loadGroup(msg.arg1);
                    this.spark.selectTab(this.spark.liveTab);
                }
                this.spark.refreshFocus();
                break;
            }
            case 131: {
                VodFragment vodFragment = this.spark.vodFragment;
                if (vodFragment != null) {
                    int category = msg.arg1;
                    // Any open detail is closed before category arg1 is loaded.
                    if (VodFragment.detailMode) {
                        vodFragment.closeDetail();
                    }
                    this.spark.vodFragment.loadCategory(category);
                    this.spark.selectTab(this.spark.vodTab);
                }
                this.spark.refreshFocus();
                break;
            }
            case 140: {
                HomeFragment homeFragment = this.spark.homeFragment;
                // This retry has no limit: it reposts itself every 100 ms until the banner is not
                // null, then loads home data once.
                if (homeFragment.banner != null) {
                    homeFragment.loadHomeData();
                    break;
                }
                Spark.handler.sendEmptyMessageDelayed(140, 100L);
                break;
            }
            case 141:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                // Focuses row arg1, empties the static VoD selection, then sends code 1 to the
                // VodFragment handler.
                this.spark.vodFragment.focusRow(msg.arg1);
                VodFragment.selection.items.clear();
                VodFragment.handler.sendEmptyMessage(1);
                break;
            case 142:
                this.spark.onChannelRowMessage(msg);
                break;
            case 144: {
                VodFragment vodFragment = this.spark.vodFragment;
                if (vodFragment.detailShown) {
                    FocusUtils.requestFocus(vodFragment.detailView);
                    break;
                }
                FocusUtils.requestFocus(vodFragment.listView);
                break;
            }
            case 201:
                d_2.n("", "");
                d_2.n("", "");
                // Hands the connecting state to the activity.
                Spark.onPlayerConnecting(this.spark);
                break;
            case 202:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                Log.i(d_2.n("", ""), d_2.n("", "") + this.spark.pendingChannelIndex);
                // The pending index is reset to 0 whenever the map exists, even when no channel is
                // found, so it is not used again. When the map is null the index is kept for a
                // later 202.
                if (ChannelGroupLoader.channelsBySid != null) {
                    ChannelBean channelBean = (ChannelBean) ChannelGroupLoader.channelsBySid.get(this.spark.pendingChannelIndex);
                    if (channelBean != null) {
                        Log.i(d_2.n("", ""), d_2.n("", "") + this.spark.pendingChannelIndex
                                + d_2.n("", "") + channelBean.getChid());
                        this.spark.liveFragment.playOrRestrict(channelBean);
                    }
                    this.spark.pendingChannelIndex = 0;
                }
                break;
            case 250:
                if (msg.getData() != null) {
                    String message = msg.getData().getString(d_2.n("", ""));
                    // Errors with a null or empty message are dropped; arg2 supplies the error
                    // code.
                    if (!TextUtils.isEmpty(message)) {
                        this.spark.showError(msg.arg2, message);
                        Log.i(d_2.n("", ""), d_2.n("", "") + message);
                    }
                }
                break;
            case 260:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                break;
            case 270:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                break;
            case 301: {
                ChannelAdapter adapter = this.spark.liveFragment.channelAdapter;
                // The position is taken before notifyDataSetChanged and is -1 if the view's tag is
                // not in items. The focus runnable runs on this handler 500 ms later with that
                // position and view.
                if (adapter != null) {
                    View selectedView = adapter.selectedView;
                    if (selectedView != null) {
                        int position = adapter.items.indexOf(selectedView.getTag());
                        this.spark.liveFragment.channelAdapter.notifyDataSetChanged();
                        postDelayed(new ChannelFocusRunnable(this, position, selectedView, 8), 500L);
                    }
                }
                break;
            }
            case 651:
                Log.i(d_2.n("", ""), d_2.n("", ""));
                new SessionTask().execute(d_2.n("", ""));
                break;
            case 1000: {
                Log.i(d_2.n("", ""), d_2.n("", ""));
                // Expiry dialog: the positive button (ignore) uses DialogAction(7) and the
                // negative button (stop) uses SparkClickAction with mode 1.
                ErrorDialogBuilder builder = new ErrorDialogBuilder(this.spark);
                builder.title = (String) this.spark.getText(R.string.expire_error);
                builder.message = d_2.n("", "");
                builder.iconRes = R.mipmap.error;
                String ignoreText = this.spark.getResources().getString(R.string.ignore);
                String stopText = this.spark.getResources().getString(R.string.stop_player);
                DialogAction ignoreAction = new DialogAction(7);
                builder.positiveText = ignoreText;
                builder.positiveListener = ignoreAction;
                SparkClickAction stopAction = new SparkClickAction(this.spark, 1);
                builder.negativeText = stopText;
                builder.negativeListener = stopAction;
                builder.build().show();
                break;
            }
            case 9990:
                // Detaches the application and stops TVService. Libtvcar is released only under
                // autoResume.
                SpkApplication.attach(null);
                this.spark.stopService(new Intent(this.spark, TVService.class));
                if (PlayerSettings.autoResume) {
                    Libtvcar.release();
                }
                break;
            case 9998: {
                String message = msg.getData().getString(d_2.n("", ""));
                MessageDialogBuilder builder = new MessageDialogBuilder(this.spark);
                builder.message = message;
                String quitText = this.spark.getResources().getString(R.string.quit_now);
                DialogAction quitAction = new DialogAction(6);
                builder.buttonText = quitText;
                builder.buttonListener = quitAction;
                MessageDialog dialog = builder.build();
                dialog.show();
                // The countdown starts after the dialog is shown, and the timer is handed to the
                // dismiss listener set afterwards.
                CountDownTimer timer = new DialogCountdownTimer(message, builder, dialog);
                timer.start();
                dialog.setOnDismissListener(new DismissListener(2, timer));
                break;
            }
            case 9999: {
                Log.i(d_2.n("", ""), d_2.n("", ""));
                // Persist the channel source state before exiting.
                ChannelManager manager = ChannelManager.getInstance();
                // The channel sources and subtitle languages are serialized with fastjson and
                // stored under the manager's own keys. exitApp runs only after both writes.
                String channelsJson = JSON.toJSONString(manager.channelSources);
                DebugFlags.putString(manager.channelSourcesKey, channelsJson);
                String languagesJson = JSON.toJSONString(manager.subtitleLanguages);
                DebugFlags.putString(manager.subtitleLanguagesKey, languagesJson);
                this.spark.exitApp();
                break;
            }
            default:
                break;
        }
        // The base Handler.handleMessage does nothing, so this call adds no behaviour.
        super.handleMessage(msg);
    }
}
