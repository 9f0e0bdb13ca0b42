/*
 * Handles the OkGo answers of the start-up chain. Type 1 parses the sign-in answer into AuthInfo.
 * If AuthManager.isReady says so, it signs in again at the next server. Otherwise it sends message
 * 15 and asks for the channel list with a type 2 callback. Type 2 stores the parsed channels in
 * ChannelGroupLoader, rebuilds the live group list and sends message 20. Every failure goes
 * through showError, which picks message 21 or message 250 with text.
 */
package app.auth;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.d_2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.AuthInfo;
import org.bitspark.android.beans.ChannelBean;

import app.player.AppInfo;

/**
 * Answers of the start-up requests: 1 = sign-in (LOGIN, then AUTH), 2 = channel list.
 * The context of the AuthManager is the Spark activity.
 */
public final class UploadCallback extends StringCallback {
    public final int type;
    /**
     * Its context is the Spark activity used by type 2. It is also the OkGo tag of the channel
     * request.
     */
    public final AuthManager manager;

    public UploadCallback(int type, AuthManager manager) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final void onSuccess(Response<String> response) {
        switch (this.type) {
            case 1:
                onSignIn(response.body());
                break;
            case 2:
                onChannels(response.body());
                break;
            default:
                break;
        }
    }

    @Override
    public final void onError(Response<String> response) {
        // Logs the callback type and HTTP code before the user sees the error.
        Log.i(AuthManager.TAG, d_2.n("", "") + this.type + d_2.n("", "") + response.code());
        Throwable error = response.getException();
        showError(error != null ? error.getMessage() : null, response.code());
    }

    private void onSignIn(String body) {
        AuthInfo info = null;
        try {
            // A parse failure leaves info null and falls into the refusal path below.
            info = JSON.parseObject(body, AuthInfo.class);
        } catch (Exception e) {
            Log.i(AuthManager.TAG, d_2.n("", "") + e);
        }
        // A missing service counts as a refusal even when the JSON parsed.
        if (info == null || info.service == null) {
            // Refused: the answer's error text if it has one
            String text = null;
            try {
                // Reads the error text field of the raw JSON; if the body is not JSON, text stays
                // null and showError falls back to message 21.
                text = JSON.parseObject(body).getString(d_2.n("", ""));
            } catch (Exception e) {
                Log.i(AuthManager.TAG, d_2.n("", "") + e);
            }
            showError(text, 0);
            return;
        }
        // Expired only when EndTime is positive and earlier than now in epoch milliseconds; 0
        // means no end. Example: EndTime 1000 is long past, so message 1000 is sent and the answer
        // is not stored.
        if (info.user != null && info.user.EndTime > 0 && info.user.EndTime < System.currentTimeMillis()) {
            // Licence expired
            Spark.handler.sendEmptyMessage(1000);
            return;
        }
        // Stored before isReady is checked, so the next sign-in and the later steps both see this
        // answer.
        AuthManager.authInfo = info;
        AuthManager.logAndAdvance(this.manager, d_2.n("", ""));
        if (AuthManager.isReady(this.manager)) {
            // The LOGIN answer named an AUTH server: sign in there
            this.manager.uploadDeviceInfo();
            return;
        }
        // Signed in: home, guide and messages (15), then the channel list
        Spark.handler.sendEmptyMessage(15);
        // The channel request skips OkGo's cache, drops one header and sets another to
        // AppInfo.userAgent; its answer comes back here as type 2.
        OkGo.get(AuthManager.resolveUrl(ServerConfig.CHANNELS)).removeHeader(d_2.n("", "")).headers(d_2.n("", ""), AppInfo.userAgent).tag(this.manager).cacheMode(CacheMode.NO_CACHE).execute(new UploadCallback(2, this.manager));
    }

    private void onChannels(String body) {
        // The cast holds because the manager's context is the Spark activity.
        Spark spark = (Spark) this.manager.context;
        try {
            // Channels are replaced only when parsing succeeds; on failure the old list stays and
            // the plain error is shown.
            ChannelGroupLoader.channels = JSON.parseArray(body, ChannelBean.class);
        } catch (Exception e) {
            Log.i(AuthManager.TAG, d_2.n("", "") + e);
            showError(null, 0);
            return;
        }
        // Groups must be rebuilt from the new channels before the group adapter is made again.
        ChannelGroupLoader.loadGroups();
        if (spark.liveFragment.groupGrid != null) {
            spark.liveFragment.groupGrid.setAdapter(null); // a group list made before the channels came is made anew
        }
        spark.liveFragment.initGroupAdapter();
        // History and live page (the guide and the messages were asked for at 15)
        Spark.handler.sendEmptyMessage(20);
    }

    /** Error dialog with text (250), or the plain error (21) without one. */
    public static void showError(String text, int code) {
        if (TextUtils.isEmpty(text)) {
            Spark.handler.sendEmptyMessage(21);
            return;
        }
        // Message 250 carries the HTTP code in arg2 (arg1 is 0) and the text in its data bundle;
        // sign-in refusals pass code 0.
        Message message = Message.obtain(Spark.handler, 250, 0, code);
        Bundle bundle = new Bundle();
        bundle.putString(d_2.n("", ""), text);
        message.setData(bundle);
        Spark.handler.sendMessage(message);
    }
}
