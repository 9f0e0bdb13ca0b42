package androidx.core.app;

import app.home.TabPageChangeListener;

/** App code (merged Runnable, case 6): retry showing an episode tab once its fragment exists. */
public final class e_2 implements Runnable {
    public final int action;
    public final Object owner;
    public final String tag;
    public final boolean flag;

    public e_2(int action, Object owner, String tag, boolean flag) {
        this.action = action;
        this.owner = owner;
        this.tag = tag;
        this.flag = flag;
    }

    @Override
    public void run() {
        TabPageChangeListener listener = (TabPageChangeListener) owner;
        if (listener.fragment.g() != null
                && listener.fragment.g().getSupportFragmentManager().findFragmentByTag(tag) != null) {
            listener.fragment.showTab(tag);
        }
    }
}
