/*
 * Holds the pause and stop state that gates progress updates, and positions the seek bar and its
 * time label for one Spark and handler. PlayerBufferingListener reads isSuspended to decide
 * whether playback may overwrite the bar's main progress. updateSeekBar turns a position into a
 * percentage of the player's duration and moves the time label over the thumb.
 */
package app.player;

import android.view.View;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.DebugFlags;

import tasks.SeekBarTask;

public final class SeekBarController
{

    public final Spark spark;

    public final SparkHandler handler;
    public final String tag;

    public boolean paused = false;

    public boolean stopped = false;

    public long lastUpdate = 0;

    public long lastShownAt = 0;

    public int warmupCount = 5;

    public int stepIndex = 0;

    public SeekBarController(Spark spark, SparkHandler handler)
    {
        this.spark = spark;
        this.handler = handler;
        this.tag = com.bumptech.glide.d_2.n("", "");
    }

    public final boolean isSuspended()
    {
        return (paused || stopped);
    }

    /**
     * Field initializers run before the constructor body, so this controller is handed to the task
     * while spark, handler and tag are still null.
     */
    public final SeekBarTask hideRunnable = new SeekBarTask(this, 0);

    public final void updateSeekBar(long currentProgress)
    {
        // Negative positions and non-positive durations are ignored, which also keeps the division
        // below from dividing by zero.
        if (currentProgress < 0)
        {
            return;
        }

        long duration = spark.player.getDuration();

        if (duration <= 0)
        {
            return;
        }

        // A position of 45000 in a duration of 180000 gives 25.
        int position = (int) ((100 * currentProgress) / duration);

        spark.seekBar.setProgress(position); // 更新进度条

        // 更新根据播放进度显示的文字
        int positionSeconds = (int) (currentProgress / 1000);

        spark.seekTimeText.setText(DebugFlags.formatTime(positionSeconds));

        // Centres the label on the thumb, then shifts it 100 px to the right.
        float textX = spark.seekBar.getX() + spark.seekBar.getThumb().getBounds().centerX() - spark.seekTimeText.getWidth() / 2f + 100;

        spark.seekTimeText.setX(textX);

        // A label narrower than 84 px is hidden.
        if (spark.seekTimeText.getWidth() < 84)
        {
            spark.seekTimeText.setVisibility(View.INVISIBLE);
        }
        else
        {
            spark.seekTimeText.setVisibility(View.VISIBLE);
        }

    }

    public final int stepCount = 4;

    public final SeekBarTask showRunnable = new SeekBarTask(this, 1);

}
