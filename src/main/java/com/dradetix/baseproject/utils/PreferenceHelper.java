/*
 * Wraps one private SharedPreferences file behind a singleton bound to the application context.
 * Getters fall back to defaults and every write is committed synchronously. put() stores strings
 * as they are, removes the key for null and turns other objects into JSON with Gson, which
 * getObject reads back.
 */
package com.dradetix.baseproject.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradetix.baseproject.base.BaseApplication;
import com.google.gson.Gson;

/** The app's key-value store; objects are kept as JSON. */
public final class PreferenceHelper {

    private static PreferenceHelper sInstance;

    private final Context mContext;
    private final SharedPreferences mPrefs;
    private final Gson mGson = new Gson();

    private PreferenceHelper(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences("audio_helper_prefs", Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance() {
        // Relies on BaseApplication.onCreate having set the instance.
        return getInstance(BaseApplication.getInstance());
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Using the application context means any activity gets the same instance; a different
        // application context replaces it.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new PreferenceHelper(app);
        }
        return sInstance;
    }

    public int getInt(String key, int def) {
        return mPrefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        // commit() writes to disk before it returns, so every put blocks the calling thread.
        mPrefs.edit().putInt(key, value).commit();
    }

    public String getString(String key) {
        // A missing key reads as an empty string, not null.
        return mPrefs.getString(key, "");
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return mPrefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).commit();
    }

    public long getLong(String key) {
        return mPrefs.getLong(key, 0L);
    }

    public <T> T getObject(String key, Class<T> clazz) {
        try {
            // A missing key passes null to Gson, which returns null; malformed JSON throws and
            // becomes null below.
            return mGson.fromJson(mPrefs.getString(key, null), clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void put(String key, Object value) {
        if (value instanceof String) {
            putString(key, (String) value);
        } else if (value == null) {
            remove(key);
        } else {
            putString(key, mGson.toJson(value));
        }
    }

    public void remove(String key) {
        mPrefs.edit().remove(key).commit();
    }
}
