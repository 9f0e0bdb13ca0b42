// Stand-in for OkGo's POST request (not served by any registry): params go as a form body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;
import okhttp3.FormBody;

public class PostRequest extends Request<PostRequest> {
    public PostRequest(String url) { super(url); }

    @Override
    protected okhttp3.Request.Builder build(okhttp3.HttpUrl url) {
        FormBody.Builder form = new FormBody.Builder();
        for (java.util.Map.Entry<String, String> e : params.urlParamsMap.entrySet()) form.add(e.getKey(), e.getValue());
        return new okhttp3.Request.Builder().url(url).post(form.build());
    }
}
