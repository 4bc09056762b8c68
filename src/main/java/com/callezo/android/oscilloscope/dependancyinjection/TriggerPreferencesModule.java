/*
 * Supplies the trigger-preference objects: a private SharedPreferences file named by a string
 * resource, one TriggerPreferencesDriver per component, and three typed preference wrappers for
 * signal running type, trigger type and hold-off. Each wrapper takes its key from a string
 * resource and its default from a string or integer resource. All three read the SharedPreferences
 * bound under the name TriggerPreferences. That qualifier starts with a capital letter, unlike
 * signalPreferences, and @Named matches by exact string, so every use must spell it the same way.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.callezo.android.graph.androidgraph.SignalManagerInterface;
import com.callezo.android.oscilloscope.R;
import com.callezo.android.oscilloscope.preferences.TriggerPreferencesDriver;
import com.callezo.android.preferencehelper.preferences.IntegerPreference;
import com.callezo.android.preferencehelper.preferences.StringPreference;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
class TriggerPreferencesModule {

	@Provides
	@Named("TriggerPreferences")
    SharedPreferences provideTriggerSharedPreferences(Activity activity) {
		// Keyed by trigger_preferences_key, so trigger settings are stored in whatever file that
		// resource names. MODE_PRIVATE limits the file to this app.
		return activity.getSharedPreferences(activity.getString(R.string.trigger_preferences_key),
				Context.MODE_PRIVATE);
	}

	@Provides
	@Singleton
    TriggerPreferencesDriver provideTriggerPreferencesDriver(Activity activity,
															 InputModule.InputManager inputManager,
															 final SignalManagerInterface runningSignalManagerInterface) {
		return new TriggerPreferencesDriver(activity, inputManager, runningSignalManagerInterface);
	}

	@Provides
	@Named("signalRunningType")
    StringPreference providesSignalRunningType(Activity activity, @Named("TriggerPreferences") SharedPreferences sharedPreferences) {
		final String key = activity.getString(R.string.trigger_signal_running_type_key_preference);
		final String defaultValue = activity.getResources().
				getString(R.string.trigger_signal_running_type_default_value_preference);
		return new StringPreference(sharedPreferences, key, defaultValue);
	}

	@Provides
	@Named("triggerType")
    StringPreference providesTriggerType(Activity activity,
										 @Named("TriggerPreferences") SharedPreferences sharedPreferences) {
		// Same shape as the running-type wrapper with its own key and default; the two differ only
		// in their resource IDs and @Named value.
		final String key = activity.getString(R.string.trigger_trigger_type_key_preference);
		final String defaultValue = activity.getResources().
				getString(R.string.trigger_trigger_type_default_value_preference);
		return new StringPreference(sharedPreferences, key, defaultValue);
	}

	@Provides
	@Named("holdOff")
    IntegerPreference providesHoldOff(Activity activity, @Named("TriggerPreferences") SharedPreferences sharedPreferences) {
		final String key = activity.getString(R.string.trigger_hold_off_key_preference);
		final int defaultValue = activity.getResources().
				getInteger(R.integer.trigger_hold_off_default_value_preference);
		return new IntegerPreference(sharedPreferences, key, defaultValue);
	}

}
