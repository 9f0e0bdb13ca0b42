package app.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.grupopanda.newp2p.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.bitspark.android.Constants;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.DebugFlags;

import app.auth.ChannelGroupLoader;
import app.auth.EpgUtils;
import app.ui.ViewSizer;
import ui.ViewInflater;

public final class HistoryAdapter extends BaseVideoAdapter implements Filterable {

	static {
		com.bumptech.glide.d_2.n("", "");
	}

	public final Constants.VIDEO_TYPE videoType2;
	public final SimpleDateFormat dateFormat = new SimpleDateFormat(com.bumptech.glide.d_2.n("", ""), Locale.getDefault());
	public FilterHelper owner;

	public List items;
	/** The entries before filtering; the filter always starts from these. */
	public final List allItems;

	public HistoryAdapter(List items, Constants.VIDEO_TYPE videoType) {
		super(videoType);
		this.videoType2 = videoType;
		this.items = items;
		this.allItems = items;

		new HistoryFilter(this).filter(null);
	}

	@Override
	public Filter getFilter() {
		return new HistoryFilter(this);
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final HistoryViewHolder tviewViewHolder = (HistoryViewHolder) holder;

		final boolean itemSelected = position == selectedPosition;

			final boolean on = itemSelected && targetPosition >= 0;
			final HistoryBean item = (HistoryBean) items.get(position);

			tviewViewHolder.itemView.setSelected(itemSelected);
			tviewViewHolder.visitAtView.setText(dateFormat.format(item.date));
			tviewViewHolder.nameView.setText(item.name);

			if (item.type == Constants.VIDEO_TYPE.BSLIVE && ChannelGroupLoader.channelsById != null && ChannelGroupLoader.channelsById.get(item.chid) != null) {
				int epgChid = ((ChannelBean) ChannelGroupLoader.channelsById.get(item.chid)).getEpgSameAs() > 0 ? ((ChannelBean) ChannelGroupLoader.channelsById.get(item.chid)).getEpgSameAs() : item.chid;
				final ArrayList programs = EpgUtils.getCurrentPrograms(epgChid);
				tviewViewHolder.programNowView.setText(programs == null || programs.isEmpty() ? "" : ((EpgBeans.EpgBean) programs.get(0)).getName());
			} else {
				boolean debug = DebugFlags.enabled;
				SimpleDateFormat positionFormat = new SimpleDateFormat(com.bumptech.glide.d_2.n("", ""), Locale.CHINESE);
				positionFormat.setTimeZone(TimeZone.getTimeZone(com.bumptech.glide.d_2.n("", "")));
				tviewViewHolder.programNowView.setText(positionFormat.format(item.lastPosition) + " " + item.subTitle);
			}

			final int textColor;
			final int bgDrawable;

			if (on) {
				textColor = -1;
				bgDrawable = org.bitspark.android.R.drawable.history_focus_bg;
			} else {
				textColor = -1342177281;
				bgDrawable = org.bitspark.android.R.drawable.history_unfocus_bg;
			}
			tviewViewHolder.nameView.setTextColor(textColor);
			tviewViewHolder.itemView.setBackgroundResource(bgDrawable);
			tviewViewHolder.itemView.setOnClickListener(new ClickListener(this, position, 0));

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View inflate = ViewInflater.inflate(parent,  R.layout.history_item, parent, false);
		HistoryViewHolder viewHolderTrek = new HistoryViewHolder(inflate);
		viewHolderTrek.nameView = inflate.findViewById(R.id.history_name);
		viewHolderTrek.programNowView = inflate.findViewById(R.id.program_now);
		viewHolderTrek.visitAtView = inflate.findViewById(R.id.visit_at);


		ViewSizer.adapt(inflate, 3, 3);
		return viewHolderTrek;
	}

}
