// Stand-in for Reservoir (not served here): a key-value disk cache of objects stored as Gson JSON
// in Glide's DiskLruCache (one entry per key, named by the key's MD5). init(Context, long) opens it
// in the app's cache dir and must run first; until then every call fails with an IOException.
package com.anupcowkur.reservoir;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Reservoir {
    private static final Gson GSON = new Gson();
    private static DiskLruCache cache;

    public static synchronized void init(Context context, long maxSize) throws IOException {
        cache = DiskLruCache.open(new File(context.getCacheDir(), "reservoir"), 1, 1, maxSize);
    }

    public static synchronized void put(String key, Object object) throws IOException {
        DiskLruCache.Editor editor = cache().edit(hash(key));
        try {
            editor.set(0, GSON.toJson(object));
            editor.commit();
        } finally {
            editor.abortUnlessCommitted();
        }
    }

    public static void putAsync(String key, Object object, ReservoirPutCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                put(key, object);
                main.post(callback::onSuccess);
            } catch (Exception e) {
                main.post(() -> callback.onFailure(e));
            }
        }).start();
    }

    public static boolean contains(String key) throws IOException {
        return cache().get(hash(key)) != null;
    }

    /** The object stored under key, read as type, or null when there is none. */
    public static <T> T get(String key, Type type) throws IOException {
        DiskLruCache.Value value = cache().get(hash(key));
        return value == null ? null : GSON.fromJson(value.getString(0), type);
    }

    public static void delete(String key) throws IOException {
        cache().remove(hash(key));
    }

    private static synchronized DiskLruCache cache() throws IOException {
        if (cache == null) {
            throw new IOException("Reservoir.init has not been called");
        }
        return cache;
    }

    /** DiskLruCache keys allow only [a-z0-9_-]. */
    private static String hash(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
