/*
 * Handles a click on a detail-screen action button. Action 0 asks the fragment's shared view model
 * to refresh, and any other action only shows a short toast saying no source is available.
 */
package app.home;

import android.view.View;
import android.widget.Toast;

import com.grupopanda.newp2p.R;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final VodDetailFragment fragment;

    public ActionClickListener(VodDetailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The action code is fixed in the constructor, so each listener instance always takes the
        // same branch.
        switch (this.action) {
            case 0:
                this.fragment.viewModel.refresh();
                return;
            default:
                Toast.makeText(this.fragment.getContext(), this.fragment.getResources().getString(R.string.no_source), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
