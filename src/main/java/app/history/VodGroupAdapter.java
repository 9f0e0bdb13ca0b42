/*
 * Adapter for the VOD category tabs: the constructor copies the caller's SparseArray of Group and
 * keeps its ids sorted ascending, so row n shows the group with the n-th smallest id. Binding the
 * selected row styles it with an underline, white text and, when targetPosition is set, a scale
 * animation. Once per change of selection it posts message 3 to the page handler with the group id
 * and URL, so the page can load that category. notifiedPosition records which selection has been
 * reported, so rebinds of the same row send nothing.
 */
package app.history;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.grupopanda.newp2p.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.ScaleAnimatorListener;

import app.home.PageHandler;
import app.home.VodFragment;
import app.ui.ViewSizer;

public final class VodGroupAdapter extends BaseChannelAdapter {

    public final FragmentActivity activity;

    public final PageHandler handler;

    /**
     * Own copy of the groups keyed by id; later changes to the caller's array do not reach it.
     */
    public final SparseArray groups = new SparseArray();

    /**
     * Group ids in ascending order; position n maps to keys.get(n).
     */
    public final ArrayList keys = new ArrayList<>();

    public VodGroupAdapter(SparseArray groups, FragmentActivity activity, PageHandler handler) {
        super(2);
        // If selectedPosition is 0 when row 0 is first bound, no message is sent for it, because 0
        // already counts as reported.
        notifiedPosition = 0;
        this.activity = activity;
        this.handler = handler;
        for (int i = 0; i < groups.size(); i++) {
            this.groups.put(groups.keyAt(i), groups.valueAt(i));
        }
        // The set gathers the ids and the sort orders them, e.g. 7, 2, 5 become 2, 5, 7; a
        // SparseArray key occurs once, so keys has the same size as groups.
        final HashSet set = new HashSet();
        for (int i = 0; i < groups.size(); i++) {
            set.add(groups.keyAt(i));
        }
        this.keys.addAll(set);
        Collections.sort(this.keys);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_group_item, parent, false);
        final GroupViewHolder holder = new GroupViewHolder(v);
        // Views are found once and kept in the holder for every later bind.
        holder.icon = v.findViewById(R.id.group_type_icon);
        holder.nameView = v.findViewById(R.id.group_name);
        holder.underline = v.findViewById(R.id.underline);
        holder.root = v.findViewById(R.id.root_vod_child);
        ViewSizer.adapt(v, 3, 2);
        return holder;
    }

    public static final String TAG3 = com.bumptech.glide.d_2.n("", "");

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final GroupViewHolder holder = (GroupViewHolder) viewHolder;
        // Selection depends on selectedPosition alone; focus plays no part here.
        boolean isChecked = position == selectedPosition;

        holder.itemView.setSelected(isChecked);
        // The row position maps to a group id through the sorted keys, and the group is then read
        // from the SparseArray by that id.
        final Integer groupId = (Integer) keys.get(position);

        Log.i(TAG3, com.bumptech.glide.d_2.n("", "") + groups.size() + com.bumptech.glide.d_2.n("", "") + groupId + com.bumptech.glide.d_2.n("", "") + ((Group) groups.get(groupId)).name);

        // The name is cleaned with replaceAll for display only; the Group itself keeps the raw
        // name.
        String groupName = ((Group) groups.get(groupId)).name.replaceAll(com.bumptech.glide.d_2.n("", ""), "");
        final String url = ((Group) groups.get(groupId)).url;
        // The icon is made visible first, so a recycled row that was hidden for a plain group
        // shows it again; restricted access takes precedence over favourites.
        holder.icon.setVisibility(View.VISIBLE);
        if (((Group) groups.get(groupId)).restrictedAccess) {
            // The lock icon follows Spark.restrictedUnlocked: variant 0 when unlocked, variant 1
            // while still locked.
            if (Spark.restrictedUnlocked) {
                holder.icon.setImageResource(R.mipmap.group_type_lock_0);
            } else {
                holder.icon.setImageResource(R.mipmap.group_type_lock_1);
            }
        } else if (((Group) groups.get(groupId)).type == VodFragment.FAVORITES) {
            holder.icon.setImageResource(R.mipmap.group_type_favorite);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.nameView.setText(groupName);

        holder.nameView.setTag(groupId);

        if (isChecked) {
            // When a row was chosen, the name scales from 1 to 1.25 in 220 ms and settles at 1.1
            // in 100 ms, 320 ms in all; otherwise it gets the grey underline at normal size.
            if (targetPosition >= 0) {
                holder.underline.setImageResource(R.mipmap.underline);
                holder.nameView.setTag(R.id.scale_animator_id, true);
                // Stops any running view-property animation so it cannot fight the new animators.
                holder.nameView.animate().cancel();
                holder.nameView.setVisibility(View.VISIBLE);
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(holder.nameView, com.bumptech.glide.d_2.n("", ""), 1, 1.25f);
                animatorX.setDuration(220);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(holder.nameView, com.bumptech.glide.d_2.n("", ""), 1, 1.25f);
                animatorY.setDuration(220);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(animatorX, animatorY);
                ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(holder.nameView, com.bumptech.glide.d_2.n("", ""), 1.25f, 1.1f);
                animatorX2.setDuration(100);
                ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(holder.nameView, com.bumptech.glide.d_2.n("", ""), 1.25f, 1.1f);
                animatorY2.setDuration(100);
                AnimatorSet set2 = new AnimatorSet();
                set2.playTogether(animatorX2, animatorY2);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playSequentially(set, set2);
                animatorSet.start();
                set.addListener(new ScaleAnimatorListener(holder.nameView));
            } else {
                holder.underline.setImageResource(R.mipmap.underline_gray);
                holder.nameView.setScaleY(1);
                holder.nameView.setScaleX(1);
            }
            holder.nameView.setTextColor(0xffffffff);

            // only notify the handler when the selection actually moved
            if (notifiedPosition != selectedPosition) {
                // Drops any still-queued message 3, so moving quickly across three tabs leaves
                // only the last group's request pending.
                handler.removeMessages(3);
                // arg1 carries the group id and obj carries the group URL.
                Message msg = Message.obtain(handler, 3, groupId, 0);
                msg.obj = url;
                handler.sendMessage(msg);
                notifiedPosition = selectedPosition;
            }
        } else {
            // Alpha 0x8f is about 56% opaque white.
            int dimmedWhite = 0x8fffffff;
            holder.nameView.setTextColor(dimmedWhite);
            // Resource 0 clears the underline image.
            holder.underline.setImageResource(0);
        }
        // A new listener per bind carries the current group id and holder.
        holder.itemView.setOnClickListener(new GroupItemClickListener(this, groupId, holder));
    }

    @Override
    public int getItemCount() {
        // keys always has the same size, so every position from 0 to size - 1 has an id.
        return groups.size();
    }

    /** The position whose group was last sent to the handler. */
    public int notifiedPosition;
}
