package app.history;

import android.view.View;

import com.bumptech.glide.d_2;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

/**
 * Listener for item FocusListener
 *
 */
public final class ItemFocusListener implements View.OnFocusChangeListener {
	public final GroupAdapter adapter;
	public final GroupViewHolder holder;
	public final int position;
	public final int index;

	public ItemFocusListener(final GroupAdapter adapter, final GroupViewHolder holder, final  int groupId,final int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = groupId;
		this.index = position;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {

		Log.i(d_2.n("", ""), d_2.n("", "") + hasFocus
				+ d_2.n("", "") + v + d_2.n("", "") + ((Spark) holder.itemView.getContext()).getCurrentFocus());

		if (adapter.focusEnabled) {
			v.setSelected(hasFocus);

			if (hasFocus) {
				adapter.selectItem(position, v);
				Log.i(d_2.n("", ""), d_2.n("", "") + v);
			}
			int size = adapter.groupIds.size();
			int focusedPosition = index;
			if (focusedPosition < size) {
				adapter.listener.onItemFocusChange(v, hasFocus);
			}
		}
	}
}
