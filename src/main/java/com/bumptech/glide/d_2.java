package com.bumptech.glide;

/** The app's string outline (shrinker-made, placed in this package): joins the two parts. */
public final class d_2 {
    public static String n(String a, String b) {
        return a + b;
    }
}
