// Stand-in for the OkGo HTTP library (not served by any registry): only the members the app calls,
// over OkHttp 3.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    public final OkHttpClient client = new OkHttpClient();

    public static OkGo getInstance() { return INSTANCE; }

    public static GetRequest get(String url) { return new GetRequest(url); }

    public static PostRequest post(String url) { return new PostRequest(url); }

    /** Cancels the queued and running calls tagged with tag. */
    public void cancelTag(Object tag) {
        for (Call c : client.dispatcher().queuedCalls()) if (tag != null && tag.equals(c.request().tag())) c.cancel();
        for (Call c : client.dispatcher().runningCalls()) if (tag != null && tag.equals(c.request().tag())) c.cancel();
    }
}
