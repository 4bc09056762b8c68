/*
 * Adapts GraphManagerModule's background-manager binding to a Factory that asks the module again
 * on each get() and caches nothing.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import com.callezo.android.graph.androidgraph.BackgroundManagerInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GraphManagerModule_ProvidesBackgroundManagerInterfaceFactory
    implements Factory<BackgroundManagerInterface> {
  private final GraphManagerModule module;

  public GraphManagerModule_ProvidesBackgroundManagerInterfaceFactory(
      GraphManagerModule module) {
    this.module = module;
  }

  @Override
  public BackgroundManagerInterface get() {
    // A null from the GraphManager getter turns into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providesBackgroundManagerInterface(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BackgroundManagerInterface> create(GraphManagerModule module) {
    return new GraphManagerModule_ProvidesBackgroundManagerInterfaceFactory(module);
  }

  /** Proxies {@link GraphManagerModule#providesBackgroundManagerInterface()}. */
  public static BackgroundManagerInterface proxyProvidesBackgroundManagerInterface(
      GraphManagerModule instance) {
    // Skips the null check that get() applies and returns whatever the module gives, null
    // included.
    return instance.providesBackgroundManagerInterface();
  }
}
