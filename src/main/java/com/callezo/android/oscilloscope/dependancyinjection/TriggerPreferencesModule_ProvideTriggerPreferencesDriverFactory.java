/*
 * Builds a TriggerPreferencesDriver for Dagger. get resolves the activity, input manager and
 * signal manager from their providers and hands them, with the module, to
 * TriggerPreferencesModule.provideTriggerPreferencesDriver, throwing NullPointerException if the
 * result is null. The constructor only stores references, and create is a static shortcut
 * returning the Factory interface. proxyProvideTriggerPreferencesDriver calls the module method
 * directly without the null check. The class keeps no cached driver, so each get call constructs a
 * new one.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;

import com.callezo.android.graph.androidgraph.SignalManagerInterface;
import com.callezo.android.oscilloscope.preferences.TriggerPreferencesDriver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TriggerPreferencesModule_ProvideTriggerPreferencesDriverFactory
		implements Factory<TriggerPreferencesDriver> {
	private final TriggerPreferencesModule module;

	private final Provider<Activity> activityProvider;

	private final Provider<InputModule.InputManager> inputManagerProvider;

	/**
	 * Resolved on every get call; the driver receives whatever instance this provider yields at
	 * that moment.
	 */
	private final Provider<SignalManagerInterface> signalManagerInterfaceProvider;

	public TriggerPreferencesModule_ProvideTriggerPreferencesDriverFactory(
			TriggerPreferencesModule module,
			Provider<Activity> activityProvider,
			Provider<InputModule.InputManager> inputManagerProvider,
			Provider<SignalManagerInterface> signalManagerInterfaceProvider) {
		// Stores the providers without checking them for null; a missing dependency surfaces only
		// when get runs.
		this.module = module;
		this.activityProvider = activityProvider;
		this.inputManagerProvider = inputManagerProvider;
		this.signalManagerInterfaceProvider = signalManagerInterfaceProvider;
	}

	@Override
	public TriggerPreferencesDriver get() {
		// Arguments are evaluated left to right, so the activity provider runs first. An exception
		// from any provider stops the call before the driver is built.
		return Preconditions.checkNotNull(
				module.provideTriggerPreferencesDriver(
						activityProvider.get(),
						inputManagerProvider.get(),
						signalManagerInterfaceProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<TriggerPreferencesDriver> create(
			TriggerPreferencesModule module,
			Provider<Activity> activityProvider,
			Provider<InputModule.InputManager> inputManagerProvider,
			Provider<SignalManagerInterface> signalManagerInterfaceProvider) {
		return new TriggerPreferencesModule_ProvideTriggerPreferencesDriverFactory(
				module, activityProvider, inputManagerProvider, signalManagerInterfaceProvider);
	}

	/**
	 * This method simply returns the proxy instance of {@link Provides @Provides} method {@link TriggerPreferencesModule#provideTriggerPreferencesDriver(Activity, InputModule.InputManager, SignalManagerInterface)} without any further action.
	 */
	public static TriggerPreferencesDriver proxyProvideTriggerPreferencesDriver(
			TriggerPreferencesModule instance,
			Activity activity,
			InputModule.InputManager inputManager,
			SignalManagerInterface signalManagerInterface) {
		// Uses the caller's argument values as given, so no provider is consulted and a null
		// driver would pass through.
		return instance.provideTriggerPreferencesDriver(activity, inputManager, signalManagerInterface);
	}
}
