/*
 * Keeps the device id in a volatile static, so a value set on one thread is visible to all others.
 */
package org.bitspark.android.utils;

import java.util.UUID;

/** The device's id, made once (AppInfo). */
public class UUIDLocal {
    public static volatile UUID uuid;
}
