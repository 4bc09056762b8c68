/*
 * Supplies the StringPreference built by TriggerPreferencesModule.providesSignalRunningType to
 * Dagger. Every get() obtains an Activity and a SharedPreferences from its two providers, runs the
 * module method with them and throws a NullPointerException if the result is null. create() and
 * the constructor only store the module and providers. proxyProvidesSignalRunningType runs the
 * same module method with arguments the caller passes, skipping both providers and the null check.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;
import android.content.SharedPreferences;

import com.callezo.android.preferencehelper.preferences.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TriggerPreferencesModule_ProvidesSignalRunningTypeFactory
		implements Factory<StringPreference> {
	private final TriggerPreferencesModule module;

	private final Provider<Activity> activityProvider;

	private final Provider<SharedPreferences> sharedPreferencesProvider;

	public TriggerPreferencesModule_ProvidesSignalRunningTypeFactory(
			TriggerPreferencesModule module,
			Provider<Activity> activityProvider,
			Provider<SharedPreferences> sharedPreferencesProvider) {
		this.module = module;
		this.activityProvider = activityProvider;
		this.sharedPreferencesProvider = sharedPreferencesProvider;
	}

	@Override
	public StringPreference get() {
		// Java evaluates arguments left to right, so the activity provider is asked before the
		// SharedPreferences provider on each call.
		return Preconditions.checkNotNull(
				module.providesSignalRunningType(activityProvider.get(), sharedPreferencesProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<StringPreference> create(
			TriggerPreferencesModule module,
			Provider<Activity> activityProvider,
			Provider<SharedPreferences> sharedPreferencesProvider) {
		return new TriggerPreferencesModule_ProvidesSignalRunningTypeFactory(
				module, activityProvider, sharedPreferencesProvider);
	}

	/**
	 * This method simply returns the proxy instance of {@link Provides @Provides} method {@link TriggerPreferencesModule#providesSignalRunningType(Activity, SharedPreferences)} without any further action.
	 */
	public static StringPreference proxyProvidesSignalRunningType(
			TriggerPreferencesModule instance,
			Activity activity,
			SharedPreferences sharedPreferences) {
		return instance.providesSignalRunningType(activity, sharedPreferences);
	}
}
