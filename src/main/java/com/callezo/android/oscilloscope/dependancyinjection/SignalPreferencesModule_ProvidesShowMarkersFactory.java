/*
 * Supplies the showMarkers boolean preference. get takes an Activity and a SharedPreferences
 * instance from their providers and passes both to SignalPreferencesModule.providesShowMarkers,
 * which reads the key and default from the Activity's resources. A null result throws
 * NullPointerException; the proxy method returns the module's value without that check. Apart from
 * the module method it calls, this class does the same work as the showAverageFrequency factory.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;
import android.content.SharedPreferences;

import com.callezo.android.preferencehelper.preferences.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignalPreferencesModule_ProvidesShowMarkersFactory
		implements Factory<BooleanPreference> {
	private final SignalPreferencesModule module;

	private final Provider<Activity> activityProvider;

	/**
	 * Must yield the SharedPreferences bound as signalPreferences to match the module's parameter;
	 * this class accepts any SharedPreferences.
	 */
	private final Provider<SharedPreferences> sharedPreferencesProvider;

	public SignalPreferencesModule_ProvidesShowMarkersFactory(
			SignalPreferencesModule module,
			Provider<Activity> activityProvider,
			Provider<SharedPreferences> sharedPreferencesProvider) {
		this.module = module;
		this.activityProvider = activityProvider;
		this.sharedPreferencesProvider = sharedPreferencesProvider;
	}

	@Override
	public BooleanPreference get() {
		// Runs the module method afresh on each call, so two injections receive separate wrappers
		// backed by the same stored value.
		return Preconditions.checkNotNull(
				module.providesShowMarkers(activityProvider.get(), sharedPreferencesProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<BooleanPreference> create(
			SignalPreferencesModule module,
			Provider<Activity> activityProvider,
			Provider<SharedPreferences> sharedPreferencesProvider) {
		return new SignalPreferencesModule_ProvidesShowMarkersFactory(
				module, activityProvider, sharedPreferencesProvider);
	}

	/**
	 * This method simply returns the proxy instance of {@link Provides @Provides} method {@link SignalPreferencesModule#providesShowMarkers(Activity, SharedPreferences)} without any further action.
	 */
	public static BooleanPreference proxyProvidesShowMarkers(
			SignalPreferencesModule instance,
			Activity activity,
			SharedPreferences sharedPreferences) {
		return instance.providesShowMarkers(activity, sharedPreferences);
	}
}
