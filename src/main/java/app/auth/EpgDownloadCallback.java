package app.auth;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.io.File;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.DebugFlags;

public final class EpgDownloadCallback extends FileCallback {

    public final EpgUtils epgUtils;

    public EpgDownloadCallback(EpgUtils epgUtils, String path, String file) {
        super(path, file);
        this.epgUtils = epgUtils;
    }

    @Override
    public void onSuccess(Response<File> response) {
        File file = response.body();
        new EpgStoreThread(epgUtils, file).start();
    }

    @Override
    public void onError(Response<File> response) {
        String tag = com.bumptech.glide.d_2.n("", "");
        String message = com.bumptech.glide.d_2.n("", "");
        boolean debug = DebugFlags.debug;
        Log.i(tag, message);
        Spark.handler.sendEmptyMessage(30);
    }
}
