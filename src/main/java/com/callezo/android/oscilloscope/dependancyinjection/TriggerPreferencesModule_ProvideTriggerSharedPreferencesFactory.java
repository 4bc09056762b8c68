/*
 * Opens the trigger SharedPreferences file for Dagger. get fetches an Activity from its provider,
 * passes it to TriggerPreferencesModule.provideTriggerSharedPreferences, and throws
 * NullPointerException on a null result. create and the constructor only store the module and
 * provider. The proxy method calls the module directly with no null check.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TriggerPreferencesModule_ProvideTriggerSharedPreferencesFactory
		implements Factory<SharedPreferences> {
	private final TriggerPreferencesModule module;

	private final Provider<Activity> activityProvider;

	public TriggerPreferencesModule_ProvideTriggerSharedPreferencesFactory(
			TriggerPreferencesModule module, Provider<Activity> activityProvider) {
		this.module = module;
		this.activityProvider = activityProvider;
	}

	@Override
	public SharedPreferences get() {
		// The activity is looked up on every call, and the module then asks Android for the file
		// named by the trigger preferences resource.
		return Preconditions.checkNotNull(
				module.provideTriggerSharedPreferences(activityProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<SharedPreferences> create(
			TriggerPreferencesModule module, Provider<Activity> activityProvider) {
		return new TriggerPreferencesModule_ProvideTriggerSharedPreferencesFactory(
				module, activityProvider);
	}

	/**
	 * This method simply returns the proxy instance of {@link Provides @Provides} method {@link TriggerPreferencesModule#provideTriggerSharedPreferences(Activity)} without any further action.
	 */
	public static SharedPreferences proxyProvideTriggerSharedPreferences(
			TriggerPreferencesModule instance,
			Activity activity) {
		return instance.provideTriggerSharedPreferences(activity);
	}
}
