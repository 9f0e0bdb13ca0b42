/*
 * Lists the VOD page's first-level categories from a SparseArray, with rows in ascending key order
 * held in keys. Each bind stores its row's key in currentKey. When the bound row is the selected
 * one and the selection has moved since the last message, sendGroupMessage posts that group's
 * sub-groups to the page handler as message 2. notifiedPosition, selectedPosition and
 * targetPosition from the base class decide when a message is sent and how the selected row looks.
 */
package app.history;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d_2;
import com.grupopanda.newp2p.R;
import com.tencent.mars.xlog.Log;

import app.ui.ViewSizer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bitspark.android.beans.GroupL1;

import app.home.PageHandler;

/**
 * The VOD page's first-level categories: the selected one sends its sub-groups to the handler (message 2).
 */
public final class GroupL1Adapter extends BaseChannelAdapter {


	public final SparseArray<GroupL1> groups;
	/** The position whose sub-groups were last sent to the handler. */
	public int notifiedPosition = 0;
	public final PageHandler handler;

	/**
	 * The key of the row bound most recently. sendGroupMessage reads it, so a call outside binding
	 * sends that row's sub-groups.
	 */
	public int currentKey = 0;


	/**
	 * Sorted ascending, so position i shows keys[i]. For example, keys 9, 2 and 7 become [2, 7,
	 * 9], and position 1 shows group 7.
	 */
	public final Integer[] keys;


	public GroupL1Adapter(final SparseArray<GroupL1> groups,
						  final FragmentActivity context,
						  final PageHandler handler) {
		super(1);

		Drawable bg = context.getResources().getDrawable(org.bitspark.android.R.drawable.group_l1_bg);

		this.handler = handler;
		this.groups = groups;

		Set<Integer> keySet = new HashSet<Integer>();
		for (int i = 0; i < groups.size(); i++) {
			keySet.add(groups.keyAt(i));

		}
		keys = keySet.toArray(new Integer[keySet.size()]);
		Arrays.sort(keys);

		Log.i(d_2.n("", ""), d_2.n("", "") + keys.length);


	}


	public final void sendGroupMessage() {
		// An earlier group message that has not been handled yet is removed first, so the handler
		// only sees the latest selection.
		handler.removeMessages(2);

		Message msg = new Message();
		msg.what =2;
		Bundle bundle = new Bundle();
		bundle.putSerializable(d_2.n("", ""), groups.get(currentKey).groups);
		msg.setData(bundle);
		handler.sendMessage(msg);

		// Records which selection was sent, so later binds of the same selected row do not send it
		// again.
		notifiedPosition = selectedPosition;
	}

	@Override
	public final int getItemCount() {
		return groups.size();
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		GroupL1ViewHolder viewHolder = (GroupL1ViewHolder) holder;
		boolean isSelected = position == selectedPosition;
		// The colours are ARGB values: opaque white for the selected row, and white at alpha 0x8F
		// for the others.
		int focusedTextColor = 0xFFFFFFFF;
		int lastFocusedTextColor = 0x8FFFFFFF;

		viewHolder.itemView.setSelected(isSelected);
		currentKey = keys[position];

		String name = groups.get(currentKey).name;
		viewHolder.nameView.setText(name);
		viewHolder.nameView.setTag(currentKey);


		if (isSelected) {
			viewHolder.nameView.setTextColor(focusedTextColor);
			// A non-negative targetPosition gives the focused background; otherwise the selected
			// row gets the last-focus background.
			if (targetPosition >= 0) {
				viewHolder.nameView.setBackgroundResource(org.bitspark.android.R.drawable.dialog_btn_bg_focused);
			} else {
				viewHolder.nameView.setBackgroundResource(org.bitspark.android.R.drawable.dialog_btn_bg_last_focus);
			}

			// A message goes out only when the selection has changed since the last one. Because
			// notifiedPosition starts at 0, binding a selected row at position 0 sends nothing
			// until a different position has been sent.
			if (notifiedPosition != selectedPosition) {
				sendGroupMessage();
			}

		} else {
			viewHolder.nameView.setTextColor(lastFocusedTextColor);
			viewHolder.nameView.setBackgroundResource(org.bitspark.android.R.drawable.group_l1_bg);
		}

		// A new click listener is attached on each bind, with code 20 and this adapter.
		viewHolder.itemView.setOnClickListener(new RowClickListener(20, this));

	}


	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
		int layoutId = R.layout.vod_group_l1_item;
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

		GroupL1ViewHolder viewHolder = new GroupL1ViewHolder(view);
		viewHolder.nameView = view.findViewById(R.id.group_l1_name);

		ViewSizer.adapt(view, 3, 3);

		return viewHolder;
	}


}
