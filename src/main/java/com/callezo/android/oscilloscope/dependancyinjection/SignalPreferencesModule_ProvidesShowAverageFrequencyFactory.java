/*
 * Supplies the showAverageFrequency boolean preference. get pulls an Activity, used for resource
 * lookups, and a SharedPreferences instance from their providers and passes both to
 * SignalPreferencesModule.providesShowAverageFrequency. The SharedPreferences provider should be
 * the one bound under the signalPreferences name, because the module method expects that file, but
 * this class does not check which file it receives. A null result is rejected; the proxy method
 * skips that check.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;
import android.content.SharedPreferences;

import com.callezo.android.preferencehelper.preferences.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignalPreferencesModule_ProvidesShowAverageFrequencyFactory
		implements Factory<BooleanPreference> {
	private final SignalPreferencesModule module;

	private final Provider<Activity> activityProvider;

	/**
	 * Typed only as SharedPreferences; the qualifier that selects the signal file is not visible
	 * in this class.
	 */
	private final Provider<SharedPreferences> sharedPreferencesProvider;

	public SignalPreferencesModule_ProvidesShowAverageFrequencyFactory(
			SignalPreferencesModule module,
			Provider<Activity> activityProvider,
			Provider<SharedPreferences> sharedPreferencesProvider) {
		this.module = module;
		this.activityProvider = activityProvider;
		this.sharedPreferencesProvider = sharedPreferencesProvider;
	}

	@Override
	public BooleanPreference get() {
		// Both providers are resolved on every call, so each get builds a new BooleanPreference
		// over the same key and default.
		return Preconditions.checkNotNull(
				module.providesShowAverageFrequency(
						activityProvider.get(), sharedPreferencesProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<BooleanPreference> create(
			SignalPreferencesModule module,
			Provider<Activity> activityProvider,
			Provider<SharedPreferences> sharedPreferencesProvider) {
		return new SignalPreferencesModule_ProvidesShowAverageFrequencyFactory(
				module, activityProvider, sharedPreferencesProvider);
	}

	/**
	 * This method simply returns the proxy instance of {@link Provides @Provides} method {@link SignalPreferencesModule#providesShowAverageFrequency(Activity, SharedPreferences)} without any further action.
	 */
	public static BooleanPreference proxyProvidesShowAverageFrequency(
			SignalPreferencesModule instance,
			Activity activity,
			SharedPreferences sharedPreferences) {
		return instance.providesShowAverageFrequency(activity, sharedPreferences);
	}
}
