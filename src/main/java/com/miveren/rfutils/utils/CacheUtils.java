/*
 * Keeps one instance per cache name, each owning a directory under the app's cache dir, and stores
 * each value as one file named from its key. Strings, bitmaps and serializable objects become
 * bytes and pass through the shared write and read, which hold the instance lock. A null value
 * deletes the entry, and a missing or unreadable file reads as null.
 */
package com.miveren.rfutils.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * A disk cache: one file a key under cacheUtils/NAME in the app's cache directory.
 */
public final class CacheUtils {

    /**
     * Guarded by the class lock in getInstance, so each name maps to one instance, and so to one
     * lock over its files.
     */
    private static final Map<String, CacheUtils> CACHES = new HashMap<>();

    private final File dir;

    private CacheUtils(File dir) {
        this.dir = dir;
    }

    public static CacheUtils getInstance() {
        // The default name gives the directory cacheUtils/cacheUtils inside the cache dir.
        return getInstance("cacheUtils");
    }

    public static synchronized CacheUtils getInstance(String name) {
        CacheUtils cache = CACHES.get(name);
        if (cache == null) {
            cache = new CacheUtils(new File(new File(Utils.context().getCacheDir(), "cacheUtils"), name));
            CACHES.put(name, cache);
        }
        return cache;
    }

    public void put(String key, String value) {
        write(key, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public String getString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public String getString(String key, String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    public void put(String key, Bitmap bitmap) {
        if (bitmap == null) {
            write(key, null);
            return;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        write(key, out.toByteArray());
    }

    public Bitmap getBitmap(String key) {
        byte[] data = read(key);
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public void put(String key, java.io.Serializable value) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.io.ObjectOutputStream objects = new java.io.ObjectOutputStream(out)) {
            objects.writeObject(value);
        } catch (IOException e) {
            // A value that fails to serialize throws IllegalStateException and leaves any earlier
            // entry under the key untouched.
            throw new IllegalStateException(e);
        }
        write(key, out.toByteArray());
    }

    /** The object put under the key, or null when there is none or it no longer reads. */
    public Object getSerializable(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (java.io.ObjectInputStream objects = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(data))) {
            return objects.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    public synchronized boolean clear() {
        // Only the directory's direct entries are deleted. A missing directory counts as success,
        // and one failed delete makes the result false.
        File[] files = dir.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) {
                ok &= f.delete();
            }
        }
        return ok;
    }

    private File file(String key) {
        // The file name is "c" followed by the key's hashCode, then "_", then the digest that
        // MD5Utils gives for the key.
        return new File(dir, "c" + key.hashCode() + "_" + MD5Utils.digest(key));
    }

    private synchronized void write(String key, byte[] data) {
        File f = file(key);
        if (data == null) {
            f.delete();
            return;
        }
        // The directory is created on the first write; if that fails, the value is dropped without
        // notice.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        } catch (IOException e) {
            // A failed write is only logged, and the file may be left partly written.
            LogUtils.e("CacheUtils", e);
        }
    }

    private synchronized byte[] read(String key) {
        File f = file(key);
        // A missing file, or a directory with that name, reads as no entry.
        if (!f.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
