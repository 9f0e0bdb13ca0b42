package app.history;

import android.view.View;

import com.bumptech.glide.d_2;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

/**
 * Focus on a live group row: the row is selected while focused, the adapter remembers it as the
 * selected group and its listener is told.
 */
public final class ItemFocusListener implements View.OnFocusChangeListener {
	public final GroupAdapter adapter;
	public final GroupViewHolder holder;
	public final int groupId;
	public final int position;

	public ItemFocusListener(final GroupAdapter adapter, final GroupViewHolder holder, final int groupId, final int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.groupId = groupId;
		this.position = position;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {

		Log.i(d_2.n("", ""), d_2.n("", "") + hasFocus
				+ d_2.n("", "") + v + d_2.n("", "") + ((Spark) holder.itemView.getContext()).getCurrentFocus());

		if (adapter.focusEnabled) {
			v.setSelected(hasFocus);

			if (hasFocus) {
				adapter.selectItem(groupId, v);
				Log.i(d_2.n("", ""), d_2.n("", "") + v);
			}
			if (position < adapter.groupIds.size()) {
				adapter.listener.onItemFocusChange(v, hasFocus);
			}
		}
	}
}
