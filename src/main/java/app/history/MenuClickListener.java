/*
 * Handles a click on a selectable menu entry. It records the entry as the adapter's selection,
 * refreshes the selection flags of its group and finds the entry's index inside that group. It
 * then acts through the player's Spark: a source entry replays the current channel on that source,
 * an aspect entry changes the resize mode, and a subtitle entry selects or clears subtitles. Each
 * action branch ends by refreshing spark.controlAdapter and refocusing the clicked position; when
 * the adapter has no player, only the selection field changes.
 */
package app.history;

import android.view.View;

import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.grupopanda.newp2p.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.LiveControlItem;
import org.bitspark.android.beans.MenuBean;
import org.bitspark.android.beans.TrackBean;

import app.channel.ChannelManager;
import app.player.PlayerHolder;
import app.ui.FocusUtils;

public final class MenuClickListener implements View.OnClickListener {
    public final MenuAdapter adapter;
    public final MenuBean menu;
    public final int position;
    public final int type;
    public final RecyclerView.ViewHolder holder;

    public MenuClickListener(MenuAdapter adapter, MenuBean menu, int position, int type, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.menu = menu;
        this.position = position;
        this.type = type;
        this.holder = holder;
    }

    /**
     * 直播流菜单项点击
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + menu + com.bumptech.glide.d_2.n("", "") + position);
        // Set before the player check, so the selection is recorded even when no player is
        // attached.
        adapter.selectedItem = menu;
        PlayerHolder playerHolder = adapter.player;
        if (playerHolder != null) {
            int clickTrackIndex;
            // Source and aspect entries are found by name and subtitle entries by label; any other
            // type uses index 0.
            if (type == 11) {
                adapter.updateSelection(menu, adapter.sources);
                clickTrackIndex = MenuAdapter.indexOfName(menu.getName(), adapter.sources);
            } else if (type == 33) {
                adapter.updateSelection(menu, adapter.aspectItems);
                clickTrackIndex = MenuAdapter.indexOfName(menu.getName(), adapter.aspectItems);
            } else if (type == 22) {
                adapter.updateSelection(menu, adapter.subtitleItems);
                clickTrackIndex = -1;
                String label = ((LiveControlItem.LiveSubtitleItem) menu).getLabel();
                for (int i = 0; i < adapter.subtitleItems.size(); i++) {
                    TrackBean trackBean = (LiveControlItem.LiveSubtitleItem) adapter.subtitleItems.get(i);
                    if (trackBean.getLabel() != null && trackBean.getLabel().equals(label)) {
                        clickTrackIndex = i;
                        break;
                    }
                }
            } else {
                clickTrackIndex = 0;
            }

            // A holder with no adapter position, or an entry not found in its group, stops here,
            // after the selection flags were already updated.
            if (holder.getAbsoluteAdapterPosition() < 0) {
                Log.e(com.bumptech.glide.d_2.n("", ""),
                        com.bumptech.glide.d_2.n("", ""));
                return;
            }

            if (clickTrackIndex < 0) {
                Log.e(com.bumptech.glide.d_2.n("", ""),
                        com.bumptech.glide.d_2.n("", ""));
                return;
            }

            int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
            Spark spark = playerHolder.spark;
            // The action is chosen from the item now at the holder's position in
            // spark.controlAdapter, not from the type captured at bind time.
            LiveControlItem controlItem = (LiveControlItem) spark.controlAdapter.items.get(absoluteAdapterPosition);
            int itemType = controlItem.getType();
            spark.onControlItemClicked();
            if (itemType == 11) {
                // Switching source drops the subtitle group and cached tracks, forgets the stored
                // source for the channel's id, and turns off automatic switching before replaying
                // the channel with the clicked source index.
                spark.needsLiveSubtitleRefresh = true;
                spark.viewModel.subtitleTracks.clear();
                spark.controlAdapter.setSubtitles(0, new ArrayList<>());
                ChannelManager manager = ChannelManager.getInstance();
                ChannelBean current = manager.currentChannel;
                if (current != null) {
                    manager.channelSources.remove(String.valueOf(current.getChid()));
                }
                ChannelManager.getInstance().autoSwitch = false;
                ChannelManager playManager = ChannelManager.getInstance();
                ChannelBean channel = playManager.currentChannel;
                if (channel != null) {
                    playManager.play(channel, playManager.fromList, clickTrackIndex, playManager.playMode);
                    spark.channelNameView.setText(channel.getName().getInit());
                }
                spark.controlAdapter.notifyDataSetChanged();
                // The removed subtitle group sits after the source group in items, so removing it
                // does not shift the positions of source entries.
                FocusUtils.focusItem(spark.menuList, spark.controlAdapter, absoluteAdapterPosition);
            } else if (itemType == 33) {
                // Aspect changes apply only when Spark.playerType is 1. Index 0 selects fixed
                // height and index 1 fixed width, other indexes change nothing, and the mode is
                // set only when it differs.
                if (Spark.playerType == 1) {
                    int resizeMode = spark.player.getResizeMode();
                    if (clickTrackIndex == 0) {
                        if (resizeMode != AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT) {
                            spark.player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                        }
                    } else if (clickTrackIndex == 1 && resizeMode != AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH) {
                        spark.player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                    }
                }
                spark.controlAdapter.notifyDataSetChanged();
                FocusUtils.focusItem(spark.menuList, spark.controlAdapter, absoluteAdapterPosition);
            } else if (itemType == 22) {
                TrackBean track = (LiveControlItem.LiveSubtitleItem) controlItem;
                // A track whose label equals the localized close string clears subtitles; any
                // other label selects the track at the found index.
                if (track.label.equals(spark.getString(R.string.close))) {
                    spark.clearSubtitles();
                } else {
                    spark.selectSubtitle(clickTrackIndex, spark.viewModel.subtitleTracks);
                }
                // The chosen track's language is stored under the current channel's id; this
                // assumes ChannelManager has a current channel.
                if (clickTrackIndex < spark.viewModel.subtitleTracks.size()) {
                    int chid = ChannelManager.getInstance().currentChannel.getChid();
                    ChannelManager manager = ChannelManager.getInstance();
                    String language = track.getLanguage();
                    manager.subtitleLanguages.put(String.valueOf(chid), language);
                }
                spark.controlAdapter.notifyDataSetChanged();
                FocusUtils.focusItem(spark.menuList, spark.controlAdapter, absoluteAdapterPosition);
                spark.onSubtitleSelected();
            } else {
                com.bumptech.glide.d_2.n("", "");
                com.bumptech.glide.d_2.n("", "");
            }
        }
    }
}
