// Stand-in for OkGo's request builder (not served by any registry): the chained calls the app uses,
// sent asynchronously through OkHttp; the callback runs on the Android main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

@SuppressWarnings("unchecked")
public abstract class Request<R extends Request<R>> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected Object tag;

    protected Request(String url) { this.url = url; }

    protected abstract okhttp3.Request.Builder build(HttpUrl url);

    public R headers(String key, String value) { headers.put(key, value); return (R) this; }

    public R removeHeader(String key) { headers.remove(key); return (R) this; }

    public R params(HttpParams p) { params.urlParamsMap.putAll(p.urlParamsMap); return (R) this; }

    /**
     * isReplace is dropped here, as in HttpParams.put.
     */
    public R params(String key, String value, boolean... isReplace) { params.put(key, value); return (R) this; }

    public R tag(Object tag) { this.tag = tag; return (R) this; }

    /**
     * The mode is ignored in this stub, unlike OkGo, which reads and writes its cache according to
     * it.
     */
    public R cacheMode(CacheMode mode) { return (R) this; }

    public <T> void execute(final Callback<T> callback) {
        HttpUrl parsed = HttpUrl.parse(url == null ? "" : url);
        if (parsed == null) {
            deliver(callback, new Response<T>(null, new IllegalArgumentException("bad url: " + url), 0));
            return;
        }
        okhttp3.Request.Builder b = build(parsed).tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (!e.getKey().isEmpty()) b.header(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        OkGo.getInstance().client.newCall(b.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<T>(null, e, 0));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response res) {
                try {
                    if (!res.isSuccessful()) throw new IOException("HTTP " + res.code());
                    deliver(callback, new Response<>(callback.convertResponse(res), null, res.code()));
                } catch (Exception e) {
                    deliver(callback, new Response<T>(null, e, res.code()));
                } finally {
                    res.close();
                }
            }
        });
    }

    private static <T> void deliver(final Callback<T> callback, final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (response.isSuccessful()) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}
