/*
 * Adapts GraphManagerModule's average-frequency binding to a Factory that defers to the module on
 * every get() and never caches the result.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import com.callezo.android.graph.androidgraph.AverageFrequencyManagerInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GraphManagerModule_ProvidesAverageFrequencyManagerInterfaceFactory
    implements Factory<AverageFrequencyManagerInterface> {
  private final GraphManagerModule module;

  public GraphManagerModule_ProvidesAverageFrequencyManagerInterfaceFactory(
      GraphManagerModule module) {
    this.module = module;
  }

  @Override
  public AverageFrequencyManagerInterface get() {
    // If the GraphManager getter yields null, this throws NullPointerException with the message
    // below instead of passing null on.
    return Preconditions.checkNotNull(
        module.providesAverageFrequencyManagerInterface(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * DaggerPreferencesComponent calls this once in initialize() and feeds the factory to the signal
   * preferences driver.
   */
  public static Factory<AverageFrequencyManagerInterface> create(GraphManagerModule module) {
    return new GraphManagerModule_ProvidesAverageFrequencyManagerInterfaceFactory(module);
  }

  /**
   * Proxies {@link GraphManagerModule#providesAverageFrequencyManagerInterface()}.
   */
  public static AverageFrequencyManagerInterface proxyProvidesAverageFrequencyManagerInterface(
      GraphManagerModule instance) {
    return instance.providesAverageFrequencyManagerInterface();
  }
}
