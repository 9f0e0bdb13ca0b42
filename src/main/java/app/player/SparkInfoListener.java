/*
 * Watches a MediaPlayer for the first rendered video frame, then marks playback on the Spark as
 * active and started, as onRenderedFirstFrame does for the media3 player.
 */
package app.player;

import android.media.MediaPlayer;

import com.bumptech.glide.d_2;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

public final class SparkInfoListener implements MediaPlayer.OnInfoListener {
    public final Spark spark;

    public SparkInfoListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            Log.i(d_2.n("", ""), d_2.n("", ""));
            spark.lastActiveTime = System.currentTimeMillis();
            spark.firstFrameRendered = true;
            spark.onPlaybackStarted();
        }
        // Returning false leaves the info event marked as not handled.
        return false;
    }
}
