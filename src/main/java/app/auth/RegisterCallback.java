/*
 * Handles the OkGo answer to a device registration. Type 1 logs the body, stores 2 with
 * PlayerConstants.keyValue and sends message 9 to the Spark handler to go on with sign-in; any
 * failed request goes to UploadCallback.showError with the HTTP code.
 */
package app.auth;

import com.bumptech.glide.d_2;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.DebugFlags;

import app.player.PlayerConstants;

/** Answer of AuthManager.registerDevice(): sign in with the registered device id (mode 2). */
public final class RegisterCallback extends StringCallback {
    public final int type;

    public RegisterCallback(int type) {
        this.type = type;
    }

    @Override
    public final void onSuccess(Response<String> response) {
        // Any type other than 1 ignores the answer.
        switch (this.type) {
            case 1:
                Log.i(AuthManager.TAG, d_2.n("", "") + response.body());
                DebugFlags.putInt(2, PlayerConstants.keyValue);
                Spark.handler.sendEmptyMessage(9);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onError(Response<String> response) {
        Throwable error = response.getException();
        // A missing exception gives a null text, which showError turns into the plain error
        // message 21.
        UploadCallback.showError(error != null ? error.getMessage() : null, response.code());
    }
}
