package com.alibaba.fastjson.parser.deserializer;

import android.os.LocaleList;

import java.util.Locale;

/** The app's API-24 outline (shrinker-made, placed in this package). */
public final class c_2 {
    public static Locale l(LocaleList list) {
        return list.get(0);
    }
}
