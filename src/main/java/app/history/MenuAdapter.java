/*
 * Backs a control menu from one flat list, items, in which types below 10 are group icons and
 * larger types are selectable entries. When present, the source group is its icon at index 3
 * followed by the sources, and the subtitle group, icon then tracks, comes right after it, so
 * positions are derived from the size of sources. setSources and setSubtitles rebuild those
 * groups, and updateSelection syncs the selection flags. MenuClickListener, set on each entry row,
 * reads the public fields to act on a click.
 */
package app.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.grupopanda.newp2p.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bitspark.android.beans.LiveControlItem;
import org.bitspark.android.beans.MenuBean;

import app.focus.MenuFocusListener;
import app.home.KeyListener;
import app.player.PlayerHolder;
import app.ui.ViewSizer;

public final class MenuAdapter extends BaseMenuAdapter {
    public PlayerHolder player;
    public LiveControlItem selectedItem;
    public ArrayList items;
    public ArrayList subtitleItems;
    public ArrayList aspectItems;
    public ArrayList sources;
    public LiveControlItem.LiveSubtitleIcon subtitleIcon;
    public LiveControlItem.LiveSourceIcon sourceIcon;

    /**
     * 获取同名菜单的 index
     *
     * @param name name
     * @param list list
     * @return int
     */
    public static int indexOfName(String name, ArrayList list) {
        for (int i = 0; i < list.size(); i++) {
            LiveControlItem item = (LiveControlItem) list.get(i);
            // Entries that are not MenuBean are skipped. The first name match wins, and -1 means
            // no match, which is also the result when name is null.
            if (item instanceof MenuBean menuBean) {
                if (menuBean.getName() != null && menuBean.getName().equals(name)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 菜单按钮列表中对应的 ICON 下标
     *
     * @param menuBean 菜单
     * @return 索引
     */
    public int indexOfType(MenuBean menuBean) {
        // Returns the first item of the same type, which for a group is its first entry because
        // the group icon has a different type.
        for (int i = 0; i < items.size(); i++) {
            if (((LiveControlItem) items.get(i)).getType() == menuBean.getType()) {
                return i;
            }
        }
        return -1;
    }

    public void setSources(List sourceList) {
        sources.clear();
        sources.addAll(sourceList);
        // Both the old source entries (type 11) and the source icon (type 1) are removed; an item
        // has a single type, so it cannot match both checks.
        Iterator iterator = items.iterator();
        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + items.size());
        while (iterator.hasNext()) {
            LiveControlItem item = (LiveControlItem) iterator.next();
            if (item.getType() == 11) { // 播放源
                iterator.remove();
            }
            if (item.getType() == 1) {
                iterator.remove();
            }
        }
        // The group is rebuilt only when sources is non-empty, and items must then already hold at
        // least three entries or add(3) throws IndexOutOfBoundsException.
        if (!sources.isEmpty()) {
            items.add(3, sourceIcon);
            items.addAll(4, sourceList);
        }
    }

    public void setSubtitles(int selectIndex, ArrayList trackBeans) {
        int oldCount = 0;
        // The old group spans its icon plus its tracks, so three tracks give an oldCount of 4;
        // with no tracks it stays 0 and no removal is reported.
        if (this.subtitleItems.size() > 0) {
            oldCount = 1 + this.subtitleItems.size();
        }
        // Worked out before the list changes. With old tracks, the icon sits just before the first
        // track found by indexOfType; otherwise this is where the group would start: 3 with no
        // sources, or 4 plus the source count.
        int oldIcon = !this.subtitleItems.isEmpty() ? indexOfType((LiveControlItem.LiveSubtitleItem) subtitleItems.get(0)) - 1 : (this.sources.isEmpty() ? 3 : 4 + this.sources.size());
        this.subtitleItems.clear();
        this.subtitleItems.addAll(trackBeans);
        Iterator iterator = this.items.iterator();
        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + this.items.size());
        while (iterator.hasNext()) {
            LiveControlItem item = (LiveControlItem) iterator.next();
            if (item.getType() == 2) {//字幕
                iterator.remove();
            }
            if (item.getType() == 22) {//字幕项
                iterator.remove();
            }
        }
        if (oldCount > 0) {
            this.notifyItemRangeRemoved(oldIcon, oldCount);
        }
        if (!this.subtitleItems.isEmpty()) {
            // Example: with two sources, the source icon is at 3 and the sources at 4 and 5, so
            // the subtitle icon goes to 6, tracks start at 7, and the insert covers the tracks
            // plus one.
            int newIcon = this.sources.isEmpty() ? 3 : 4 + this.sources.size();
            this.items.add(newIcon, subtitleIcon);
            this.items.addAll(newIcon + 1, trackBeans);
            this.notifyItemRangeInserted(newIcon, trackBeans.size() + 1);
        }
        // A current selection that is not already a subtitle entry is replaced by the track at
        // selectIndex, which must lie inside the new list.
        if (!this.subtitleItems.isEmpty() && this.selectedItem != null) {
            if (this.selectedItem.getType() != 22) {
                this.selectedItem = (LiveControlItem)this.subtitleItems.get(selectIndex);
            }
        }
        Log.i(com.bumptech.glide.d_2.n("", ""),
                com.bumptech.glide.d_2.n("", "") + this.items.size());
    }

    /**
     * 更新菜单项选中状态
     *
     * @param menuBean  menuBean
     * @param dataList  dataList
     */
    public void updateSelection(MenuBean menuBean, ArrayList dataList) {
        // Assumes dataList appears in items in the same order, starting at the first item of
        // menuBean's type; positions past the end of items are skipped. The backing bean and the
        // shown item both get a flag that is true only when the bean's name equals menuBean's.
        int start = indexOfType(menuBean);
        for (int i = 0; i < dataList.size(); i++) {
            if (start + i < items.size()) {
                MenuBean bean = (MenuBean) dataList.get(i);
                MenuBean shown = (MenuBean) items.get(start + i);
                boolean selected = menuBean.getName() != null && menuBean.getName().equals(bean.getName());
                bean.setSelected(selected);
                shown.setSelected(selected);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((LiveControlItem) items.get(position)).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = ((LiveControlItem) items.get(position)).getType();
        // Types below 10 bind as icons: types 1 and 2 show a divider and type 3 hides it, and each
        // tags its view with its type as a string.
        if (type < 10) {
            MenuIconViewHolder iconHolder = (MenuIconViewHolder) holder;

            if (type == 1) {
                iconHolder.icon.setImageResource(org.bitspark.android.R.drawable.tv_source_3x);
                iconHolder.itemView.setTag(String.valueOf(1));
                iconHolder.divider.setVisibility(View.VISIBLE);
            } else if (type == 2) {
                iconHolder.icon.setImageResource(R.mipmap.tv_subtitles_3x);
                iconHolder.divider.setVisibility(View.VISIBLE);
                iconHolder.itemView.setTag(String.valueOf(2));
            } else if (type == 3) {
                iconHolder.divider.setVisibility(View.GONE);
                iconHolder.icon.setImageResource(org.bitspark.android.R.drawable.tv_fullscreen_3x);
                iconHolder.itemView.setTag(String.valueOf(3));
            }
        } else {
            MenuItemViewHolder itemHolder = (MenuItemViewHolder) holder;
            MenuBean menuBean = (MenuBean) items.get(position);

            // Subtitle entries show their label; other entries show their name, which is also used
            // as the view tag.
            if (type == 22) {
                LiveControlItem.LiveSubtitleItem subtitleItem = (LiveControlItem.LiveSubtitleItem) menuBean;
                itemHolder.nameView.setText(subtitleItem.getLabel());
            } else {
                itemHolder.nameView.setText(menuBean.getName());
            }

            boolean isSelected = menuBean.isSelected();
            itemHolder.itemView.setSelected(isSelected);
            if (isSelected) {
                itemHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.selectedIcon.setVisibility(View.GONE);
            }
            holder.itemView.setTag(menuBean.getName());
            holder.itemView.setOnClickListener(new MenuClickListener(this, menuBean, position, type, holder));
            holder.itemView.setOnFocusChangeListener(new MenuFocusListener(this, menuBean, 2));
        }

        // Every item except the last gets an end margin of 14, so no gap trails the final one.
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (position == items.size() - 1) {
            params.setMarginEnd(0);
        } else {
            params.setMarginEnd(14);
        }

        // Key and touch listeners are set on icons and entries alike, while click and focus
        // listeners are set only on entries.
        holder.itemView.setOnKeyListener(new KeyListener(this, position));
        holder.itemView.setOnTouchListener(new TouchListener(position, 2, this));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType <= 10) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_control_icon, parent, false);
            MenuIconViewHolder holder = new MenuIconViewHolder(view);
            holder.icon = view.findViewById(R.id.img);
            holder.divider = view.findViewById(R.id.divider);
            return holder;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_control, parent, false);
        MenuItemViewHolder holder = new MenuItemViewHolder(view);
        holder.nameView = view.findViewById(R.id.tv_name);
        holder.selectedIcon = view.findViewById(R.id.selected_icon);
        ViewSizer.adapt(holder.nameView, 3, 2);
        ViewSizer.adapt(holder.selectedIcon, 3, 2);
        ViewSizer.adapt(view, 3, 2);
        return holder;
    }
}
