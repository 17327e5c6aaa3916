/*
 * Persists objects as JSON text, one file per key under a fixed folder inside the app's files
 * directory, using Gson to convert both ways. setSync serializes the value and overwrites the
 * key's file. getSync reads the file back and deserializes it into the requested class or generic
 * Type. Read and write failures are logged and turned into null or false rather than thrown, so a
 * caller cannot tell a missing key from a broken file.
 */
package com.melraro.dreamcloud.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Type;

public class Storage {
    private static final String TAG = "Storage";
    private static final String path = "hytron/storage/";

    public static Object getSync(Context context, String key, Class clazz) {
        String json = readSync(context, key);
        if (json == null) {
            return null;
        }
        return fromJSON(json, clazz);
    }

    /**
     * Use this overload for generic targets such as lists, where a Class alone would lose the
     * element type.
     */
    public static Object getSync(Context context, String key, Type type) {
        String json = readSync(context, key);
        if (json == null) {
            return null;
        }
        return fromJSON(json, type);
    }

    public static boolean setSync(Context context, String key, Object value) {
        return writeSync(context, key, toJSON(value));
    }

    private static String readSync(Context context, String key) {
        File file = getFile(context, key);
        if (file == null) return null;
        String res = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            // Sizes the buffer from available() and fills it with one read, then decodes it as
            // UTF-8. A missing file lands in the first catch and yields null.
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            res = new String(buffer, "UTF-8");
            fis.close();
        } catch (FileNotFoundException e) {
            Log.d(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return res;
    }

    private static boolean writeSync(Context context, String key, String content) {
        try {
            if (content == null) {
                Log.e(TAG, "content can not be null");
                return false;
            }
            File file = getFile(context, key);
            if (file == null) return false;
            // FileOutputStream truncates any earlier content, and try-with-resources closes the
            // stream even if write throws.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(content.getBytes());
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return false;
    }

    private static File getFile(Context context, String key) {
        try {
            // Creates the folder on first use so the returned File can be opened for writing.
            File dir = new File(context.getFilesDir(), path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return new File(dir, key);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    private static String toJSON(Object obj) {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(obj);
    }

    private static Object fromJSON(String json, Class clazz) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, clazz);
    }

    private static Object fromJSON(String json, Type type) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, type);
    }
}
