/*
 * Shows a list of channels: each row holds the channel's name, the programme running now from the
 * EPG helpers, and a favourite icon. The constructor copies the given channel beans into the
 * adapter's own list, and binding reads from that copy. Each bind attaches new focus, click,
 * touch, long-click and key listeners, each built with this adapter and the row's position.
 * findCurrentIndex checks the channel manager's current group and channel to find where the
 * playing channel sits in this list.
 */
package app.history;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.ChannelGroupLoader;
import app.auth.EpgUtils;
import app.home.ChannelSelectListener;

import app.channel.ChannelManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.d_2;
import com.grupopanda.newp2p.R;
import com.tencent.mars.xlog.Log;

import app.ui.ViewSizer;

import input.KeyListener;

import java.util.ArrayList;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;

/**
 * The live page's channel list: number and name of each channel, its programme running now and a
 * mark for a favourite.
 */
public final class ChannelAdapter extends BaseMenuAdapter {

	/**
	 * The view which is selected.
	 */
	public View selectedView;

	public final ChannelSelectListener listener;

	public boolean focusEnabled;
	public boolean pendingSelect;

	/**
	 * This value is compared with ChannelManager's currentGroupId in findCurrentIndex, and in
	 * binding the value -3 removes the number prefix from channel names.
	 */
	public int channelType;
	/**
	 * This is the adapter's own list. The constructor adds the caller's beans to it, so later adds
	 * to or removes from the caller's list do not change the row count here.
	 */
	public final ArrayList<ChannelBean> items = new ArrayList<ChannelBean>();

	public static final String TAG = d_2.n("", "");


	public ChannelAdapter(final int channelType,final ChannelSelectListener listener,
						  final ArrayList<ChannelBean> channelBeans) {
		this.focusEnabled = true;
		this.pendingSelect = false;
		this.channelType = channelType;
		// ArrayList.addAll throws a NullPointerException when channelBeans is null, so the
		// constructor needs a non-null list.
		this.items.addAll(channelBeans);


		this.listener = listener;


	}

	/**
	 * Position of the playing channel in this list; 0 when the channel plays from another list.
	 *
	 * @return the position.
	 */
	public final int findCurrentIndex() {


		// The index is only looked up when this list's channelType equals the current group id.
		// indexOf matches with equals and returns -1 when the current channel is absent. For
		// example, if both ids are 5 and the channel is fourth in items, the result is 3; if the
		// channel is not in items, the result is -1.
		if(channelType==ChannelManager.getInstance().currentGroupId){

			int currPos = items.indexOf(ChannelManager.getInstance().currentChannel);
			Log.i(TAG, d_2.n("", "") + currPos);
			return currPos;
		}else{
			Log.i(TAG, d_2.n("", ""));
			return 0;
		}

	}

	/**
	 * Set the selected view.
	 *
	 * @param v the view which is selected.
	 */
	public final void setSelectedView(final View v) {
		Log.i(TAG, d_2.n("", "") + v);
		selectedView = v;
	}


	@Override
	public final void onViewRecycled(final RecyclerView.ViewHolder holder) {
		// Glide requests on both image views are cleared on recycle, so a reused row cannot show
		// an image still loading for its earlier channel.
		ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
		super.onViewRecycled(viewHolder);
		Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.typeIconView);
		Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.logoView);
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
		// p selects the bean and is given to the focus, long-click and key listeners. The click
		// and touch listeners get the position argument instead.
		final int p = viewHolder.getAbsoluteAdapterPosition();
		final ChannelBean channelBean = items.get(p);

		final int epgId = EpgUtils.getEpgId(channelBean);
		String channelName = channelBean.getName().getInit();
		String programName;

		// Only the first entry of the current-programme list is shown. A null or empty list gives
		// an empty name, which makes epgEmpty true.
		ArrayList<EpgBeans.EpgBean> progList = EpgUtils.getCurrentPrograms(epgId);
		if (null != progList && !progList.isEmpty()) {
			programName = progList.get(0).getName();
		} else {
			programName = "";
		}
		boolean epgEmpty = TextUtils.isEmpty(programName);
		// The logo view is hidden on every bind, whatever the channel's logo fields hold.
		viewHolder.logoView.setVisibility(View.GONE);

		// New listeners are made on each bind so that a recycled view carries this row's position
		// and bean, not those of its earlier row.
		viewHolder.itemView.setOnFocusChangeListener(new ChannelRowFocusListener(this, p, channelBean));
		viewHolder.itemView.setOnClickListener(new ClickListener(this, position, 1));
		viewHolder.itemView.setOnTouchListener(new TouchListener(position, 1, this));
		viewHolder.itemView.setOnLongClickListener(new ChannelLongClickListener(this, p));
		viewHolder.itemView.setOnKeyListener(new KeyListener(p, 2, this));

		ChannelBean.LogoBean.ImageBean logoImage = channelBean.getLogo().getImage();

		String logoUrl = "";
		if (!TextUtils.isEmpty(logoImage.getBig())) {
			logoUrl = logoImage.getBig();
		} else {
			logoUrl = logoImage.getSmall();
		}
		// The name gets the sid and a fixed separator in front, but only when the sid is positive
		// and the list is not of type -3. A sid of 0, or a list of type -3, shows the bare name.
		if (channelType != -3 && channelBean.getSid() > 0) {
			channelName = channelBean.getSid() + d_2.n("", "") + channelName;
		}

		viewHolder.name.setText(channelName);
		// The program view and topView are shown in turns: no programme shows topView, and a
		// programme shows its name in programView and hides topView.
		if (epgEmpty) {
			viewHolder.programView.setVisibility(View.GONE);
			viewHolder.topView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.programView.setVisibility(View.VISIBLE);
			viewHolder.topView.setVisibility(View.GONE);
			viewHolder.programView.setText(programName);
		}
		// The bean is stored as the row's tag, so code holding only the view can recover its
		// channel.
		viewHolder.itemView.setTag(channelBean);
		// favoriteIds is checked with the chid turned into a string, so chid 42 matches the entry
		// "42".
		if (ChannelGroupLoader.favoriteIds.contains("" + channelBean.getChid())) {
			viewHolder.typeIconView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.typeIconView.setVisibility(View.GONE);
		}

	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
		int layoutId = R.layout.my_channel_item;
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

		ChannelViewHolder viewHolder = new ChannelViewHolder(view);
		viewHolder.typeIconView = view.findViewById(R.id.channel_type_icon);
		viewHolder.name = view.findViewById(R.id.channel_name);
		viewHolder.topView = view.findViewById(R.id.topView);
		viewHolder.programView = view.findViewById(R.id.program_item);
		viewHolder.logoView = view.findViewById(R.id.channel_logo);

		// The size of the inflated row is adjusted once when it is created, before any bind.
		ViewSizer.adapt(view, 3, 2);

		return viewHolder;
	}


}
