/*
 * Puts the two playback back ends behind one set of calls. Each call picks a back end by reading
 * the static Spark.playerType, so changing that value sends every later call to the other player.
 * Callers set a source, then prepare and start. Only the ExoPlayer path needs prepare, because the
 * VideoView starts preparing as soon as its path is set. The resize mode always goes to the
 * PlayerView, whichever back end is active.
 */
package org.bitspark.android;

import android.widget.VideoView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

/**
 * The player Spark drives (Spark.player): the ExoPlayer shown in a PlayerView when Spark.playerType is 1,
 * the VideoView (MediaPlayer) when it is 0.
 */
public final class SparkPlayer {
    public final ExoPlayer exo;
    public final PlayerView view;
    public final VideoView video;

    public SparkPlayer(ExoPlayer exo, PlayerView view, VideoView video) {
        this.exo = exo;
        this.view = view;
        this.video = video;
    }

    public final boolean isExo() {
        // Spark.playerType is read on every call rather than cached, so a change takes effect at
        // once. Any value other than 1 selects the VideoView.
        return Spark.playerType == 1;
    }

    public final long getCurrentPosition() {
        return isExo() ? exo.getCurrentPosition() : video.getCurrentPosition();
    }

    public final long getDuration() {
        return isExo() ? exo.getDuration() : video.getDuration();
    }

    public final int getBufferedPercentage() {
        return isExo() ? exo.getBufferedPercentage() : video.getBufferPercentage();
    }

    public final boolean isPlaying() {
        return isExo() ? exo.isPlaying() : video.isPlaying();
    }

    public final boolean getPlayWhenReady() {
        // The VideoView has no separate play-when-ready flag, so its current playing state is
        // returned instead.
        return isExo() ? exo.getPlayWhenReady() : video.isPlaying();
    }

    public final void setPlayWhenReady(boolean play) {
        if (isExo()) {
            exo.setPlayWhenReady(play);
        } else if (play) {
            video.start();
        } else {
            video.pause();
        }
    }

    /** The VideoView prepares by itself once its path is set. */
    public final void prepare() {
        if (isExo()) {
            exo.prepare();
        }
    }

    public final void setSource(String url) {
        if (isExo()) {
            exo.setMediaItem(MediaItem.fromUri(url));
        } else {
            video.setVideoPath(url);
        }
    }

    public final void start() {
        if (isExo()) {
            // The flag is set before prepare so that playback begins once the media is ready,
            // without a second call.
            exo.setPlayWhenReady(true);
            exo.prepare();
        } else {
            video.start();
        }
    }

    public final void stop() {
        if (isExo()) {
            exo.stop();
        } else {
            video.stopPlayback();
        }
    }

    public final void seekTo(long ms) {
        if (isExo()) {
            exo.seekTo(ms);
        } else {
            // The VideoView takes an int, so a position above Integer.MAX_VALUE ms (about 24.8
            // days) wraps when cast.
            video.seekTo((int) ms);
        }
    }

    public final int getResizeMode() {
        // Only the PlayerView has a resize mode, and it is used even while the VideoView is the
        // active player.
        return view.getResizeMode();
    }

    public final void setResizeMode(int mode) {
        view.setResizeMode(mode);
    }
}
