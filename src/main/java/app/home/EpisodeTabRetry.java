/*
 * Calls showTab only while the page is attached to an activity and a fragment with the tag is
 * registered; otherwise it does nothing and does not reschedule itself. owner must be a
 * TabPageChangeListener.
 */
package app.home;

/** Type 6: retry showing an episode tab once its fragment exists. */
public final class EpisodeTabRetry implements Runnable {
    public final int action;
    public final Object owner;
    public final String tag;
    public final boolean flag;

    public EpisodeTabRetry(int action, Object owner, String tag, boolean flag) {
        this.action = action;
        this.owner = owner;
        this.tag = tag;
        this.flag = flag;
    }

    @Override
    public void run() {
        TabPageChangeListener listener = (TabPageChangeListener) owner;
        if (listener.fragment.getActivity() != null
                && listener.fragment.getActivity().getSupportFragmentManager().findFragmentByTag(tag) != null) {
            listener.fragment.showTab(tag);
        }
    }
}
