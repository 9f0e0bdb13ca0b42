package app.player;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import com.bumptech.glide.d_2;
import org.bitspark.android.utils.DebugFlags;

public final class SparkViewAlphaTask implements Runnable {
   public final float alpha;
   public final Spark spark;

   public SparkViewAlphaTask(Spark spark, float alpha) {
      this.spark = spark;
      this.alpha = alpha;
   }

   @Override
   public final void run() {
      Spark spark = this.spark;
      spark.overlayView.setAlpha(this.alpha);
      spark.overlayView.setVisibility(0);
      String tag = d_2.n("", "");
      String message = d_2.n("", "") + this.alpha + d_2.n("", "") + spark.overlayView.isShown();
      boolean enabled = DebugFlags.enabled;
      Log.i(tag, message);
   }
}
