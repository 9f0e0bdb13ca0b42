package app.auth;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.MessageInfo;
import org.bitspark.android.utils.DebugFlags;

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
        MessagePopup popupHolder = this.popupHolder;
        try {
            List messages = JSON.parseArray(response.body(), MessageInfo.class);
            int size = messages.size();
            if (size > 0) {
                String text = null;

                // Join all message texts, one per line
                for (int i = 0; i < size; ++i) {
                    MessageInfo info = (MessageInfo) messages.get(i);
                    if (text == null) {
                        text = ((MessageInfo) messages.get(i)).content.init;
                    } else {
                        text = text + "\n" + ((MessageInfo) messages.get(i)).content.init;
                    }
                }

                if (text != null && popupHolder.popupWindow == null) {
                    String tag = com.bumptech.glide.d_2.n("", "");
                    boolean debugEnabled = DebugFlags.enabled;
                    Log.i(tag, text);

                    MessagePopup.show(popupHolder, text, this.spark);
                    (new Handler()).postDelayed(new TaskRunnable(1, this), 20000L);
                }
            }
        } catch (Exception e) {
            String tag = com.bumptech.glide.d_2.n("", "");
            String logMessage = com.bumptech.glide.d_2.n("", "");
            boolean debugEnabled = DebugFlags.enabled;
            Log.i(tag, logMessage);
        } finally {
            Spark.handler.sendEmptyMessage(50);
        }
    }

    @Override
    public final void onError(Response<String> response) {
        Spark.handler.sendEmptyMessage(651);
    }
}
