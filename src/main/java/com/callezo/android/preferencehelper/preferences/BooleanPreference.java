/*
 * Typed handle on one boolean in a SharedPreferences file: get reads the stored value, or the
 * default when the key is absent, and set writes it.
 */
package com.callezo.android.preferencehelper.preferences;

import android.content.SharedPreferences;

/**
 * One boolean stored in a SharedPreferences file under a fixed key.
 */
public class BooleanPreference
    {
    private final SharedPreferences sharedPreferences;
    private final String key;
    private final boolean defaultValue;

    public BooleanPreference(SharedPreferences sharedPreferences, String key, boolean defaultValue)
        {
        this.sharedPreferences = sharedPreferences;
        this.key = key;
        this.defaultValue = defaultValue;
        }

    public boolean get()
        {
        return sharedPreferences.getBoolean(key, defaultValue);
        }

    public void set(boolean value)
        {
        // apply updates memory at once and writes to disk asynchronously.
        sharedPreferences.edit().putBoolean(key, value).apply();
        }
    }
