package app.player;

import androidx.lifecycle.w_2;

import app.home.UiHandler;

import com.bumptech.glide.d_2;
import com.lzy.okgo.db.a_2;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.DebugFlags;

import y4.ProgressUpdater;

public final class EpgUpdateObserver implements w_2 {
    public final Spark spark;

    public EpgUpdateObserver(Spark spark) {
        this.spark = spark;
    }

    @Override
    public final void c(Object obj) {
        EpgBeans.EpgBean currentBean = (EpgBeans.EpgBean) spark.viewModel.currentProgram.d();
        EpgBeans.EpgBean nextBean = (EpgBeans.EpgBean) spark.viewModel.nextProgram.d();
        if (currentBean != null) {
            String name = currentBean.getName();
            String time = a_2.f(DebugFlags.formatTime(currentBean.getTime()),
                    d_2.n("", "") + DebugFlags.formatTime(currentBean.getEndTime()));
            spark.currentProgramName.setText(name);
            spark.currentProgramTime.setText(time);
            long duration = currentBean.getEndTime() - currentBean.getTime();
            spark.programProgress.setProgress((int) DebugFlags.elapsedSince(currentBean.getTime()));
            spark.programProgress.setMax((int) duration);
            Long startTime = currentBean.getTime();
            ProgressUpdater previousUpdater = spark.programProgressTask;
            if (previousUpdater != null) {
                UiHandler.mainHandler.removeCallbacks(previousUpdater);
            }
            ProgressUpdater updater = spark.programProgressTask = new ProgressUpdater(spark, startTime, 4);
            UiHandler.mainHandler.post(updater);
            if (nextBean != null) {
                String nextName = nextBean.getName();
                String nextTime = a_2.f(DebugFlags.formatTime(nextBean.getTime()),
                        d_2.n("", "") + DebugFlags.formatTime(nextBean.getEndTime()));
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
