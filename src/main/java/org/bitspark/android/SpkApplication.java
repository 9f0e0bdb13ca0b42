/*
 * Keeps a static handle to the running Application, so code without its own Context can still
 * reach one. It also holds one static slot for an object kept app-wide.
 */
package org.bitspark.android;

import android.app.Application;

/** The app's Application: a global Context for the code. */
public class SpkApplication extends Application {
    public static SpkApplication instance;
    /** Object held for the app's lifetime; attach(null) releases it on exit. */
    public static Object attached;

    public static void attach(Object object) {
        attached = object;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is the only place instance is set, so it is still null for any code that runs
        // before onCreate.
        instance = this;
    }
}
