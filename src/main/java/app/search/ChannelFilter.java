/*
 * Filters a VodGridAdapter's list by a case-insensitive name substring. Filter runs
 * performFiltering on a worker thread and publishResults on the main thread. The items are copied
 * once in the constructor, so every later filter searches that first list, never an earlier
 * result.
 */
package app.search;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.beans.ChannelBean;

import app.history.VodGridAdapter;

/** Filters the VOD list of a VodGridAdapter by name, over the items it held when created. */
public final class ChannelFilter extends Filter {
    public final VodGridAdapter adapter;
    public final ArrayList items;

    public ChannelFilter(VodGridAdapter adapter) {
        this.adapter = adapter;
        // This is a snapshot. publishResults rewrites adapter.channels, so filtering must read
        // this copy and not the live list.
        this.items = new ArrayList(adapter.channels);
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        // A null constraint becomes empty text, which every non-null name contains, so all named
        // items come back.
        String text = constraint == null ? "" : constraint.toString().toLowerCase();
        ArrayList found = new ArrayList();
        for (Object item : this.items) {
            String name = ((ChannelBean) item).getName().getInit();
            // Items with a null name never match. toLowerCase uses the default locale on both
            // sides.
            if (name != null && name.toLowerCase().contains(text)) {
                found.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = found;
        results.count = found.size();
        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        // Replaces the list contents in place, so the adapter keeps the same list object.
        this.adapter.channels.clear();
        this.adapter.channels.addAll((List) results.values);
        this.adapter.notifyDataSetChanged();
    }
}
