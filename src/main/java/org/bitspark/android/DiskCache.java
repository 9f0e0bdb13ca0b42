/*
 * Each put writes an absolute expiry time in milliseconds, then the serialized value, into the
 * key's file. get reads the time first and deletes the file once that time has passed. All three
 * operations lock the instance, so calls from different threads run one at a time.
 */
package org.bitspark.android;

import com.bumptech.glide.d_2;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Disk cache of Serializable values with an expiry in seconds (Spark.cache). One file per key in a
 * folder of the app's files dir, so entries outlive a restart; an expired entry reads as null.
 */
public final class DiskCache {
    public final File dir;

    public DiskCache(File filesDir) {
        // mkdirs makes the folder on first use; later it does nothing when the folder exists.
        this.dir = new File(filesDir, "cache");
        this.dir.mkdirs();
    }

    public final File fileOf(String key) {
        // The file name is the hex hashCode of the key plus "_" and the key length. For example,
        // "ab" has hashCode 3105, which gives "c21_2". Keys with the same hashCode and length
        // share a file.
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    public final synchronized void put(String key, Serializable value, int seconds) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            // The expiry is now plus the seconds converted to milliseconds; seconds is widened to
            // long by 1000L before multiplying. For example, 60 stores now + 60000.
            out.writeLong(System.currentTimeMillis() + seconds * 1000L);
            out.writeObject(value);
        } catch (Exception e) {
            // Any failure is only logged. A stream that fails midway can leave a partly written
            // file, which get then reads as null through its catch.
            Log.i(Spark.TAG, d_2.n("", "") + e);
        }
    }

    public final synchronized Object get(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            if (in.readLong() < System.currentTimeMillis()) {
                // The stream is closed before the delete, so the file is no longer held open; the
                // close at the end of the try has nothing left to do.
                in.close();
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            // Unreadable or incompatible content also reads as null, but the file stays on disk
            // until the next put or remove.
            Log.i(Spark.TAG, d_2.n("", "") + e);
            return null;
        }
    }

    public final synchronized boolean remove(String key) {
        // Returns false when no file exists for the key.
        return fileOf(key).delete();
    }
}
