package com.bumptech.glide;

import android.content.Context;

/** The app's API-level outline (shrinker-made, placed in this package). */
public final class c_2 {
    public static int n(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
