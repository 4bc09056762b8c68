/*
 * Adapts ApplicationModule.providesApplications into a Factory. get() returns the application held
 * by the module and fails with NullPointerException if that field is null.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesApplicationsFactory
    implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesApplicationsFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // Delegates on every call; nothing is stored in the factory besides the module.
    return Preconditions.checkNotNull(
        module.providesApplications(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesApplicationsFactory(module);
  }

  /**
   * Same module call without the null check.
   */
  public static Application proxyProvidesApplications(ApplicationModule instance) {
    return instance.providesApplications();
  }
}
