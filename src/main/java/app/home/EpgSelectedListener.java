/*
 * Type 2 stores the selected row view in the live page's selectedChannelView; other types do
 * nothing, and so does losing the selection, so the stored view stays the last row selected.
 */
package app.home;

import android.view.View;
import android.widget.AdapterView;

/** Item-selected listener by type; 2: the live page remembers the selected guide row. */
public final class EpgSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int type;
    public final Object owner;

    public EpgSelectedListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (type) {
            case 2:
                ((LiveChannelFragment) owner).selectedChannelView = view;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
