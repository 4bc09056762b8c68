/*
 * Supplies the hold-off IntegerPreference. get pulls an Activity and a SharedPreferences instance
 * from their providers and passes both to TriggerPreferencesModule.providesHoldOff, which reads
 * the key from a string resource and the default from an integer resource. A null result throws
 * NullPointerException; the proxy method hands back the module's value unchecked.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;
import android.content.SharedPreferences;

import com.callezo.android.preferencehelper.preferences.IntegerPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TriggerPreferencesModule_ProvidesHoldOffFactory
		implements Factory<IntegerPreference> {
	private final TriggerPreferencesModule module;

	private final Provider<Activity> activityProvider;

	/**
	 * Expected to yield the SharedPreferences bound as TriggerPreferences; this class accepts any
	 * SharedPreferences and cannot tell which file it gets.
	 */
	private final Provider<SharedPreferences> sharedPreferencesProvider;

	public TriggerPreferencesModule_ProvidesHoldOffFactory(
			TriggerPreferencesModule module,
			Provider<Activity> activityProvider,
			Provider<SharedPreferences> sharedPreferencesProvider) {
		this.module = module;
		this.activityProvider = activityProvider;
		this.sharedPreferencesProvider = sharedPreferencesProvider;
	}

	@Override
	public IntegerPreference get() {
		// Both providers are resolved each time, so every get returns a new wrapper, while the
		// stored hold-off value lives in the shared file.
		return Preconditions.checkNotNull(
				module.providesHoldOff(activityProvider.get(), sharedPreferencesProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<IntegerPreference> create(
			TriggerPreferencesModule module,
			Provider<Activity> activityProvider,
			Provider<SharedPreferences> sharedPreferencesProvider) {
		return new TriggerPreferencesModule_ProvidesHoldOffFactory(
				module, activityProvider, sharedPreferencesProvider);
	}

	/**
	 * This method simply returns the proxy instance of {@link Provides @Provides} method {@link TriggerPreferencesModule#providesHoldOff(Activity, SharedPreferences)} without any further action.
	 */
	public static IntegerPreference proxyProvidesHoldOff(
			TriggerPreferencesModule instance,
			Activity activity,
			SharedPreferences sharedPreferences) {
		return instance.providesHoldOff(activity, sharedPreferences);
	}
}
