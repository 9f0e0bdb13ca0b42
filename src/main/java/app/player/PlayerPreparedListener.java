/*
 * Starts playback once the media player is prepared, but only when Spark.playerType is 0. It then
 * installs a PlayerBufferingListener that shares this listener's Spark, shows the controls and
 * hides the cover view; for any other player type nothing happens here.
 */
package app.player;

import android.media.MediaPlayer;
import android.view.View;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener
{
    public final Spark spark;

    public PlayerPreparedListener(Spark spark)
    {
        super();
        this.spark = spark;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer)
    {
        if (Spark.playerType == 0)
        {
            // 打印Logcat
            Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + spark.videoType + com.bumptech.glide.d_2.n("", "") + Spark.videoView.getDuration());

            mediaPlayer.start();

            // The new listener reaches Spark through this object's spark field, so both work on
            // the same activity state.
            mediaPlayer.setOnBufferingUpdateListener(new PlayerBufferingListener(this));

            spark.showControls(5000);

            // 隐藏暗幕
            spark.coverView.setVisibility(View.GONE);

            Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", ""));
        }



    }

}
