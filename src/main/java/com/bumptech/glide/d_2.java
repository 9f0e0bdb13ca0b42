/*
 * Concatenates two strings; a null part prints as "null".
 */
package com.bumptech.glide;

/** Joins the two parts of a string. */
public final class d_2 {
    public static String n(String a, String b) {
        return a + b;
    }
}
