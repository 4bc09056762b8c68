/*
 * Builds a SignalPreferencesDriver for Dagger by resolving the activity, resources, input manager,
 * average-frequency manager and marker manager from their providers. It hands them, with the
 * module, to SignalPreferencesModule.provideSignalPreferencesDriver. Nothing is resolved at
 * construction time: get does all the work and refuses a null driver. create wraps the constructor
 * behind the Factory interface, and proxyProvideSignalPreferencesDriver calls the module method
 * with ready-made values and no null check. The class caches nothing, and the module method
 * creates the driver with new, so each get call yields a new driver.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;
import android.content.res.Resources;

import com.callezo.android.graph.androidgraph.AverageFrequencyManagerInterface;
import com.callezo.android.graph.androidgraph.MarkerManagerInterface;
import com.callezo.android.oscilloscope.preferences.SignalPreferencesDriver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignalPreferencesModule_ProvideSignalPreferencesDriverFactory implements Factory<SignalPreferencesDriver> {
    /**
     * The module instance whose provideSignalPreferencesDriver method builds the result; it is
     * fixed for the life of this factory.
     */
    private final SignalPreferencesModule module;

    private final Provider<Activity> activityProvider;

    private final Provider<Resources> resourcesProvider;

    /**
     * The same InputModule.InputManager type that the touch-listener and trigger-driver factories
     * consume, so the driver works alongside them on input handling.
     */
    private final Provider<InputModule.InputManager> inputManagerProvider;

    private final Provider<AverageFrequencyManagerInterface> averageFrequencyManagerInterfaceProvider;

    private final Provider<MarkerManagerInterface> markerManagerInterfaceProvider;

    /**
     * Stores references only. A null provider is not detected here, only when get dereferences it.
     */
    public SignalPreferencesModule_ProvideSignalPreferencesDriverFactory(SignalPreferencesModule module,
                                                                         Provider<Activity> activityProvider,
                                                                         Provider<Resources> resourcesProvider,
                                                                         Provider<InputModule.InputManager> inputManagerProvider,
                                                                         Provider<AverageFrequencyManagerInterface> averageFrequencyManagerInterfaceProvider,
                                                                         Provider<MarkerManagerInterface> markerManagerInterfaceProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.resourcesProvider = resourcesProvider;
        this.inputManagerProvider = inputManagerProvider;
        this.averageFrequencyManagerInterfaceProvider = averageFrequencyManagerInterfaceProvider;
        this.markerManagerInterfaceProvider = markerManagerInterfaceProvider;
    }

    @Override
    public SignalPreferencesDriver get() {
        // All five providers are called on every get, in argument order, so each call pays their
        // cost again before the module constructs a fresh driver. checkNotNull throws
        // NullPointerException with the text below if the module ever returned null.
        return Preconditions.checkNotNull(module.provideSignalPreferencesDriver(
                activityProvider.get(), resourcesProvider.get(), inputManagerProvider.get(),
                averageFrequencyManagerInterfaceProvider.get(), markerManagerInterfaceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor, returned as the Factory interface.
     */
    public static Factory<SignalPreferencesDriver> create(SignalPreferencesModule module,
                                                          Provider<Activity> activityProvider,
                                                          Provider<Resources> resourcesProvider,
                                                          Provider<InputModule.InputManager> inputManagerProvider,
                                                          Provider<AverageFrequencyManagerInterface> averageFrequencyManagerInterfaceProvider,
                                                          Provider<MarkerManagerInterface> markerManagerInterfaceProvider) {
        return new SignalPreferencesModule_ProvideSignalPreferencesDriverFactory(module, activityProvider, resourcesProvider,
                inputManagerProvider, averageFrequencyManagerInterfaceProvider, markerManagerInterfaceProvider);
    }

    /**
     * This method simply returns the proxy instance of {@link Provides @Provides} method {@link SignalPreferencesModule#provideSignalPreferencesDriver(Activity, Resources, InputModule.InputManager, AverageFrequencyManagerInterface, MarkerManagerInterface)} without any further action.
     */
    public static SignalPreferencesDriver proxyProvideSignalPreferencesDriver(
            SignalPreferencesModule instance,
            Activity activity,
            Resources resources,
            InputModule.InputManager manager,
            AverageFrequencyManagerInterface averageFrequencyManagerInterface,
            MarkerManagerInterface markerManagerInterface) {
        // The caller supplies every argument directly, including which input manager instance the
        // driver sees, and no null check is applied.
        return instance.provideSignalPreferencesDriver(activity, resources, manager, averageFrequencyManagerInterface, markerManagerInterface);
    }
}
