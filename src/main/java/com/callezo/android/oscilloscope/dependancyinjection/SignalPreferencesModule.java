/*
 * Supplies the signal-preference objects: a private SharedPreferences file named by a string
 * resource, one SignalPreferencesDriver per component, and two boolean preference wrappers. Each
 * wrapper reads its key and its default from resources. Both wrappers use the SharedPreferences
 * bound under the name signalPreferences, so both toggles are stored in that one file.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.callezo.android.graph.androidgraph.AverageFrequencyManagerInterface;
import com.callezo.android.graph.androidgraph.MarkerManagerInterface;
import com.callezo.android.oscilloscope.R;
import com.callezo.android.oscilloscope.preferences.SignalPreferencesDriver;
import com.callezo.android.preferencehelper.preferences.BooleanPreference;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
class SignalPreferencesModule {

	@Provides
	@Named("signalPreferences")
	SharedPreferences provideSignalSharedPreferences(Activity activity) {
		// Runs on every request, but Android returns the same SharedPreferences object for a given
		// name within a process. MODE_PRIVATE limits the file to this app.
		return activity.getSharedPreferences(activity.getString(R.string.signal_preferences_key), Context.MODE_PRIVATE);
	}

	@Provides
	@Singleton
    SignalPreferencesDriver provideSignalPreferencesDriver(Activity activity,
														   Resources resources,
														   InputModule.InputManager inputManager,
														   final AverageFrequencyManagerInterface averageFrequencyManagerInterface,
														   final MarkerManagerInterface markerManagerInterface) {
		return new SignalPreferencesDriver(activity, resources, inputManager, averageFrequencyManagerInterface, markerManagerInterface);
	}

	@Provides
	@Named("showMarkers")
    BooleanPreference providesShowMarkers(Activity activity, @Named("signalPreferences") SharedPreferences sharedPreferences) {
		final String key = activity.getString(R.string.signal_show_markers_key_preference);
		final boolean defaultValue = activity.getResources().getBoolean(R.bool.signal_show_markers_default_value_preference);
		return new BooleanPreference(sharedPreferences, key, defaultValue);
	}

	@Provides
	@Named("showAverageFrequency")
    BooleanPreference providesShowAverageFrequency(Activity activity, @Named("signalPreferences") SharedPreferences sharedPreferences) {
		final String key = activity.getString(R.string.signal_show_average_frequency_key_preference);
		final boolean defaultValue = activity.getResources().getBoolean(R.bool.signal_show_average_frequency_default_value_preference);
		return new BooleanPreference(sharedPreferences, key, defaultValue);
	}

}
