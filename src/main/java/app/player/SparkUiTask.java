/*
 * Runs one of several UI jobs on the Spark activity, chosen by the type given at construction.
 * Type 0 hides the overlay that SparkViewAlphaTask shows, and type 1 resets the pager's horizontal
 * offset. Type 2 is a one-second progress tick that updates the time labels, the progress bars,
 * the next-item hint and the transfer rate, then reposts itself on Spark.handler. Any other type
 * puts focus back on the selected menu entry.
 */
package app.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.history.MenuAdapter;

import com.grupopanda.newp2p.R;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.LiveControlItem;
import org.bitspark.android.beans.MenuBean;

import com.bumptech.glide.d_2;
import org.bitspark.android.utils.DebugFlags;
import app.ui.FocusUtils;

public final class SparkUiTask implements Runnable {
   public final int type;
   public final Spark spark;

   public SparkUiTask(Spark spark, int type) {
      this.type = type;
      this.spark = spark;
   }

   @Override
   public final void run() {
      Spark spark = this.spark;
      int type = this.type;
      // -1 marks "no new rate this tick", which keeps the speed display below from updating.
      int speed = -1;
      switch (type) {
         case 0:
            spark.overlayView.setVisibility(View.GONE);
            Log.i(d_2.n("", ""), d_2.n("", ""));
            return;
         case 1:
            spark.pager.setTranslationX(0.0F);
            return;
         case 2:
            if (!spark.isProgressPaused()) {
               spark.currentPosition = spark.player.getCurrentPosition();
               spark.duration = (int)spark.player.getDuration();
               int bufferedPercentage = spark.player.getBufferedPercentage();
               // Requiring a positive duration beyond the position avoids dividing by zero; for
               // example, 30000 ms into a 120000 ms video gives percent 25.
               if (spark.duration > 0 && spark.duration > spark.currentPosition) {
                  long percent = spark.currentPosition * 100L / spark.duration;
                  spark.durationView.setText(DebugFlags.formatTime(spark.duration / 1000));
                  // While the seek bar controller is suspended, the position text and both bars
                  // stay as they are, but buffering progress still updates.
                  if (!spark.seekBarController.isSuspended()) {
                     spark.positionView.setText(DebugFlags.formatTime(spark.currentPosition / 1000L));
                     spark.seekBar.setProgress((int)percent);
                     spark.controlProgressBar.setProgress((int)percent);
                  }

                  spark.seekBar.setSecondaryProgress(bufferedPercentage);
                  String nextTitle = Spark.getNextTitle(spark.followingItems);
                  // announce the next item during the last 20 seconds of a long enough video
                  if (spark.duration > 20000 && spark.currentPosition > 20000L && spark.duration - spark.currentPosition < 20000L && nextTitle != null) {
                     String hint = spark.getString(R.string.video_playback_auto_start_next);
                     spark.nextHintView.setText(String.format(d_2.n("", ""), hint, nextTitle));
                     if (!spark.nextHintPanel.isShown()) {
                        spark.showNextHint(95);
                     }
                  }
               }
            }

            PlaybackOffset meter = spark.playbackOffset;
            if (meter != null) {
               long now = System.currentTimeMillis();
               long elapsed = now - meter.lastTime;
               // recompute the per-second rate at most once a second
               if (elapsed >= 1000L) {
                  long total = meter.total;
                  long delta = total - meter.lastTotal;
                  meter.lastTotal = total;
                  meter.lastTime = now;
                  // For example, if total grew by 500000 over 1250 ms, the rate is 500000 * 1000 /
                  // 1250 = 400000 per second.
                  speed = (int)(delta * 1000L / elapsed);
               }

               // The rate is only displayed for STATIC video.
               if (speed >= 0 && spark.videoType == Constants.VIDEO_TYPE.STATIC) {
                  spark.showSpeed(DebugFlags.formatBitrate(speed));
               }
            }

            // The repost happens even while progress is paused, so the tick keeps running until it
            // is removed from the handler.
            Spark.handler.postDelayed(this, 1000L);
            return;
         default:
            if (!Spark.menuScrolling && spark.menuPanel.isShown()) {
               MenuBean selected = (MenuBean)spark.controlAdapter.selectedItem;
               int position;
               if (selected != null) {
                  position = MenuAdapter.indexOfName(selected.getName(), spark.controlAdapter.items);
               } else {
                  position = -1;
               }

               if (position == -1) {
                  // fall back to the selected full-screen item, or the first entry
                  MenuAdapter adapter = spark.controlAdapter;
                  position = 0;
                  for (int index = 0; index < adapter.items.size(); index++) {
                     LiveControlItem item = (LiveControlItem)adapter.items.get(index);
                     if (item.getType() == 33 && ((LiveControlItem.LiveFullScreenItem)item).isSelected()) {
                        position = index;
                        break;
                     }
                  }
               }

               ViewHolder holder = spark.menuList.findViewHolderForAdapterPosition(position);
               // A null holder means the row is not laid out; focusing is left to
               // FocusUtils.focusItem unless the row already holds focus.
               if (holder == null || !holder.itemView.hasFocus()) {
                  FocusUtils.focusItem(spark.menuList, spark.controlAdapter, position);
               }
            }
            return;
      }
   }
}
