/*
 * Runs one blocking OkHttp GET to the WSGUARD URL on the AsyncTask background thread, then logs
 * the status code and body on the main thread. params[0] only goes into the log, but execute()
 * must still be given at least one string.
 */
package app.auth;

import android.os.AsyncTask;

import com.bumptech.glide.d_2;
import com.tencent.mars.xlog.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Last start-up step (after the server messages): reports the session to the wsguard server. */
public final class SessionTask extends AsyncTask<String, Void, String> {
    public static final String TAG = d_2.n("", "");

    @Override
    protected final String doInBackground(String... params) {
        String url = AuthManager.resolveUrl(ServerConfig.WSGUARD);
        // With no WSGUARD URL the request is skipped and onPostExecute logs a null result.
        if (url.isEmpty()) {
            return null;
        }
        Log.i(TAG, params[0] + url);
        // try-with-resources closes the response, and with it the connection, whether reading the
        // body succeeds or throws.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.code() + d_2.n("", "") + response.body().string();
        } catch (Exception e) {
            // Any failure, in the network call or the body read, is logged and becomes a null
            // result.
            Log.i(TAG, d_2.n("", "") + e);
            return null;
        }
    }

    @Override
    protected final void onPostExecute(String result) {
        Log.i(TAG, d_2.n("", "") + result);
    }
}
