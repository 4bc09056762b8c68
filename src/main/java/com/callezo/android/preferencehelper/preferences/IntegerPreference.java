/*
 * Read-only typed handle on one int in a SharedPreferences file; each get reads the file again and
 * returns the constructor's default when the key is absent.
 */
package com.callezo.android.preferencehelper.preferences;

import android.content.SharedPreferences;

/**
 * One int stored in a SharedPreferences file under a fixed key.
 */
public class IntegerPreference
    {
    private final SharedPreferences sharedPreferences;
    private final String key;
    private final int defaultValue;

    public IntegerPreference(SharedPreferences sharedPreferences, String key, int defaultValue)
        {
        this.sharedPreferences = sharedPreferences;
        this.key = key;
        this.defaultValue = defaultValue;
        }

    public int get()
        {
        return sharedPreferences.getInt(key, defaultValue);
        }
    }
