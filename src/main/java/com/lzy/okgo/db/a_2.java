package com.lzy.okgo.db;

import com.bumptech.glide.d_2;

import java.util.List;

/** The app's StringBuilder/list outlines (shrinker-made, placed in this package). */
public final class a_2 {
    public static Object d(int n, List list) {
        return list.get(list.size() - n);
    }

    public static String f(String a, String b) {
        return a + b;
    }

    public static String h(String a, String b, StringBuilder sb, int v) {
        return sb.append(d_2.n(a, b)).append(v).toString();
    }

    public static String i(String a, String b, StringBuilder sb, String v) {
        return sb.append(d_2.n(a, b)).append(v).toString();
    }

    public static StringBuilder k(String s) {
        return new StringBuilder().append(s);
    }
}
