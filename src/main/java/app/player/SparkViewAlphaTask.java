/*
 * Gives the Spark overlay view the alpha passed at construction, makes it visible, and logs the
 * alpha along with isShown, which is also false when an ancestor is hidden.
 */
package app.player;

import android.view.View;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import com.bumptech.glide.d_2;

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
      spark.overlayView.setVisibility(View.VISIBLE);
      Log.i(d_2.n("", ""), d_2.n("", "") + this.alpha + d_2.n("", "") + spark.overlayView.isShown());
   }
}
