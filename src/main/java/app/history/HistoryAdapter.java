/*
 * Adapter for the viewing-history list. The constructor uses the given list as both items and
 * allItems and starts a HistoryFilter, whose result later replaces items. getFilter returns a new
 * filter over the same unfiltered list. Each row shows the entry's name and visit date. Live
 * entries with a known channel also show the first current programme; other entries show the saved
 * playback position and subtitle. The focused style is drawn only when the row is selected and
 * targetPosition is not negative.
 */
package app.history;

import android.graphics.Color;
import android.view.LayoutInflater;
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

import app.auth.ChannelGroupLoader;
import app.auth.EpgUtils;
import app.ui.ViewSizer;

public final class HistoryAdapter extends BaseVideoAdapter implements Filterable {

	static {
		com.bumptech.glide.d_2.n("", "");
	}

	public final SimpleDateFormat dateFormat = new SimpleDateFormat(com.bumptech.glide.d_2.n("", ""), Locale.getDefault());
	public ItemSelectedListener owner;

	/**
	 * Starts as the same list as allItems and is replaced by each filter result; getItemCount
	 * treats null as empty.
	 */
	public List items;
	/** The entries before filtering; the filter always starts from these. */
	public final List allItems;

	public HistoryAdapter(List items, Constants.VIDEO_TYPE videoType) {
		super(videoType);
		this.items = items;
		this.allItems = items;

		// Filter.filter runs asynchronously, so the unfiltered list is shown until publishResults
		// delivers the kept entries.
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
		final HistoryViewHolder viewHolder = (HistoryViewHolder) holder;

		// targetPosition starts at -1, so before the first key step the selected row is marked
		// selected but keeps the unfocused colours.
		final boolean itemSelected = position == selectedPosition;

			final boolean on = itemSelected && targetPosition >= 0;
			final HistoryBean item = (HistoryBean) items.get(position);

			viewHolder.itemView.setSelected(itemSelected);
			viewHolder.visitAtView.setText(dateFormat.format(item.date));
			viewHolder.nameView.setText(item.name);

			if (item.type == Constants.VIDEO_TYPE.BSLIVE && ChannelGroupLoader.channelsById != null && ChannelGroupLoader.channelsById.get(item.chid) != null) {
				// A channel with getEpgSameAs above 0 takes its programmes from that other id;
				// otherwise the entry's own chid is used.
				int epgChid = ((ChannelBean) ChannelGroupLoader.channelsById.get(item.chid)).getEpgSameAs() > 0 ? ((ChannelBean) ChannelGroupLoader.channelsById.get(item.chid)).getEpgSameAs() : item.chid;
				final ArrayList programs = EpgUtils.getCurrentPrograms(epgChid);
				// A null or empty programme list leaves this line blank.
				viewHolder.programNowView.setText(programs == null || programs.isEmpty() ? "" : ((EpgBeans.EpgBean) programs.get(0)).getName());
			} else {
				// lastPosition is formatted as a time value in the zone set on the next line, with
				// a new formatter on every bind.
				SimpleDateFormat positionFormat = new SimpleDateFormat(com.bumptech.glide.d_2.n("", ""), Locale.CHINESE);
				positionFormat.setTimeZone(TimeZone.getTimeZone(com.bumptech.glide.d_2.n("", "")));
				viewHolder.programNowView.setText(positionFormat.format(item.lastPosition) + " " + item.subTitle);
			}

			final int textColor;
			final int bgDrawable;

			if (on) {
				textColor = Color.WHITE;
				bgDrawable = org.bitspark.android.R.drawable.history_focus_bg;
			} else {
				// White with alpha 0xAF, about 69 percent opaque.
				textColor = 0xAFFFFFFF;
				bgDrawable = org.bitspark.android.R.drawable.history_unfocus_bg;
			}
			viewHolder.nameView.setTextColor(textColor);
			viewHolder.itemView.setBackgroundResource(bgDrawable);
			// A new ClickListener is attached on every bind, so it always carries the position
			// this row is bound to.
			viewHolder.itemView.setOnClickListener(new ClickListener(this, position, 0));

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent, false);
		HistoryViewHolder viewHolder = new HistoryViewHolder(view);
		viewHolder.nameView = view.findViewById(R.id.history_name);
		viewHolder.programNowView = view.findViewById(R.id.program_now);
		viewHolder.visitAtView = view.findViewById(R.id.visit_at);


		ViewSizer.adapt(view, 3, 3);
		return viewHolder;
	}

}
