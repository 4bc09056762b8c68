/*
 * Opens the signal SharedPreferences file for Dagger. get asks the activity provider for an
 * Activity, passes it to SignalPreferencesModule.provideSignalSharedPreferences, and throws if the
 * result is null. create is a static alternative to the constructor. The proxy method calls the
 * module directly without the null check.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignalPreferencesModule_ProvideSignalSharedPreferencesFactory implements Factory<SharedPreferences> {
    private final SignalPreferencesModule module;

    private final Provider<Activity> activityProvider;

    public SignalPreferencesModule_ProvideSignalSharedPreferencesFactory(SignalPreferencesModule module,
                                                                         Provider<Activity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public SharedPreferences get() {
        // The activity is fetched on each call rather than captured in the constructor. If the
        // provider later yields a different Activity, that Activity is the context used to open
        // the file.
        return Preconditions.checkNotNull(module.provideSignalSharedPreferences(activityProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SharedPreferences> create(SignalPreferencesModule module, Provider<Activity> activityProvider) {
        return new SignalPreferencesModule_ProvideSignalSharedPreferencesFactory(module, activityProvider);
    }

    /**
     * This method simply returns the proxy instance of {@link Provides @Provides} method {@link SignalPreferencesModule#provideSignalSharedPreferences(Activity)} without any further action.
     */
    public static SharedPreferences proxyProvideSignalSharedPreferences(
            SignalPreferencesModule instance,
            Activity activity) {
        return instance.provideSignalSharedPreferences(activity);
    }
}
