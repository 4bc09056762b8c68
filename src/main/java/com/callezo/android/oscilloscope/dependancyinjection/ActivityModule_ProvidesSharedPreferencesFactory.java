/*
 * Exposes ActivityModule.providesSharedPreferences as a Factory. Each get() fetches the activity
 * from its provider and passes it to the module. DaggerActivityComponent feeds this factory into
 * both BooleanPreference factories.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidesSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final ActivityModule module;

  private final Provider<Activity> activityProvider;

  public ActivityModule_ProvidesSharedPreferencesFactory(
      ActivityModule module, Provider<Activity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public SharedPreferences get() {
    // Unscoped: every get() calls the module again, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesSharedPreferences(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      ActivityModule module, Provider<Activity> activityProvider) {
    return new ActivityModule_ProvidesSharedPreferencesFactory(module, activityProvider);
  }

  /**
   * Direct module call with a caller-supplied activity and no null check.
   */
  public static SharedPreferences proxyProvidesSharedPreferences(
      ActivityModule instance, Activity activity) {
    return instance.providesSharedPreferences(activity);
  }
}
