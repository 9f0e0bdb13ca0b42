/*
 * Tracks one catch-up switch through a shared singleton. prepareSwitch opens both sessions and
 * clears ready, and finishSwitch marks the switch ready. reset clears only ready, while release
 * ends the switch and closes both sessions. A static helper finds a track by language.
 */
package org.bitspark.android.utils;

import java.util.ArrayList;

import org.bitspark.android.beans.TrackBean;

/** State of a catch-up switch (an EPG item chosen while live plays) and a track helper. */
public class TrackUtils {
    public static final TrackUtils instance = new TrackUtils();

    /** True while a switch is under way. */
    public boolean enabled;
    /**
     * Set only by finishSwitch and cleared by prepareSwitch, reset and release. So isReady is true
     * only between a finish and the next of those calls.
     */
    private boolean ready;
    public final Session session = new Session();
    public final Session player = new Session();

    /** An open resource of the switch; close()/stop() end it. */
    public static class Session {
        public boolean open;

        public void close() { open = false; }

        public void stop() { open = false; }
    }

    public void prepareSwitch() {
        enabled = true;
        ready = false;
        session.open = true;
        player.open = true;
    }

    public void finishSwitch() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void reset() {
        ready = false;
    }

    public void release() {
        enabled = false;
        ready = false;
        // Both close and stop only clear open, so their order here does not matter.
        session.close();
        player.stop();
    }

    /** Index of the first track in that language, or -1. */
    public static int indexOfLanguage(String language, ArrayList tracks) {
        for (int i = 0; i < tracks.size(); i++) {
            // Compares case-insensitively, so "EN" matches "en". A track whose language is null
            // just does not match, but a null language argument throws.
            if (language.equalsIgnoreCase(((TrackBean) tracks.get(i)).getLanguage())) return i;
        }
        return -1;
    }
}
