/*
 * Handles the end of a stream for Spark, but only when Spark.playerType is 0. Live streams just
 * refresh lastActiveTime. Playback, VOD and static items end the session, stop the player, then
 * start the next item or show the end screen. Any other type pauses the shared video view and
 * stores the position.
 */
package app.player;

import android.media.MediaPlayer;

import com.bumptech.glide.d_2;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
 {
 public final Spark spark;

public PlaybackCompletionListener(Spark spark) {
this.spark = spark;
}

@Override
public final void onCompletion(MediaPlayer mp) {
// Read once, before the branches, so the log line and the pause check below use the same value.
long currentPosition = spark.player.getCurrentPosition();
if( Spark.playerType == 0) {
Log.i(d_2.n("", ""), d_2.n("", ""));
Log.i(d_2.n("", ""), d_2.n("", "") + currentPosition + d_2.n("", "") + spark.lastPosition);
spark.lastActiveTime = System.currentTimeMillis();
if (spark.isLive()) {
spark.lastActiveTime = System.currentTimeMillis();
} else if ((spark.videoType == Constants.VIDEO_TYPE.BSPALYBACK) || (spark.videoType == Constants.VIDEO_TYPE.BSVOD) || (spark.videoType == Constants.VIDEO_TYPE.STATIC)) {
   Log.i(d_2.n("", ""), d_2.n("", "") + spark.videoType);
   spark.onPlaybackEnded();
   spark.refreshControls();
   spark.player.stop();
   // If a following item starts, the end screen is skipped.
   if (Spark.tryPlayNext(spark, spark.followingItems))
    return;
   spark.showEndScreen(true);
}else{
  // Other streams pause at an unexpected end and remember where they stopped
  if (!((currentPosition == 0) || (spark.lastPosition == currentPosition))) {
      spark.lastActiveTime = System.currentTimeMillis();
      spark.pausedPosition = currentPosition;
      Spark.videoView.pause();
  }
}

}
}
}
