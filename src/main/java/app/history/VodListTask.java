/*
 * Runs the HTTP GET on a background thread and hands the parsed list to the main thread, where
 * onPostExecute replaces the adapter's channels and refreshes it. The OkHttpClient is static and
 * shared by every task, so its connection pool and threads are reused.
 */
package app.history;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.bitspark.android.beans.ChannelBean;

/** Downloads the VOD list at the URL in the background and shows it in the grid. */
public final class VodListTask extends AsyncTask<String, Void, List<ChannelBean>> {
    public static final OkHttpClient client = new OkHttpClient();
    public final VodGridAdapter adapter;

    public VodListTask(VodGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected List<ChannelBean> doInBackground(String... urls) {
        // Only urls[0] is used; try-with-resources closes the response even when parsing throws.
        try (Response response = client.newCall(new Request.Builder().url(urls[0]).build()).execute()) {
            List<ChannelBean> channels = JSON.parseArray(response.body().string(), ChannelBean.class);
            // A failed request and a null parse both become an empty list, so onPostExecute never
            // sees null and an error simply empties the grid.
            return channels != null ? channels : new ArrayList<ChannelBean>();
        } catch (Exception e) {
            Log.e(VodGridAdapter.class.getSimpleName(), String.valueOf(e));
            return new ArrayList<>();
        }
    }

    @Override
    protected void onPostExecute(List<ChannelBean> channels) {
        adapter.channels.clear();
        adapter.channels.addAll(channels);
        adapter.notifyDataSetChanged();
    }
}
