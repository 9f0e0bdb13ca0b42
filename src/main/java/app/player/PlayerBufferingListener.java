/*
 * Each time the media player reports buffering progress, this listener refreshes the playback
 * position, duration, seek bars and next-item hint through the Spark held by the
 * PlayerPreparedListener that installs it. It acts only for the BSPALYBACK, BSVOD and STATIC video
 * types with a positive duration. It stores the position and duration back into Spark before
 * drawing them.
 */
package app.player;

import android.media.MediaPlayer;

import com.grupopanda.newp2p.R;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.DebugFlags;

public final class PlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener
{
    /**
     * Only its spark is used; every view is reached through it.
     */
    public final PlayerPreparedListener owner;

    public PlayerBufferingListener(PlayerPreparedListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {
        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + owner.spark.videoType + com.bumptech.glide.d_2.n("", "") + Spark.videoView.getDuration());

        if (owner.spark.videoType == Constants.VIDEO_TYPE.BSPALYBACK
                || owner.spark.videoType == Constants.VIDEO_TYPE.BSVOD
                || owner.spark.videoType == Constants.VIDEO_TYPE.STATIC
                )
        {
            owner.spark.currentPosition = Spark.videoView.getCurrentPosition();
            owner.spark.duration = Spark.videoView.getDuration();

            Log.i(com.bumptech.glide.d_2.n("", ""),
                    com.bumptech.glide.d_2.n("", "") + owner.spark.currentPosition
                    + com.bumptech.glide.d_2.n("", "") + owner.spark.duration
                    + com.bumptech.glide.d_2.n("", "") + percent);

            // 设置文字
            if (owner.spark.duration > 0)
            {
                // Played percentage in long arithmetic: 30000 of 120000 gives 25. The times below
                // are divided by 1000 to give seconds for formatTime.
                final long progress = (100L * owner.spark.currentPosition) / owner.spark.duration;

                // 显示视频播放时间
                owner.spark.positionView.setText(DebugFlags.formatTime(owner.spark.currentPosition / 1000L)); // 设置当前播放位置文字
                owner.spark.durationView.setText(DebugFlags.formatTime(owner.spark.duration / 1000)); // 设置当前播放时长文字

                // 更新seekbar
                if (! owner.spark.seekBarController.isSuspended())
                {
                    // Main progress is skipped while the seek bar controller is paused or stopped,
                    // but the buffered percent below is applied in every case.
                    owner.spark.seekBar.setProgress((int) progress); // 更新进度条
                    owner.spark.controlProgressBar.setProgress((int) progress); // 更新播放控制条
                }

                // 设置缓冲
                owner.spark.seekBar.setSecondaryProgress(percent); // 更新缓冲
                owner.spark.controlProgressBar.setSecondaryProgress(percent); // 更新缓冲

                Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + percent);
                String nextTitle = Spark.getNextTitle(owner.spark.followingItems);

                // The hint shows when under 20000 remain and a next title exists. Duration 600000
                // at position 585000 leaves 15000, so it shows, and it is set again on every
                // buffering update in that window.
                if (owner.spark.duration - owner.spark.currentPosition < 20000 && nextTitle != null)
                {
                    String hint = owner.spark.getString(R.string.video_playback_auto_start_next);
                    String hintText = String.format(com.bumptech.glide.d_2.n("", ""), hint, nextTitle);

                    owner.spark.nextHintView.setText(hintText);

                    owner.spark.showControls(2000);
                }

            }

        }

    }
}
