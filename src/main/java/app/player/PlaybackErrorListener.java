/*
 * Handles player errors when Spark.playerType is 0 by logging the codes and URL, then stopping the
 * video view.
 */
package app.player;

import android.media.MediaPlayer;

import com.bumptech.glide.d_2;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener
 {
 public final Spark spark;

public PlaybackErrorListener(Spark spark) {
this.spark = spark;
}

@Override
public final boolean onError(MediaPlayer mp, int what, int extra) {
if( Spark.playerType == 0) {
Log.i(d_2.n("", ""), d_2.n("", "") + what + d_2.n("", "") + extra + d_2.n("", "") + spark.playUrl);
Spark.videoView.stopPlayback();
spark.lastActiveTime = System.currentTimeMillis();
}
// Returning true marks the error as handled, so MediaPlayer does not go on to call the completion
// listener.
return true;
}
}
