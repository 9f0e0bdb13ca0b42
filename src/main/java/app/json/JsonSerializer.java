package app.json;

import com.alibaba.fastjson.JSON;

/** Object to JSON text. */
public final class JsonSerializer {
    public final String serialize(Object obj) {
        return JSON.toJSONString(obj);
    }
}
