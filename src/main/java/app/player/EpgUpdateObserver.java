/*
 * Shows the current and next programme from the programme guide on the Spark screen, filling in
 * names, time ranges and a progress bar. The current programme drives the rest. If there is none,
 * all programme info is cleared. If there is one, a progress task is restarted on the shared
 * handler, and the next programme is then shown or cleared. Only one progress task stays alive at
 * a time, because the Spark's previous task is removed before a new one is posted.
 */
package app.player;

import androidx.lifecycle.Observer;

import app.home.VodFragment;

import com.bumptech.glide.d_2;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.DebugFlags;

public final class EpgUpdateObserver implements Observer {
    public final Spark spark;

    public EpgUpdateObserver(Spark spark) {
        this.spark = spark;
    }

    @Override
    public final void onChanged(Object obj) {
        // The changed value is ignored; both programmes are read again from the view model, so
        // each update shows a matching pair.
        EpgBeans.EpgBean currentBean = (EpgBeans.EpgBean) spark.viewModel.currentProgram.getValue();
        EpgBeans.EpgBean nextBean = (EpgBeans.EpgBean) spark.viewModel.nextProgram.getValue();
        if (currentBean != null) {
            String name = currentBean.getName();
            String time = DebugFlags.formatClock(currentBean.getTime())
                    + d_2.n("", "") + DebugFlags.formatClock(currentBean.getEndTime());
            spark.currentProgramName.setText(name);
            spark.currentProgramTime.setText(time);
            // The progress value is the time elapsed since the start and the maximum is end minus
            // start. For example, start 1000 and end 4000 give a maximum of 3000; both values are
            // cast to int.
            long duration = currentBean.getEndTime() - currentBean.getTime();
            spark.programProgress.setProgress((int) DebugFlags.elapsedSince(currentBean.getTime()));
            spark.programProgress.setMax((int) duration);
            Long startTime = currentBean.getTime();
            // Removing the stored task before posting the new one stops two updaters from driving
            // the same bar.
            ProgressUpdater previousUpdater = spark.programProgressTask;
            if (previousUpdater != null) {
                VodFragment.handler.removeCallbacks(previousUpdater);
            }
            ProgressUpdater updater = spark.programProgressTask = new ProgressUpdater(spark, startTime, 4);
            VodFragment.handler.post(updater);
            if (nextBean != null) {
                String nextName = nextBean.getName();
                String nextTime = DebugFlags.formatClock(nextBean.getTime())
                        + d_2.n("", "") + DebugFlags.formatClock(nextBean.getEndTime());
                spark.nextProgramName.setText(nextName);
                spark.nextProgramTime.setText(nextTime);
            } else {
                spark.clearNextProgram();
            }
        } else {
            spark.clearProgramInfo();
        }
    }
}
