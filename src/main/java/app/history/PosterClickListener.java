/*
 * Subclasses decide what a click at a position does; host has no setter, so callers write the
 * field directly and subclasses read it.
 */
package app.history;

import android.view.View;

/**
 * Item click callback of a VOD poster grid (BaseAppAdapter.itemClickListener); host is the page
 * that owns the grid (a VodFragment), read back after the click.
 */
public abstract class PosterClickListener {
    public Object host;

    public abstract void onItemClick(int position, View view);
}
