/*
 * Shares one instance, created on first use under the class lock, so concurrent first calls still
 * make only one.
 */
package org.bitspark.android.utils;

/** Process-wide singleton, made on first use. */
public class RuntimeCache {
    private static RuntimeCache instance;

    public static synchronized RuntimeCache getInstance() {
        if (instance == null) instance = new RuntimeCache();
        return instance;
    }
}
