/*
 * Shows the live page's groups: groupIds sets the group id for each position, and groupsById
 * supplies the count and each group's data. The caller must assign groupIds, groupsById and
 * listener before the list is laid out, because counting and binding read them directly. Binding
 * sets the group's name and picks an icon from its access flag and type. It also attaches key,
 * touch, click, long-click and focus listeners. The focus listener calls selectItem and then
 * forwards the focus change to listener.
 */
package app.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.ChannelSelectListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.d_2;
import com.grupopanda.newp2p.R;
import com.tencent.mars.xlog.Log;

import app.ui.ViewSizer;

import input.KeyListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;

/**
 * The live page's group list: a row per group id, with an icon for a locked, favourite, playback or all-channels group.
 */
public final class GroupAdapter extends BaseMenuAdapter {
	/**
	 * Maps each position to a group id, so the order of this list is the order of the rows.
	 */
	public ArrayList<Integer> groupIds;
	/**
	 * Supplies the row count. Every id in groupIds must be a key here, or binding fails with a
	 * NullPointerException at the name lookup.
	 */
	public LinkedHashMap<Integer, Group> groupsById;
	public View selectedView;
	public ChannelSelectListener listener;
	public boolean focusEnabled;
	public boolean enabled;

	public static final String TAG = d_2.n("", "");



	/**
	 * groupId is only logged. The remembered view becomes selectedView, and a null v clears
	 * selectedView without touching any view.
	 */
	public final void selectItem(final int groupId, final View v) {
		Log.i(TAG, d_2.n("", "") + v + d_2.n("", "") + groupId);

		selectedView = v;
		if (v != null) {
			v.setSelected(true);
		}
	}


	@Override
	public final int getItemCount() {
		// The count comes from the map, not from groupIds. Rows past the end of groupIds are still
		// bound, but without a name, icon choice or tag.
		return groupsById.size();
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		GroupViewHolder viewHolder = (GroupViewHolder) holder;
		int p = viewHolder.getAbsoluteAdapterPosition();
		ImageView typeIcon = viewHolder.icon;
		// The icon is made visible again on every bind, because the final else branch below may
		// have hidden it in a recycled row.
		typeIcon.setVisibility(View.VISIBLE);
		viewHolder.itemView.setOnKeyListener(new KeyListener(p, 3, this));
		viewHolder.itemView.setOnTouchListener(new TouchListener(position, 2, this));
		viewHolder.itemView.setOnClickListener(new ClickListener(this, position, 2));
		viewHolder.itemView.setOnLongClickListener(new GroupLongClickListener(this, p));


		// The name, icon, tag and focus listener are set only for positions that groupIds covers.
		// Other rows keep whatever a recycled view last showed.
		if (groupIds.size() > position) {
			int groupId = groupIds.get(position);
			String name = groupsById.get(groupId).name;
			viewHolder.nameView.setText(name);

			// The access flag is checked before the type, so a restricted group shows a lock icon
			// even if its type is -5. Spark.restrictedUnlocked picks between the two lock images.
			if (groupsById.get(groupId).restrictedAccess) {
				if (Spark.restrictedUnlocked) {
					typeIcon.setImageResource(R.mipmap.group_type_lock_0);
				} else {
					typeIcon.setImageResource(R.mipmap.group_type_lock_1);
				}
			} else if (groupsById.get(groupId).type == -5) {
				typeIcon.setImageResource(R.mipmap.group_type_favorite);
			} else if (groupsById.get(groupId).type == -4
					|| groupsById.get(groupId).type == 104) {
				typeIcon.setImageResource(R.mipmap.group_type_playback);
			} else if (groupsById.get(groupId).type == -3) {
				typeIcon.setImageResource(R.mipmap.group_type_all);
			} else {
				typeIcon.setVisibility(View.GONE);
			}
			viewHolder.itemView.setTag(groupId);

			// The focus listener gets the group id and p. It forwards focus to listener only while
			// p is below groupIds.size().
			viewHolder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, viewHolder, groupId, p));
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(
			final ViewGroup parent,
			final int type) {
		int layoutId = R.layout.group_item;
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

		GroupViewHolder viewHolder = new GroupViewHolder(view);
		viewHolder.nameView = view.findViewById(R.id.group_name);
		viewHolder.icon = view.findViewById(R.id.group_type_icon);

		ViewSizer.adapt(view, 3, 2);

		return viewHolder;
	}

	@Override
	public final void onViewRecycled(final RecyclerView.ViewHolder holder) {
		GroupViewHolder viewHolder = (GroupViewHolder) holder;
		super.onViewRecycled(viewHolder);
		// Clears any Glide request on the icon, so a reused row does not receive an image meant
		// for its earlier group.
		Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.icon);
	}
}
