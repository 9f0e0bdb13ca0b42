/*
 * Backs a RecyclerView of app rows, each inflated with an icon and a name view and then scaled by
 * ViewSizer. getItemCount reports zero, so the RecyclerView creates and binds no rows. Binding
 * compares the position with the base adapter's selectedPosition and marks the row selected on a
 * match.
 */
package app.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.player.AdapterConfig;

import com.bumptech.glide.d_2;
import com.grupopanda.newp2p.R;
import com.tencent.mars.xlog.Log;

import app.ui.ViewSizer;

public final class AppAdapter extends BaseAppAdapter {
	public static final String TAG = d_2.n("", "");

	public AppAdapter(final Context context, final AdapterConfig config) {
		super(context, config);
	}

	@Override
	public final int getItemCount() {
		return 0;
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		AppViewHolder viewHolder = (AppViewHolder) holder;
		Log.i(TAG, d_2.n("", "") + position + d_2.n("", "") + selectedPosition + d_2.n("", "") + focusedPosition);

		// A row is selected only when its position equals the base adapter's selectedPosition; for
		// example, with selectedPosition 2, only the row at position 2 gets setSelected(true).
		boolean isSelected = position == selectedPosition;

		viewHolder.itemView.setSelected(isSelected);
		// The adapter reports no items, so binding never gets past this point.
		throw null;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(
			final ViewGroup parent,
			final int viewType) {
		int layoutId = R.layout.app_item;
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

		// The icon and name views are looked up once per holder here, so binding needs no further
		// findViewById calls.
		AppViewHolder viewHolder = new AppViewHolder(view);
		viewHolder.icon = view.findViewById(R.id.app_icon);
		viewHolder.name = view.findViewById(R.id.app_name);

		ViewSizer.adapt(view, 3, 2);

		return viewHolder;
	}


}
