package org.bitspark.android;

/** App-wide constants. */
public class Constants {
    /** Kind of stream played: live, catch-up, VOD, or a plain static stream. */
    public enum VIDEO_TYPE { BSLIVE, BSPALYBACK, BSVOD, STATIC }
}
