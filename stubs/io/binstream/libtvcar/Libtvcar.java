// Stand-in for the libtvcar native library (not served by any registry): nothing to release.
package io.binstream.libtvcar;

public class Libtvcar {
    public static void release() {}
}
