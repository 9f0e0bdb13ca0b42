// Stand-in for OkGo's request parameters (not served by any registry).
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    // a parameter with a null key or value is left out
    public void put(String key, String value, boolean... isReplace) { if (key != null && value != null) urlParamsMap.put(key, value); }

    /**
     * isReplace is ignored, so each key keeps only its last value; OkGo appends instead when
     * isReplace is false.
     */
    public void put(String key, int value, boolean... isReplace) { if (key != null) urlParamsMap.put(key, String.valueOf(value)); }
}
