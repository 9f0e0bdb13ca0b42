/*
 * Only afterTextChanged acts. For type 1 it passes the whole current text to
 * LiveChannelFragment.filterChannels on every edit, so the filter always sees the full query
 * rather than the changed range.
 */
package app.home;

import android.text.Editable;
import android.text.TextWatcher;

/** Text watcher by type; 1: the live search box filters the channels as one types. */
public final class SearchTextWatcher implements TextWatcher {
    public final int type;
    public final Object owner;

    public SearchTextWatcher(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (type) {
            case 1:
                LiveChannelFragment.filterChannels((LiveChannelFragment) owner, s.toString());
                break;
        }
    }
}
