/*
 * Read-only typed handle on one string in a SharedPreferences file; each get reads the file again
 * and returns the constructor's default when the key is absent.
 */
package com.callezo.android.preferencehelper.preferences;

import android.content.SharedPreferences;

/**
 * One string stored in a SharedPreferences file under a fixed key.
 */
public class StringPreference
    {
    private final SharedPreferences sharedPreferences;
    private final String key;
    private final String defaultValue;

    public StringPreference(SharedPreferences sharedPreferences, String key, String defaultValue)
        {
        this.sharedPreferences = sharedPreferences;
        this.key = key;
        this.defaultValue = defaultValue;
        }

    public String get()
        {
        return sharedPreferences.getString(key, defaultValue);
        }
    }
