/*
 * Adapts ActivityModule.providesPaidApplication into a Factory. Every get() resolves an activity
 * and SharedPreferences from the held providers, calls the module, and rejects a null result.
 * DaggerActivityComponent builds one through create and passes it to the Oscilloscope members
 * injector. The static proxy calls the module directly with arguments the caller supplies.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;
import android.content.SharedPreferences;

import com.callezo.android.preferencehelper.preferences.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidesPaidApplicationFactory
    implements Factory<BooleanPreference> {
  /**
   * The same module instance given to the component builder, so the provider method runs against
   * the activity that module was built with.
   */
  private final ActivityModule module;

  private final Provider<Activity> activityProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityModule_ProvidesPaidApplicationFactory(
      ActivityModule module,
      Provider<Activity> activityProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BooleanPreference get() {
    // Nothing is cached: each get() builds a new BooleanPreference, and a null from the module
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesPaidApplication(activityProvider.get(), sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BooleanPreference> create(
      ActivityModule module,
      Provider<Activity> activityProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityModule_ProvidesPaidApplicationFactory(
        module, activityProvider, sharedPreferencesProvider);
  }

  /**
   * Bypasses both providers and the null check; the caller supplies the activity and preferences
   * and receives whatever the module returns.
   */
  public static BooleanPreference proxyProvidesPaidApplication(
      ActivityModule instance, Activity activity, SharedPreferences sharedPreferences) {
    return instance.providesPaidApplication(activity, sharedPreferences);
  }
}
