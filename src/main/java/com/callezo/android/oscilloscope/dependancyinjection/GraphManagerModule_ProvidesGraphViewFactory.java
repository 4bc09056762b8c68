/*
 * Wraps GraphManagerModule.providesGraphView() in a Factory that reads the GraphManager's graph
 * view again on each get().
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import com.callezo.android.graph.androidgraph.GraphViewInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GraphManagerModule_ProvidesGraphViewFactory
    implements Factory<GraphViewInterface> {
  private final GraphManagerModule module;

  public GraphManagerModule_ProvidesGraphViewFactory(GraphManagerModule module) {
    this.module = module;
  }

  @Override
  public GraphViewInterface get() {
    // A null graph view is rejected with NullPointerException and this message instead of being
    // handed to a consumer.
    return Preconditions.checkNotNull(
        module.providesGraphView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GraphViewInterface> create(GraphManagerModule module) {
    return new GraphManagerModule_ProvidesGraphViewFactory(module);
  }

  /** Proxies {@link GraphManagerModule#providesGraphView()}. */
  public static GraphViewInterface proxyProvidesGraphView(GraphManagerModule instance) {
    // Returns the module's value without that null check.
    return instance.providesGraphView();
  }
}
