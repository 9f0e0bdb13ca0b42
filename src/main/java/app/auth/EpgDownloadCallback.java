/*
 * OkGo file-download callback for the EPG file. On success it hands the saved file to a new
 * EpgStoreThread for parsing and caching. On failure it logs and posts message 30 to
 * Spark.handler.
 */
package app.auth;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.io.File;

import org.bitspark.android.Spark;

public final class EpgDownloadCallback extends FileCallback {

    /**
     * Passed on to EpgStoreThread, which reads its dateFormat.
     */
    public final EpgUtils epgUtils;

    public EpgDownloadCallback(EpgUtils epgUtils, String path, String file) {
        super(path, file);
        this.epgUtils = epgUtils;
    }

    @Override
    public void onSuccess(Response<File> response) {
        new EpgStoreThread(epgUtils, response.body()).start();
    }

    @Override
    public void onError(Response<File> response) {
        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", ""));
        Spark.handler.sendEmptyMessage(30);
    }
}
