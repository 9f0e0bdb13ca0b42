// Stand-in for OkGo's callback (not served by any registry): convertResponse runs on OkHttp's thread,
// onSuccess/onError then onFinish on the Android main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class Callback<T> {
    public abstract T convertResponse(okhttp3.Response response) throws Exception;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {}

    public void onFinish() {}
}
