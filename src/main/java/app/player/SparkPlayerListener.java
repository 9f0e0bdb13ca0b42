/*
 * Receives events from the media3 player on behalf of a Spark screen and turns them into UI and
 * state changes on that Spark. Most callbacks are empty; the ones with code handle playback state,
 * errors, the first rendered frame and track changes. State is shared through Spark fields such as
 * lastActiveTime, firstFrameRendered, pendingSubtitleSelection and needsLiveSubtitleRefresh, and
 * through the view model's subtitle and audio track lists. For live streams, onTracksChanged only
 * queues the chosen subtitle, and onRenderedFirstFrame applies it, so the two callbacks work as a
 * pair.
 */
package app.player;

import android.text.TextUtils;
import android.view.View;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.bumptech.glide.d_2;
import com.grupopanda.newp2p.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.channel.ChannelManager;
import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.LiveControlItem;
import org.bitspark.android.beans.TrackBean;
import org.bitspark.android.beans.VodMenuBean;
import org.bitspark.android.utils.TrackUtils;

public final class SparkPlayerListener implements Player.Listener {
    public final Spark spark;

    public SparkPlayerListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        Log.i(d_2.n("", ""), d_2.n("", "") + isPlaying);
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void onMetadata(Metadata metadata) {
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        Log.i(d_2.n("", ""), d_2.n("", "") + playbackState);
        // On STATE_ENDED, live streams only refresh lastActiveTime. The three finite video types
        // stop the player, refresh the controls and try the next queued item, and they show the
        // end screen only if none starts.
        if (playbackState == Player.STATE_ENDED) {
            Log.i(d_2.n("", ""), d_2.n("", ""));
            spark.lastActiveTime = System.currentTimeMillis();
            if (spark.isLive()) {
                spark.lastActiveTime = System.currentTimeMillis();
            } else {
                Constants.VIDEO_TYPE videoType = spark.videoType;
                // Only the playback, VOD and static types reach the end-of-media steps; any other
                // non-live type ends with no further action here.
                if (videoType == Constants.VIDEO_TYPE.BSPALYBACK || videoType == Constants.VIDEO_TYPE.BSVOD
                        || videoType == Constants.VIDEO_TYPE.STATIC) {
                    Log.i(d_2.n("", ""), d_2.n("", "") + spark.videoType);
                    spark.onPlaybackEnded();
                    spark.player.stop();
                    spark.refreshControls();
                    // When tryPlayNext returns true, a following item has started, so the end
                    // screen and every later check in this call are skipped.
                    if (Spark.tryPlayNext(spark, spark.followingItems)) {
                        return;
                    }
                    spark.showEndScreen(true);
                }
            }
        }
        // Runs on every state change, including an ended state with no next item, so the finite
        // types' controls follow the new state.
        Constants.VIDEO_TYPE videoType = spark.videoType;
        if (videoType == Constants.VIDEO_TYPE.BSPALYBACK || videoType == Constants.VIDEO_TYPE.BSVOD
                || videoType == Constants.VIDEO_TYPE.STATIC) {
            spark.refreshControls();
        }
        // While playWhenReady is set, a non-live stream that has not yet rendered a frame gets
        // scheduleRetry(5000), except in compact mode. firstFrameRendered is set by
        // onRenderedFirstFrame and by the MediaPlayer info listener.
        if (spark.player.getPlayWhenReady()) {
            Log.i(d_2.n("", ""), d_2.n("", "") + spark.isLive() + d_2.n("", "") + spark.firstFrameRendered);
            if (!spark.isLive() && !spark.firstFrameRendered && !Spark.compactMode) {
                spark.scheduleRetry(5000);
            }
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        Log.i(d_2.n("", ""), d_2.n("", "") + playbackException);
        Log.i(d_2.n("", ""), d_2.n("", "") + Arrays.toString(playbackException.getStackTrace()));
        PlaybackOffset playbackOffset = spark.playbackOffset;
        // The saved offset's position is only logged; with no offset it reads 0.
        long position = playbackOffset != null ? playbackOffset.position : 0L;
        Log.i(d_2.n("", ""), d_2.n("", "") + position);
        // Renderer errors only show a toast and return, so they never touch lastActiveTime or
        // reach the live message below.
        if (((ExoPlaybackException) playbackException).type == ExoPlaybackException.TYPE_RENDERER) {
            Spark.showToast(1, d_2.n("", ""));
            return;
        }
        String errorText = playbackException.toString();
        if (spark.videoType == Constants.VIDEO_TYPE.STATIC) {
            // Keep only the last part of the error message for the toast
            int lastColon = errorText.lastIndexOf(':');
            // Keeps the text after the last colon. If that tail is shorter than 20 characters, it
            // widens to start after the previous colon and is trimmed. Example: "A: B: short" has
            // the tail " short" of 6 characters, so the text becomes "B: short". With no colon,
            // the whole text is kept.
            if (lastColon != -1) {
                String tail = errorText.substring(lastColon + 1);
                if (tail.length() < 20) {
                    int previousColon = errorText.substring(0, lastColon).lastIndexOf(':');
                    if (previousColon != -1) {
                        errorText = errorText.substring(previousColon + 1).trim();
                    } else {
                        errorText = tail;
                    }
                } else {
                    errorText = tail;
                }
            }
            // Whatever remains is cut to its last 20 characters; for example, a 25-character text
            // loses its first 5. Static errors end here with only the toast.
            String shortText = errorText.length() > 20 ? errorText.substring(errorText.length() - 20) : errorText;
            Spark.showToast(1, d_2.n("", "") + shortText);
            return;
        }
        // Other errors move lastActiveTime 4000 past now. Live streams also post message 99 with
        // the error code as arg1 and 0 as arg2.
        spark.lastActiveTime = System.currentTimeMillis() + 4000L;
        if (spark.isLive()) {
            // a live source failed: 99 moves to the channel's next source
            Spark.handler.obtainMessage(99, playbackException.errorCode, 0).sendToTarget();
        }
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
    }

    @Override
    public final void onRenderedFirstFrame() {
        PlaybackOffset playbackOffset = spark.playbackOffset;
        long position = playbackOffset != null ? playbackOffset.position : 0L;
        Log.i(d_2.n("", ""), d_2.n("", "") + position);
        // Once this is set, onPlaybackStateChanged stops scheduling retries for the current
        // stream.
        spark.firstFrameRendered = true;
        spark.lastActiveTime = System.currentTimeMillis();
        // Compact mode scales the player to 0.9 once video shows.
        if (Spark.compactMode) {
            spark.setPlayerScale(0.9F);
        }
        // Hiding the loading view here, and not on the ready state, keeps it visible until a frame
        // is actually on screen.
        spark.loadingView.setVisibility(View.GONE);
        spark.onPlaybackStarted();
        // A subtitle choice queued by onTracksChanged is applied now, on the Spark held by that
        // selection. It is then cleared so it runs only once per queueing.
        TrackSelection selection = spark.pendingSubtitleSelection;
        if (selection != null) {
            Spark owner = selection.owner;
            owner.clearSubtitles();
            owner.selectSubtitle(selection.index, owner.viewModel.liveSubtitleTracks);
            spark.pendingSubtitleSelection = null;
        }
        Log.i(d_2.n("", ""), d_2.n("", ""));
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        Log.i(d_2.n("", ""), d_2.n("", "") + repeatMode);
    }

    @Override
    public final void onSeekBackIncrementChanged(long seekBackIncrementMs) {
    }

    @Override
    public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Log.i(d_2.n("", ""), d_2.n("", "") + shuffleModeEnabled);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        Log.i(d_2.n("", ""), d_2.n("", "") + reason);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        Log.i(d_2.n("", ""), d_2.n("", "") + spark.needsLiveSubtitleRefresh + d_2.n("", "") + spark.isLive());
        boolean live = spark.isLive();
        String logTag = spark.logTag;
        // Live streams rebuild their subtitle list only while needsLiveSubtitleRefresh is set. The
        // flag is cleared at once and set again below if the list comes out empty, so a stream
        // without text tracks is retried on the next tracks change.
        if (live) {
            if (spark.needsLiveSubtitleRefresh) {
                spark.needsLiveSubtitleRefresh = false;
                int chid = ChannelManager.getInstance().currentChannel.getChid();
                // The saved language for the current channel is looked up with its chid as a
                // string key; it may be absent, and then it counts as empty.
                String savedLanguage = (String) ChannelManager.getInstance().subtitleLanguages.get(String.valueOf(chid));
                spark.viewModel.liveSubtitleTracks.clear();
                MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = spark.trackSelector.getCurrentMappedTrackInfo();
                // With no mapped track info, the list stays cleared, no selection is queued, and
                // the empty list re-arms the refresh flag below.
                if (currentMappedTrackInfo != null) {
                    for (int renderer = 0; renderer < currentMappedTrackInfo.getRendererCount(); renderer++) {
                        if (currentMappedTrackInfo.getRendererType(renderer) == C.TRACK_TYPE_TEXT) {
                            // Tracks from every text renderer are appended to one shared list in
                            // renderer order.
                            Spark.collectTracks(renderer, currentMappedTrackInfo, spark.viewModel.liveSubtitleTracks);
                        }
                    }
                    int selected = -1;
                    if (!spark.viewModel.liveSubtitleTracks.isEmpty()) {
                        String close = spark.getResources().getString(R.string.close);
                        // The close entry is appended last and only when real tracks exist, so its
                        // index is size - 1.
                        TrackBean closeBean = new TrackBean(close, close, 0, 0, 0);
                        spark.viewModel.liveSubtitleTracks.add(closeBean);
                        if (!TextUtils.isEmpty(savedLanguage)) {
                            // A saved choice of close clears the subtitles and selects the close
                            // entry. Otherwise the first track whose language matches, ignoring
                            // case, is chosen, and no match leaves selected at -1. Example: for
                            // the tracks en, es, close with a saved language of ES, selected
                            // becomes 1.
                            if (savedLanguage.equals(closeBean.getLanguage())
                                    && savedLanguage.equals(spark.getString(R.string.close))) {
                                spark.clearSubtitles();
                                selected = spark.viewModel.liveSubtitleTracks.size() - 1;
                            } else {
                                for (int index = 0; index < spark.viewModel.liveSubtitleTracks.size(); index++) {
                                    if (savedLanguage.equalsIgnoreCase(
                                            ((TrackBean) spark.viewModel.liveSubtitleTracks.get(index)).getLanguage())) {
                                        selected = index;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    ArrayList items = new ArrayList();
                    for (int index = 0; index < spark.viewModel.liveSubtitleTracks.size(); index++) {
                        TrackBean trackBean = (TrackBean) spark.viewModel.liveSubtitleTracks.get(index);
                        items.add(new LiveControlItem.LiveSubtitleItem(trackBean));
                    }
                    // With no saved match, the global preference decides, and an empty preference
                    // selects the close entry. Example: three real tracks plus close give 3.
                    if (!spark.viewModel.liveSubtitleTracks.isEmpty() && selected == -1) {
                        String preferred = PlayerSettings.preferredSubtitleLanguage;
                        if (TextUtils.isEmpty(preferred)) {
                            selected = spark.viewModel.liveSubtitleTracks.size() - 1;
                        } else {
                            selected = TrackUtils.indexOfLanguage(preferred, spark.viewModel.liveSubtitleTracks);
                        }
                    }
                    // Only the item at selected is marked; -1 marks none.
                    for (int index = 0; index < items.size(); index++) {
                        ((LiveControlItem.LiveSubtitleItem) items.get(index)).setSelected(index == selected);
                    }
                    // The choice is stored, not applied, so that onRenderedFirstFrame can apply it
                    // after video appears. The adapter gets the same index and items, and a UI
                    // task is posted 100 later on the Spark handler.
                    spark.pendingSubtitleSelection = new TrackSelection(selected, spark);
                    spark.controlAdapter.setSubtitles(selected, items);
                    Spark.handler.postDelayed(new SparkUiTask(spark, 3), 100L);
                    Log.i(logTag, d_2.n("", "") + spark.viewModel.liveSubtitleTracks.size());
                }
            }
            // Also reached when the refresh flag was already clear, so any stream whose live list
            // is empty gets rebuilt on the next event.
            if (spark.viewModel.liveSubtitleTracks.isEmpty()) {
                spark.needsLiveSubtitleRefresh = true;
            }
        }
        // The general subtitle and audio lists are rebuilt only while tracksDirty is set. The flag
        // is cleared first and set again at the end if both lists are empty, so a later tracks
        // change tries again.
        PlaybackViewModel viewModel = spark.viewModel;
        if (viewModel.tracksDirty) {
            viewModel.tracksDirty = false;
            viewModel.subtitleTracks.clear();
            spark.viewModel.audioTracks.clear();
            // Text renderers feed subtitleTracks and audio renderers feed audioTracks; renderers
            // of any other type are skipped.
            MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = spark.trackSelector.getCurrentMappedTrackInfo();
            if (currentMappedTrackInfo != null) {
                for (int renderer = 0; renderer < currentMappedTrackInfo.getRendererCount(); renderer++) {
                    if (currentMappedTrackInfo.getRendererType(renderer) == C.TRACK_TYPE_TEXT) {
                        Spark.collectTracks(renderer, currentMappedTrackInfo, spark.viewModel.subtitleTracks);
                    } else if (currentMappedTrackInfo.getRendererType(renderer) == C.TRACK_TYPE_AUDIO) {
                        Spark.collectTracks(renderer, currentMappedTrackInfo, spark.viewModel.audioTracks);
                    }
                }
                // As on the live path, close goes last only when subtitles exist.
                if (!spark.viewModel.subtitleTracks.isEmpty()) {
                    String close = spark.getResources().getString(R.string.close);
                    spark.viewModel.subtitleTracks.add(new TrackBean(close, close, 0, 0, 0));
                }
                spark.subtitleAdapter.setTracks(spark.viewModel.subtitleTracks);
                spark.audioAdapter.setTracks(spark.viewModel.audioTracks);
                String preferred = PlayerSettings.preferredSubtitleLanguage;
                int subtitleIndex;
                // An empty preference selects index size - 1: the close entry when subtitles
                // exist, or -1 when the list is empty.
                if (TextUtils.isEmpty(preferred)) {
                    subtitleIndex = spark.viewModel.subtitleTracks.size() - 1;
                } else {
                    subtitleIndex = TrackUtils.indexOfLanguage(preferred, spark.viewModel.subtitleTracks);
                }
                spark.viewModel.selectedSubtitleIndex = subtitleIndex;
                spark.subtitleAdapter.selectedIndex = subtitleIndex;
                // Audio has no close entry, so its index comes from the preferred audio language
                // alone.
                int audioIndex = TrackUtils.indexOfLanguage(PlayerSettings.preferredAudioLanguage, spark.viewModel.audioTracks);
                // The view model and each adapter keep their own copy of the index, so both copies
                // are set together. The two lines that follow enable menu entry 2 only when
                // subtitles exist and entry 1 only when audio tracks exist.
                spark.viewModel.selectedAudioIndex = audioIndex;
                spark.audioAdapter.selectedIndex = audioIndex;
                ((VodMenuBean) spark.viewModel.menuItems.get(2)).setEnable(!spark.viewModel.subtitleTracks.isEmpty());
                ((VodMenuBean) spark.viewModel.menuItems.get(1)).setEnable(!spark.viewModel.audioTracks.isEmpty());
                Log.i(logTag, d_2.n("", "") + spark.viewModel.subtitleTracks.size());
                Log.i(logTag, d_2.n("", "") + spark.viewModel.audioTracks.size());
            }
            // The VOD menu is refreshed whenever the dirty flag was consumed, even when no mapped
            // track info was available and the lists stayed empty.
            spark.refreshVodMenu();
        }
        // Runs for live and non-live streams alike; with both lists empty, the next
        // onTracksChanged rebuilds them.
        if (spark.viewModel.audioTracks.isEmpty() && spark.viewModel.subtitleTracks.isEmpty()) {
            spark.viewModel.tracksDirty = true;
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void onVolumeChanged(float volume) {
    }

    @Override
    public final void onCues(List cues) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }
}
