package app.player;

import android.media.MediaPlayer;

import com.bumptech.glide.d_2;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.DebugFlags;

public final class SparkInfoListener implements MediaPlayer.OnInfoListener {
    public final Spark spark;

    public SparkInfoListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // 3: the first video frame has been rendered
        if (what == 3) {
            String tag = d_2.n("", "");
            String message = d_2.n("", "");
            boolean logEnabled = DebugFlags.enabled;
            Log.i(tag, message);
            spark.lastActiveTime = System.currentTimeMillis();
            spark.firstFrameRendered = true;
            spark.onPlaybackStarted();
        }
        return false;
    }
}
