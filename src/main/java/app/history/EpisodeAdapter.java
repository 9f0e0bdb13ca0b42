/*
 * Shows a channel's episode sources in a list, one row per entry of the inherited sources list,
 * and marks the row at selectedPosition as selected with a visible playing icon. Rows are inflated
 * from item_vod_episode and scaled by ViewSizer when created. Binding fills in the subtitle text
 * and attaches listeners to each row: touch always, and focus, key and click only when the
 * matching listener field is set.
 */
package app.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.grupopanda.newp2p.R;

import org.bitspark.android.beans.ChannelBean;

import app.home.KeyListener;
import app.ui.ViewSizer;

public final class EpisodeAdapter extends BaseEpisodeAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EpisodeViewHolder episodeHolder = (EpisodeViewHolder) holder;
        // Only the row at selectedPosition is stored in selectedView; binding any other row leaves
        // that field as it was.
        if (this.selectedPosition == position) {
            this.selectedView = episodeHolder.itemView;
        }
        episodeHolder.itemView.setSelected(this.selectedPosition == position);
        // Entries of sources are expected to be ChannelBean.SourcesBean; any other type fails this
        // cast.
        ChannelBean.SourcesBean sourcesBean = (ChannelBean.SourcesBean) this.sources.get(position);
        if (position == this.selectedPosition) {
            episodeHolder.playingIcon.setVisibility(View.VISIBLE);
        } else {
            episodeHolder.playingIcon.setVisibility(View.GONE);
        }

        episodeHolder.text.setText(sourcesBean.getSubTitle());
        if (this.focusListener != null) {
            episodeHolder.itemView.setOnFocusChangeListener(new EpisodeFocusListener(this, episodeHolder, sourcesBean, position));
        }
        episodeHolder.itemView.setOnTouchListener(new TouchListener(position, 2, this));

        // 按键
        if (this.keyListener != null) {
            episodeHolder.itemView.setOnKeyListener(new KeyListener(3, this));
        }

        // 点击监听
        if (this.clickListener != null) {
            episodeHolder.itemView.setOnClickListener(new ClickListener(this, position, 4));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vod_episode, parent, false);
        EpisodeViewHolder holder = new EpisodeViewHolder(view);
        holder.text = view.findViewById(R.id.item_tv);
        holder.playingIcon = view.findViewById(R.id.iv_playing);
        ViewSizer.adapt(holder.text, 3, 2);
        ViewSizer.adapt(holder.playingIcon, 3, 2);
        ViewSizer.adapt(holder.itemView, 3, 2);
        return holder;
    }

    public EpisodeAdapter() {
        super(null);
    }
}
