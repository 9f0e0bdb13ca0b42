package app.player;

import android.view.View;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.DebugFlags;

import tasks.SeekBarTask;

public final class SeekBarController
{

    public final Spark player;

    public final SparkHandler handler;
    public final String tag;

    public boolean paused = false;

    public boolean stopped = false;

    public long lastUpdate = 0;

    public long lastShownAt = 0;

    public int warmupCount = 5;

    public int stepIndex = 0;

    public SeekBarController(Spark player, SparkHandler handler)
    {
        this.player = player;
        this.handler = handler;
        this.tag = com.bumptech.glide.d_2.n("", "");
    }

    public final boolean isSuspended()
    {
        return (paused || stopped);
    }

    public final SeekBarTask hideRunnable = new SeekBarTask(this, 0);

    public final void updateSeekBar(long currentProgress)
    {
        if (currentProgress < 0)
        {
            return;
        }

        long duration = player.player.getDuration();

        if (duration <= 0)
        {
            return;
        }

        int position = (int) ((100 * currentProgress) / duration);

        player.seekBar.setProgress(position); // 更新进度条

        // 更新根据播放进度显示的文字
        int positionSeconds = (int) (currentProgress / 1000);

        player.seekTimeText.setText(DebugFlags.formatTime(positionSeconds));

        float textX = player.seekBar.getX() + player.seekBar.getThumb().getBounds().centerX() - player.seekTimeText.getWidth() / 2f + 100;

        player.seekTimeText.setX(textX);

        if (player.seekTimeText.getWidth() < 84)
        {
            player.seekTimeText.setVisibility(View.INVISIBLE);
        }
        else
        {
            player.seekTimeText.setVisibility(View.VISIBLE);
        }

    }

    public final int stepCount = 4;

    public final SeekBarTask showRunnable = new SeekBarTask(this, 1);

}
