package app.home;

import android.view.View;
import android.widget.Toast;

import com.grupopanda.newp2p.R;

import app.ui.ToastUtils;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final VodDetailFragment fragment;

    public ActionClickListener(VodDetailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.viewModel.refresh();
                return;
            default:
                ToastUtils.makeText(this.fragment.getContext(), Toast.LENGTH_SHORT, this.fragment.getResources().getString(R.string.no_source)).show();
                return;
        }
    }
}
