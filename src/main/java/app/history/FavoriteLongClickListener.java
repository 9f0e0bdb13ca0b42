/*
 * Long-press handler that toggles a channel's favourite status from a grid cell. Channels at level
 * 18 or above are ignored. Removing takes the channel out of HistoryCache.favoriteVods while
 * holding a lock on the shared history cache. When the adapter's mode is FAVORITES or -20, it then
 * reloads the channel list and moves the selection up, or signals that the list is empty. Adding
 * appends the channel and stores the favourites queue again under its cache key. Both paths call
 * FavoriteStore.refresh afterwards.
 */
package app.history;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.grupopanda.newp2p.R;

import java.util.Iterator;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import app.auth.FavoriteStore;
import app.auth.HistoryCache;
import app.home.VodFragment;
import app.player.AdapterConfig;

public final class FavoriteLongClickListener implements View.OnLongClickListener {
    public final VodGridAdapter adapter;
    public final ChannelBean channel;
    public final int channelId;
    public final int index;

    public FavoriteLongClickListener(VodGridAdapter adapter, final ChannelBean channel, int channelId, int index) {
        this.adapter = adapter;
        this.channel = channel;
        this.channelId = channelId;
        this.index = index;
    }

    @Override
    public boolean onLongClick(View view) {

        // Returning true consumes the long press, so these channels get no favourite change.
        if (channel.getLevel() >= 18) {
            return true;
        }

        // Membership is tested in FavoriteStore.favorites using channelId as a string. The removal
        // below instead matches entries of favoriteVods by getChid.
        if (FavoriteStore.favorites.contains(channelId + "")) {
            Toast.makeText(adapter.context, channel.getName().getInit() + " " + adapter.context.getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
            synchronized (Spark.historyCache) {
                // The loop runs over every entry, so all entries with this id are removed,
                // duplicates included.
                Iterator iterator = HistoryCache.favoriteVods.iterator();
                while (iterator.hasNext()) {
                    if (((ChannelBean) iterator.next()).getChid() == channel.getChid()) {
                        iterator.remove();
                    }
                }
            }
            FavoriteStore.refresh();

            if (adapter.mode == VodFragment.FAVORITES || adapter.mode == -20) {
                adapter.channels.clear();
                // The list is rebuilt from getChannelList instead of deleting one element, so the
                // adapter shows whatever the cache now holds.
                adapter.channels.addAll(Spark.historyCache.getChannelList());
                adapter.notifyItemRemoved(index);
                adapter.notifyDataSetChanged();

                // The selection moves to the row above the removed one, and removing row 0 keeps
                // it at 0 if rows remain. Removing index 3 selects 2. Removing the only row, at
                // index 0, leaves -1, which takes the empty-list branch.
                int lastChanged = index - 1;
                if (index == 0 && !adapter.channels.isEmpty()) {
                    lastChanged = 0;
                }
                if (lastChanged >= 0) {
                    adapter.notifyItemChanged(lastChanged);
                    adapter.selectedPosition = lastChanged;
                    adapter.currentPosition = lastChanged;
                    adapter.notifyItemChanged(adapter.selectedPosition);
                } else {
                    // List is empty now: move the focus out of it
                    VodFragment.handler.removeMessages(3);
                    // Message 3 with arg1 FAVORITES goes to VodFragment's handler. Any pending
                    // message 3 is removed first, so only one is queued.
                    Message msg = Message.obtain(VodFragment.handler, 3, VodFragment.FAVORITES, 0);
                    VodFragment.handler.sendMessage(msg);
                    Spark.handler.sendEmptyMessage(108);
                    VodFragment.focusState = AdapterConfig.FOCUS_OUTSIDE;
                }
            } else {
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.currentPosition = adapter.recyclerView.getChildLayoutPosition(view);
                adapter.selectedPosition = adapter.recyclerView.getChildLayoutPosition(view);
                adapter.notifyItemChanged(adapter.selectedPosition);
            }
        } else {
            Toast.makeText(adapter.context, channel.getName().getInit() + " " + adapter.context.getString(R.string.favorited), Toast.LENGTH_SHORT).show();
            HistoryCache.favoriteVods.offer(channel);
            String favoritesKey = HistoryCache.favoriteVodsKey;
            Spark.cache.remove(favoritesKey);
            // The whole queue is stored again under favoriteVodsKey, so the cached copy includes
            // the channel just added.
            Spark.cache.put(favoritesKey, HistoryCache.favoriteVods, 315360000);
            FavoriteStore.refresh();

            if (adapter.mode == VodFragment.FAVORITES) {
                adapter.notifyDataSetChanged();
            }
            adapter.notifyItemChanged(adapter.selectedPosition);
            // The selection comes from the pressed view's layout position rather than the stored
            // index, so it matches the row as currently laid out.
            adapter.currentPosition = adapter.recyclerView.getChildLayoutPosition(view);
            adapter.selectedPosition = adapter.recyclerView.getChildLayoutPosition(view);
            adapter.notifyItemChanged(adapter.selectedPosition);
        }
        VodFragment.focusState = AdapterConfig.FOCUS_LIST;
        return true;
    }
}
