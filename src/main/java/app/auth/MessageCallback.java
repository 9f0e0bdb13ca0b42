/*
 * Handles the HTTP response of a message request by parsing the body as a JSON array of
 * MessageInfo and joining their content text with newlines. It then shows that text through
 * MessagePopup and posts a TaskRunnable to run 20 seconds later. Spark.handler gets message 50
 * after every success callback, whether parsing worked or threw, and message 651 on error.
 */
package app.auth;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.MessageInfo;

import app.util.TaskRunnable;

public final class MessageCallback extends StringCallback {
    public final Spark spark;
    public final MessagePopup popupHolder;

    public MessageCallback(MessagePopup popupHolder, Spark spark) {
        this.popupHolder = popupHolder;
        this.spark = spark;
    }

    @Override
    public final void onSuccess(Response<String> response) {
        try {
            List<MessageInfo> messages = JSON.parseArray(response.body(), MessageInfo.class);
            int size = messages.size();
            // An empty array skips the popup but still reaches the finally block.
            if (size > 0) {
                String text = null;

                // Join all message texts, one per line
                for (int i = 0; i < size; ++i) {
                    MessageInfo info = messages.get(i);
                    if (text == null) {
                        text = info.content.init;
                    } else {
                        text = text + "\n" + info.content.init;
                    }
                }

                // Checking popupWindow keeps a second popup from opening while popupHolder still
                // holds a window; for two messages "a" and "b" the shown text is "a\nb".
                if (text != null && this.popupHolder.popupWindow == null) {
                    Log.i(com.bumptech.glide.d_2.n("", ""), text);

                    MessagePopup.show(this.popupHolder, text, this.spark);
                    new Handler().postDelayed(new TaskRunnable(1, this), 20000L);
                }
            }
        } catch (Exception e) {
            Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", ""));
        } finally {
            Spark.handler.sendEmptyMessage(50);
        }
    }

    @Override
    public final void onError(Response<String> response) {
        Spark.handler.sendEmptyMessage(651);
    }
}
