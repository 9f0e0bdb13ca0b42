/*
 * Holds the owning page as a plain Object, so readers must cast it back to their page type.
 */
package ui;

/** Carries the page that owns a TabMediator (an app.home.VodDetailFragment). */
public final class TabHost {
    public final Object owner;

    public TabHost(Object owner) {
        this.owner = owner;
    }
}
