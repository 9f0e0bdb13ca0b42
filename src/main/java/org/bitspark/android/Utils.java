/*
 * Turns stored account strings to and from Base64 text without line breaks, using the platform
 * default charset for the bytes.
 */
package org.bitspark.android;

import android.util.Base64;

/** Encoding of the stored account values. */
public class Utils {
    /** Encoding mode in use (0 = Base64). */
    public static int mode = 0;

    /** op 0 decodes a stored value, any other op encodes one. */
    public static String enc(int op, String value) {
        // For example, enc(1, "ab") gives "YWI=" and enc(0, "YWI=") gives "ab" back.
        if (op == 0) {
            return new String(Base64.decode(value, Base64.NO_WRAP));
        }
        return Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
    }
}
