/*
 * Supplies activity-level objects to the graph: the activity held since construction, its default
 * SharedPreferences, and two BooleanPreference objects whose keys and defaults are read from app
 * resources. Each preference provider takes the activity and the preferences as parameters, so the
 * graph resolves them through this module's own bindings instead of reading the field directly.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

import com.callezo.android.oscilloscope.R;
import com.callezo.android.preferencehelper.preferences.BooleanPreference;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;

@dagger.Module
class ActivityModule {

    /**
     * Set once by the constructor and returned by providesActivity; every other provider here
     * receives it back as a parameter.
     */
    private final Activity activity;

    ActivityModule(Activity activity){
        this.activity = activity;
    }

    @Provides
    Activity providesActivity(){
        return this.activity;
    }

    @Provides
    SharedPreferences providesSharedPreferences(Activity activity){
        // No scope is declared, so each request resolves the default preferences of the base
        // context again.
        return PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
    }

    @Inject
    @Provides
    @Named("storagePermissionsNeverAsk")
    BooleanPreference providesStoragePermissionGranted(Activity activity, SharedPreferences sharedPreferences){
        // Key and default come from a string and a bool resource, so changing either means editing
        // resources, not this method.
        return new BooleanPreference(sharedPreferences, activity.getString(R.string.storage_permission_never_ask_key_preference), activity.getResources().getBoolean(R.bool.storage_permission_never_ask_granted_default_value_preference));
    }

    @Inject
    @Provides
    @Named("paidApplication")
    BooleanPreference providesPaidApplication(Activity activity, SharedPreferences sharedPreferences){
        return new BooleanPreference(sharedPreferences, activity.getString(R.string.paid_application_key_preference), activity.getResources().getBoolean(R.bool.paid_application_default_value_preference));
    }
}
