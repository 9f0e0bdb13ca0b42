/*
 * Checks two storage rules of the utils package: LimitQueue drops its oldest entries past its
 * capacity, and DebugFlags keeps typed values apart under one shared key.
 */
package org.bitspark.android.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    @Test
    public void limitQueueDropsTheOldest() {
        // Capacity 2, filled through add, offer and addAll: each path drops from the front,
        // leaving the last two.
        LimitQueue<Integer> queue = new LimitQueue<>(2);
        queue.add(1);
        queue.offer(2);
        queue.addAll(Arrays.asList(3, 4));
        assertEquals(Arrays.asList(3, 4), queue);
    }

    @Test
    public void typedReadsUnderOneBlankKeyKeepTheirValues() {
        String key = com.bumptech.glide.d_2.n("", "");
        // The value comes before the key here, and getInt takes its default first.
        DebugFlags.putInt(2, key);
        DebugFlags.putString(key, "ABC");
        // A list saved under the same key must not replace the int or the string.
        DebugFlags.saveList(key, Arrays.asList("7"));
        assertEquals(2, DebugFlags.getInt(0, key).intValue());
        assertEquals("ABC", DebugFlags.getString(key, ""));
    }
}
