// Stand-in for an obfuscator's string runtime: returns its first argument unchanged, decodes nothing.
package obfuscation.runtime.support.strings.crypto.decode;

public class StringDecryptor {
    public static String decrypt(String data, String key) { return data; }
}
