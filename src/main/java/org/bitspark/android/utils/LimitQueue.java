/*
 * Bounds a LinkedList by trimming from the head before each add, so it keeps the newest limit
 * elements in the order they were added.
 */
package org.bitspark.android.utils;

import java.util.Collection;
import java.util.LinkedList;

/** A queue of at most limit elements: adding to a full queue drops the oldest. */
public class LimitQueue<E> extends LinkedList<E> {
    private final int limit;

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean add(E e) {
        while (size() >= limit) poll();
        return super.add(e);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        for (E e : c) add(e);
        // Reports whether c had any elements, not whether the list changed.
        return !c.isEmpty();
    }
}
