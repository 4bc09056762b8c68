/*
 * Runs the two preference providers of ActivityModule as injection methods. injectMembers takes an
 * activity and SharedPreferences from its providers and calls each provider method on the given
 * module. The values those methods return are discarded. The static helpers run one such call at a
 * time, with providers the caller passes in.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityModule_MembersInjector implements MembersInjector<ActivityModule> {
  /**
   * Queried afresh for every provider call, so an unscoped provider may hand out a new activity
   * reference each time.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityModule_MembersInjector(
      Provider<Activity> activityProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.activityProvider = activityProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivityModule> create(
      Provider<Activity> activityProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityModule_MembersInjector(activityProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ActivityModule instance) {
    // A null module fails at once with a clear message, before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Storage permission runs first, then paid application; each call fetches its own activity and
    // preferences from the providers.
    injectProvidesStoragePermissionGranted(
        instance, activityProvider, sharedPreferencesProvider);
    injectProvidesPaidApplication(instance, activityProvider, sharedPreferencesProvider);
  }

  public static void injectProvidesStoragePermissionGranted(
      ActivityModule instance,
      Provider<Activity> activityProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // The BooleanPreference returned by the module is dropped; only the effects of building it
    // remain.
    instance.providesStoragePermissionGranted(activityProvider.get(), sharedPreferencesProvider.get());
  }

  public static void injectProvidesPaidApplication(
      ActivityModule instance,
      Provider<Activity> activityProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Same pattern as the storage helper: both arguments are pulled from the providers at call
    // time, not captured earlier.
    instance.providesPaidApplication(activityProvider.get(), sharedPreferencesProvider.get());
  }
}
