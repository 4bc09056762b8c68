/*
 * Implements ActivityComponent by turning module factories into providers once, at construction,
 * and injecting an Oscilloscope through one members injector built from them. The Builder collects
 * modules. build() requires the graph manager, input and activity modules, defaults the drawer
 * layout module, and ignores the application module. Only the input manager and touch listener
 * providers are wrapped in DoubleCheck, so each yields one shared instance per component. Every
 * other provider calls its module method again on each request. initialize must assign each
 * provider before any factory that takes it, which fixes the order of its assignments.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;
import android.content.SharedPreferences;

import com.callezo.android.graph.androidgraph.AverageFrequencyManagerInterface;
import com.callezo.android.graph.androidgraph.BackgroundManagerInterface;
import com.callezo.android.graph.androidgraph.GraphViewInterface;
import com.callezo.android.graph.androidgraph.MarkerManagerInterface;
import com.callezo.android.graph.androidgraph.SignalManagerInterface;
import com.callezo.android.graph.graphuserinput.TouchInput;
import com.callezo.android.oscilloscope.Oscilloscope;
import com.callezo.android.oscilloscope.Oscilloscope_MembersInjector;
import com.callezo.android.oscilloscope.drawer.DrawerLayoutManager;
import com.callezo.android.oscilloscope.touchinput.OscilloscopeTouchInput;
import com.callezo.android.preferencehelper.preferences.BooleanPreference;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  private Provider<DrawerLayoutManager> providesDrawerLayoutManagerProvider;

  private Provider<GraphViewInterface> providesGraphViewProvider;

  private Provider<MarkerManagerInterface> providesMarkerManagerInterfaceProvider;

  private Provider<BackgroundManagerInterface> providesBackgroundManagerInterfaceProvider;

  private Provider<AverageFrequencyManagerInterface> providesAverageFrequencyManagerInterfaceProvider;

  private Provider<SignalManagerInterface> providesSignalManagerInterfaceProvider;

  /**
   * Cached by DoubleCheck, so the touch listener and the Oscilloscope receive the same
   * InputManager instance.
   */
  private Provider<InputModule.InputManager> providesInputManagerProvider;

  private Provider<Activity> providesActivityProvider;

  /**
   * Also cached, so repeated injections of the Oscilloscope get one touch listener per component.
   */
  private Provider<TouchInput.TouchListener> provideTouchInputListenerProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<BooleanPreference> providesStoragePermissionGrantedProvider;

  private Provider<BooleanPreference> providesPaidApplicationProvider;

  /**
   * Built once from ten providers and reused by every inject(Oscilloscope) call.
   */
  private MembersInjector<Oscilloscope> oscilloscopeMembersInjector;

  /**
   * Private, so a component exists only through Builder.build(), after the module checks there.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The graph view, marker, background and signal providers must exist before the touch listener
    // factory, which takes all four; the average frequency provider is used only by the
    // Oscilloscope injector.
    this.providesGraphViewProvider =
        GraphManagerModule_ProvidesGraphViewFactory.create(builder.graphManagerModule);
    this.providesMarkerManagerInterfaceProvider =
        GraphManagerModule_ProvidesMarkerManagerInterfaceFactory.create(
            builder.graphManagerModule);
    this.providesBackgroundManagerInterfaceProvider =
        GraphManagerModule_ProvidesBackgroundManagerInterfaceFactory.create(
            builder.graphManagerModule);
    this.providesAverageFrequencyManagerInterfaceProvider =
        GraphManagerModule_ProvidesAverageFrequencyManagerInterfaceFactory.create(
            builder.graphManagerModule);
    this.providesSignalManagerInterfaceProvider =
        GraphManagerModule_ProvidesSignalManagerInterfaceFactory.create(
            builder.graphManagerModule);
    // DoubleCheck keeps the first InputManager built from the input module and returns it for
    // every later request.
    this.providesInputManagerProvider =
        DoubleCheck.provider(InputModule_ProvidesInputManagerFactory.create(builder.inputModule));
    // Assigned before the touch listener, drawer layout and preference factories, since each of
    // them takes it.
    this.providesActivityProvider = ActivityModule_ProvidesActivityFactory.create(builder.activityModule);
    // Takes the providers assigned above; moving this earlier would hand the factory a null field
    // in their place.
    this.provideTouchInputListenerProvider =
        DoubleCheck.provider(
            InputModule_ProvideTouchInputListenerFactory.create(
                builder.inputModule,
                providesActivityProvider,
                providesGraphViewProvider,
                providesSignalManagerInterfaceProvider,
                providesMarkerManagerInterfaceProvider,
                providesBackgroundManagerInterfaceProvider,
                providesInputManagerProvider));
    // builder.drawerLayoutModule cannot be null here, because build() fills in a default.
    this.providesDrawerLayoutManagerProvider =
        DrawerLayoutModule_ProvidesDrawerLayoutManagerFactory.create(
            builder.drawerLayoutModule, providesActivityProvider);
    // Unscoped, so each preference request below resolves the default preferences again.
    this.providesSharedPreferencesProvider =
       ActivityModule_ProvidesSharedPreferencesFactory.create(builder.activityModule, providesActivityProvider);

    // Both preference factories share the activity and SharedPreferences providers and differ only
    // in the module method they call.
    this.providesStoragePermissionGrantedProvider =
       ActivityModule_ProvidesStoragePermissionGrantedFactory.create(builder.activityModule, providesActivityProvider, providesSharedPreferencesProvider);

    this.providesPaidApplicationProvider =
       ActivityModule_ProvidesPaidApplicationFactory.create(builder.activityModule, providesActivityProvider, providesSharedPreferencesProvider);


    // Arguments must follow the parameter order of Oscilloscope_MembersInjector.create; the two
    // BooleanPreference providers share a type, so swapping them would still compile.
    this.oscilloscopeMembersInjector =
        Oscilloscope_MembersInjector.create(
            providesGraphViewProvider,
            providesMarkerManagerInterfaceProvider,
            providesBackgroundManagerInterfaceProvider,
            providesAverageFrequencyManagerInterfaceProvider,
            providesSignalManagerInterfaceProvider,
            providesInputManagerProvider,
            provideTouchInputListenerProvider,
            providesDrawerLayoutManagerProvider,
            providesStoragePermissionGrantedProvider,
            providesPaidApplicationProvider
            );
  }

  @Override
  public void inject(Oscilloscope oscilloscope) {
    oscilloscopeMembersInjector.injectMembers(oscilloscope);
  }

  @Override
  public void inject(OscilloscopeTouchInput oscilloscopeTouchInput) {
    // No members are filled in: the touch input object receives nothing from this component.
    MembersInjectors.noOp().injectMembers(oscilloscopeTouchInput);
  }

  /**
   * Collects modules through setters; each setter rejects null with NullPointerException and
   * returns the builder for chaining.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private InputModule inputModule;

    private GraphManagerModule graphManagerModule;

    private DrawerLayoutModule drawerLayoutModule;

    private Builder() {}

    public ActivityComponent build() {
      // The checks run in this order, so when several modules are missing, the graph manager is
      // reported before the input, and the input before the activity.
      if (graphManagerModule == null) {
        throw new IllegalStateException(
            GraphManagerModule.class.getCanonicalName() + " must be set");
      }
      if (inputModule == null) {
        throw new IllegalStateException(InputModule.class.getCanonicalName() + " must be set");
      }
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      // The drawer layout module is built with no arguments, so it is the one module the builder
      // can supply itself.
      if (drawerLayoutModule == null) {
        this.drawerLayoutModule = new DrawerLayoutModule();
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * Accepts an ApplicationModule for callers like BaseActivity but only null-checks it; nothing
     * wired in initialize reads it.
     */
    @Deprecated
    public Builder applicationModule(ApplicationModule applicationModule) {
      Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Required by build(); its activity backs the activity, preferences and drawer layout
     * providers.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder inputModule(InputModule inputModule) {
      this.inputModule = Preconditions.checkNotNull(inputModule);
      return this;
    }

    public Builder graphManagerModule(GraphManagerModule graphManagerModule) {
      this.graphManagerModule = Preconditions.checkNotNull(graphManagerModule);
      return this;
    }

    public Builder drawerLayoutModule(DrawerLayoutModule drawerLayoutModule) {
      this.drawerLayoutModule = Preconditions.checkNotNull(drawerLayoutModule);
      return this;
    }
  }
}
