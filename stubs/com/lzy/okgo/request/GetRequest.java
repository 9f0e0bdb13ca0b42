// Stand-in for OkGo's GET request (not served by any registry).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest extends Request<GetRequest> {
    public GetRequest(String url) { super(url); }

    @Override
    protected okhttp3.Request.Builder build(okhttp3.HttpUrl url) {
        // The params are never added to the URL in this stub, whereas OkGo sends a GET's params as
        // the query string.
        return new okhttp3.Request.Builder().url(url).get();
    }
}
