package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import app.home.LiveChannelFragment;

/** App text watchers (merged by the shrinker); 1: the live search box filters the channels as one types. */
public final class o1_2 implements TextWatcher {
    public final int type;
    public final Object owner;

    public o1_2(int type, Object owner) {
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
