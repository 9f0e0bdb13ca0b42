/*
 * Expandable-list adapter over a map from day start to programme list. The constructor sorts the
 * days and finds the programme running now, using the clock plus DebugFlags.timeOffset. It then
 * posts a step that opens that day and selects that row. Day rows show date and weekday. Programme
 * rows show time and name, colour the running one and mark the catch-up one; both kinds pass their
 * keys to the fragment. The fragment reads the programme and channel id from each programme row's
 * tags.
 */
package app.history;

import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.grupopanda.newp2p.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.DebugFlags;

import app.home.ChannelSelectListener;
import app.home.LiveChannelFragment;

/**
 * The live page's guide: one group per day (day start -> programmes, as EpgUtils.getEpgMap gives
 * them), opened at the programme running now. Rows carry the programme (tag) and the channel id
 * (tag R.id.chid) and send their keys to the live page.
 */
public final class EpgAdapter extends BaseExpandableListAdapter {
    /** Id of the programme played as catch-up ("" = live). */
    public static String selectedEpgId = "";

    /**
     * Keys are Long day starts and values are EpgBean lists; getPrograms casts unchecked.
     */
    public final HashMap epgs;
    public final ArrayList<Long> days = new ArrayList<>();
    public final LiveChannelFragment fragment;
    public final boolean showTimeLine;
    public final int channelId;
    public final ChannelSelectListener listener;
    /**
     * epgGroupIndex and runningIndex are the day and row opened at first display; both stay 0 when
     * nothing matches.
     */
    public int epgGroupIndex = 0;
    public int runningIndex = 0;
    public boolean expanded = true;

    public EpgAdapter(HashMap epgs, LiveChannelFragment fragment, ExpandableListView list, boolean showTimeLine,
                      int channelId, ChannelSelectListener listener) {
        this.epgs = epgs;
        this.fragment = fragment;
        this.showTimeLine = showTimeLine;
        this.channelId = channelId;
        this.listener = listener;
        days.addAll(epgs.keySet());
        // Ascending order puts groups by date and lets the loop below keep the last day not after
        // now.
        Collections.sort(days);
        long now = System.currentTimeMillis() + DebugFlags.timeOffset;
        for (int i = 0; i < days.size(); i++) {
            // Keeps the last day starting at or before now. Example: days 1000, 2000, 3000 with
            // now 2500 give index 1; if every day lies ahead it stays 0.
            if (days.get(i) <= now) {
                epgGroupIndex = i;
            }
        }
        if (!days.isEmpty()) {
            List<EpgBeans.EpgBean> today = getPrograms(epgGroupIndex);
            for (int i = 0; i < today.size(); i++) {
                // Within that day, keeps the last programme in list order that has already begun.
                if (today.get(i).getTime() <= now) {
                    runningIndex = i;
                }
            }
        }
        // the programme running now, also one begun the day before
        for (int d = 0; d < days.size(); d++) {
            // Overrides that guess with a programme where start ≤ now < end in any day, so a show
            // begun the day before is found. If several match, the last one scanned wins; if none
            // does, the earlier guess stays.
            List<EpgBeans.EpgBean> programs = getPrograms(d);
            for (int i = 0; i < programs.size(); i++) {
                if (programs.get(i).getTime() <= now && now < programs.get(i).getEndTime()) {
                    epgGroupIndex = d;
                    runningIndex = i;
                }
            }
        }
        // open that day once the list shows this adapter
        list.post(() -> {
            // Runs after the list has laid out, and is skipped if the list got another adapter
            // meanwhile.
            if (list.getExpandableListAdapter() == this) {
                list.expandGroup(epgGroupIndex);
                // The row is selected only if runningIndex is within that day's programme count.
                if (runningIndex < getChildrenCount(epgGroupIndex)) {
                    list.setSelectedChild(epgGroupIndex, runningIndex, true);
                }
            }
        });
    }

    private List<EpgBeans.EpgBean> getPrograms(int groupPosition) {
        return (List<EpgBeans.EpgBean>) epgs.get(days.get(groupPosition));
    }

    @Override
    public int getGroupCount() {
        return days.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getPrograms(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return days.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getPrograms(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so they change whenever the data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every programme row is selectable, past or future.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled view when given one; the day layout's root must be a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_day_item, parent, false));
        view.setText(DateUtils.formatDateTime(parent.getContext(), days.get(groupPosition),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY));
        // Day rows also pass their keys to the fragment.
        view.setOnKeyListener(fragment);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The layout follows showTimeLine; a recycled view keeps the layout it was inflated with.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(showTimeLine ? R.layout.epg_item : R.layout.epg_item_1line, parent, false);
        EpgBeans.EpgBean program = (EpgBeans.EpgBean) getChild(groupPosition, childPosition);
        // now is taken at bind time, so the highlight moves only when rows are rebound.
        long now = System.currentTimeMillis() + DebugFlags.timeOffset;
        // Both ends are inclusive here: a programme from 10:00 to 11:00 shows as running at 11:00
        // too.
        boolean running = program.getTime() <= now && now <= program.getEndTime();
        TextView time = view.findViewById(R.id.epg_time);
        TextView name = view.findViewById(R.id.epg_name);
        time.setText(DateFormat.getTimeFormat(parent.getContext()).format(new Date(program.getTime())));
        name.setText(program.getName());
        name.setTextColor(ContextCompat.getColor(parent.getContext(), running ? R.color.accent : R.color.text_primary));
        // A programme with a null id is never marked.
        view.setActivated(program.getId() != null && program.getId().equals(selectedEpgId));
        // The programme and the channel id (under R.id.chid) are read by the fragment's key
        // listener.
        view.setTag(program);
        view.setTag(R.id.chid, channelId);
        view.setOnKeyListener(fragment);
        return view;
    }
}
