/*
 * Assembles the objects used by the trigger and signal preference screens and their helpers from
 * six modules. Builder collects the modules and build() checks them. The private constructor then
 * runs initialize(), which turns each module method into a Provider and chains them so that later
 * providers pull from earlier ones. Each inject() overload hands its target to a members injector
 * built from those providers. The input manager and the two preference drivers are wrapped in
 * DoubleCheck, so within one component every injected object shares one instance of each; the
 * other providers go back to their module on every request.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.callezo.android.graph.androidgraph.AverageFrequencyManagerInterface;
import com.callezo.android.graph.androidgraph.MarkerManagerInterface;
import com.callezo.android.graph.androidgraph.SignalManagerInterface;
import com.callezo.android.oscilloscope.drawer.SignalFileAccess;
import com.callezo.android.oscilloscope.drawer.SignalFileAccess_MembersInjector;
import com.callezo.android.oscilloscope.drawer.SignalPreferences;
import com.callezo.android.oscilloscope.drawer.SignalPreferences_MembersInjector;
import com.callezo.android.oscilloscope.drawer.TriggerPreferences;
import com.callezo.android.oscilloscope.drawer.TriggerPreferences_MembersInjector;
import com.callezo.android.oscilloscope.preferences.SignalPreferencesDriver;
import com.callezo.android.oscilloscope.preferences.SignalPreferencesRecall;
import com.callezo.android.oscilloscope.preferences.SignalPreferencesRecall_MembersInjector;
import com.callezo.android.oscilloscope.preferences.TriggerPreferencesDriver;
import com.callezo.android.oscilloscope.preferences.TriggerPreferencesRecall;
import com.callezo.android.oscilloscope.preferences.TriggerPreferencesRecall_MembersInjector;
import com.callezo.android.preferencehelper.preferences.BooleanPreference;
import com.callezo.android.preferencehelper.preferences.IntegerPreference;
import com.callezo.android.preferencehelper.preferences.StringPreference;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPreferencesComponent implements PreferencesComponent {
  /**
   * Asks ActivityModule on every get(). It feeds both drivers, both SharedPreferences providers,
   * the five preference providers and SignalFileAccess, so it is assigned first in initialize().
   */
  private Provider<Activity> providesActivityProvider;

  /**
   * Memoized through DoubleCheck, so this component's single InputManager reaches both drivers and
   * SignalFileAccess.
   */
  private Provider<InputModule.InputManager> providesInputManagerProvider;

  private Provider<SignalManagerInterface> providesSignalManagerInterfaceProvider;

  /**
   * Memoized, so a TriggerPreferences and a TriggerPreferencesRecall injected from this component
   * receive the same driver.
   */
  private Provider<TriggerPreferencesDriver> provideTriggerPreferencesDriverProvider;

  /**
   * Not memoized: each of the three trigger preference providers that asks for it makes the module
   * run again.
   */
  private Provider<SharedPreferences> provideTriggerSharedPreferencesProvider;

  private Provider<StringPreference> providesSignalRunningTypeProvider;

  private Provider<StringPreference> providesTriggerTypeProvider;

  private Provider<IntegerPreference> providesHoldOffProvider;

  private MembersInjector<TriggerPreferences> triggerPreferencesMembersInjector;

  private MembersInjector<TriggerPreferencesRecall> triggerPreferencesRecallMembersInjector;

  private Provider<Resources> providesResourcesProvider;

  private Provider<AverageFrequencyManagerInterface> providesAverageFrequencyManagerInterfaceProvider;

  private Provider<MarkerManagerInterface> providesMarkerManagerInterfaceProvider;

  /**
   * Memoized like the trigger driver, and shared by SignalPreferences and SignalPreferencesRecall.
   */
  private Provider<SignalPreferencesDriver> provideSignalPreferencesDriverProvider;

  private Provider<SharedPreferences> provideSignalSharedPreferencesProvider;

  private Provider<BooleanPreference> providesShowMarkersProvider;

  private Provider<BooleanPreference> providesShowAverageFrequencyProvider;

  private MembersInjector<SignalPreferences> signalPreferencesMembersInjector;

  private MembersInjector<SignalPreferencesRecall> signalPreferencesRecallMembersInjector;

  private MembersInjector<SignalFileAccess> signalFileAccessMembersInjector;

  /**
   * Reachable only through Builder.build(), which has already checked or defaulted every module
   * that initialize() reads.
   */
  private DaggerPreferencesComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider must be assigned before it is passed to a later factory, because the factories
   * keep the reference they are given. A provider that is still null at that point would stay null
   * inside the factory and fail on its first get().
   */
  private void initialize(final Builder builder) {
    this.providesActivityProvider =
        ActivityModule_ProvidesActivityFactory.create(builder.activityModule);
    // DoubleCheck caches the first InputManager the module returns and hands it back on every
    // later get(), locking so that concurrent first calls still share one instance.
    this.providesInputManagerProvider =
        DoubleCheck.provider(
            InputModule_ProvidesInputManagerFactory.create(builder.inputModule));
    this.providesSignalManagerInterfaceProvider =
        GraphManagerModule_ProvidesSignalManagerInterfaceFactory.create(builder.graphManagerModule);
    this.provideTriggerPreferencesDriverProvider =
        DoubleCheck.provider(
            TriggerPreferencesModule_ProvideTriggerPreferencesDriverFactory.create(
                builder.triggerPreferencesModule,
                providesActivityProvider,
                providesInputManagerProvider,
                providesSignalManagerInterfaceProvider));
    // This SharedPreferences provider and the activity provider both go to the running type,
    // trigger type and hold-off preferences below.
    this.provideTriggerSharedPreferencesProvider =
        TriggerPreferencesModule_ProvideTriggerSharedPreferencesFactory.create(
            builder.triggerPreferencesModule, providesActivityProvider);
    this.providesSignalRunningTypeProvider =
        TriggerPreferencesModule_ProvidesSignalRunningTypeFactory.create(
            builder.triggerPreferencesModule,
            providesActivityProvider,
            provideTriggerSharedPreferencesProvider);
    this.providesTriggerTypeProvider =
        TriggerPreferencesModule_ProvidesTriggerTypeFactory.create(
            builder.triggerPreferencesModule,
            providesActivityProvider,
            provideTriggerSharedPreferencesProvider);
    this.providesHoldOffProvider =
        TriggerPreferencesModule_ProvidesHoldOffFactory.create(
            builder.triggerPreferencesModule,
            providesActivityProvider,
            provideTriggerSharedPreferencesProvider);
    // Both trigger injectors take the same four providers, so the two targets see the same driver
    // but get freshly requested preference objects.
    this.triggerPreferencesMembersInjector =
        TriggerPreferences_MembersInjector.create(
            provideTriggerPreferencesDriverProvider,
            providesSignalRunningTypeProvider,
            providesTriggerTypeProvider,
            providesHoldOffProvider);
    this.triggerPreferencesRecallMembersInjector =
        TriggerPreferencesRecall_MembersInjector.create(
            provideTriggerPreferencesDriverProvider,
            providesSignalRunningTypeProvider,
            providesTriggerTypeProvider,
            providesHoldOffProvider);
    this.providesResourcesProvider =
        ApplicationModule_ProvidesResourcesFactory.create(builder.applicationModule);
    this.providesAverageFrequencyManagerInterfaceProvider =
        GraphManagerModule_ProvidesAverageFrequencyManagerInterfaceFactory.create(
            builder.graphManagerModule);
    this.providesMarkerManagerInterfaceProvider =
        GraphManagerModule_ProvidesMarkerManagerInterfaceFactory.create(
            builder.graphManagerModule);
    // Memoized. The signal driver also takes resources and the marker and average-frequency
    // managers, where the trigger driver takes the signal manager instead.
    this.provideSignalPreferencesDriverProvider =
        DoubleCheck.provider(
            SignalPreferencesModule_ProvideSignalPreferencesDriverFactory.create(
                builder.signalPreferencesModule,
                providesActivityProvider,
                providesResourcesProvider,
                providesInputManagerProvider,
                providesAverageFrequencyManagerInterfaceProvider,
                providesMarkerManagerInterfaceProvider));
    this.provideSignalSharedPreferencesProvider =
        SignalPreferencesModule_ProvideSignalSharedPreferencesFactory.create(
            builder.signalPreferencesModule, providesActivityProvider);
    this.providesShowMarkersProvider =
        SignalPreferencesModule_ProvidesShowMarkersFactory.create(
            builder.signalPreferencesModule,
            providesActivityProvider,
            provideSignalSharedPreferencesProvider);
    this.providesShowAverageFrequencyProvider =
        SignalPreferencesModule_ProvidesShowAverageFrequencyFactory.create(
            builder.signalPreferencesModule,
            providesActivityProvider,
            provideSignalSharedPreferencesProvider);
    this.signalPreferencesMembersInjector =
        SignalPreferences_MembersInjector.create(
            provideSignalPreferencesDriverProvider,
            providesShowMarkersProvider,
            providesShowAverageFrequencyProvider);
    this.signalPreferencesRecallMembersInjector =
        SignalPreferencesRecall_MembersInjector.create(
            provideSignalPreferencesDriverProvider,
            providesShowMarkersProvider,
            providesShowAverageFrequencyProvider);
    // SignalFileAccess takes no preferences; it gets the signal manager, the shared InputManager
    // and the activity.
    this.signalFileAccessMembersInjector =
        SignalFileAccess_MembersInjector.create(
            providesSignalManagerInterfaceProvider,
            providesInputManagerProvider,
            providesActivityProvider);
  }

  @Override
  public void inject(TriggerPreferences triggerPreferences) {
    // Fills the fields of an object that already exists. A second call injects again and asks the
    // non-memoized providers afresh.
    triggerPreferencesMembersInjector.injectMembers(triggerPreferences);
  }

  @Override
  public void inject(TriggerPreferencesRecall triggerPreferencesRecall) {
    triggerPreferencesRecallMembersInjector.injectMembers(triggerPreferencesRecall);
  }

  @Override
  public void inject(SignalPreferences signalPreferences) {
    signalPreferencesMembersInjector.injectMembers(signalPreferences);
  }

  @Override
  public void inject(SignalPreferencesRecall signalPreferencesRecall) {
    signalPreferencesRecallMembersInjector.injectMembers(signalPreferencesRecall);
  }

  @Override
  public void inject(SignalFileAccess signalFileAccess) {
    signalFileAccessMembersInjector.injectMembers(signalFileAccess);
  }

  /**
   * Holds the modules until build(). Each setter rejects null at once, so a null argument fails at
   * the call and not later inside a provider.
   */
  public static final class Builder {
    private InputModule inputModule;

    private TriggerPreferencesModule triggerPreferencesModule;

    private ApplicationModule applicationModule;

    private ActivityModule activityModule;

    private GraphManagerModule graphManagerModule;

    private SignalPreferencesModule signalPreferencesModule;

    private Builder() {}

    /**
     * Checks the modules in a fixed order and reports only the first one missing: with neither the
     * activity nor the input module set, the message names ActivityModule. A missing
     * TriggerPreferencesModule or SignalPreferencesModule is replaced by a new no-argument
     * instance. The other four have no default and throw IllegalStateException when absent.
     */
    public PreferencesComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (inputModule == null) {
        throw new IllegalStateException(InputModule.class.getCanonicalName() + " must be set");
      }
      if (graphManagerModule == null) {
        throw new IllegalStateException(
            GraphManagerModule.class.getCanonicalName() + " must be set");
      }
      if (triggerPreferencesModule == null) {
        this.triggerPreferencesModule = new TriggerPreferencesModule();
      }
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (signalPreferencesModule == null) {
        this.signalPreferencesModule = new SignalPreferencesModule();
      }
      return new DaggerPreferencesComponent(this);
    }

    /**
     * Returns the same builder so setters can be chained; a later call for the same module
     * replaces the earlier one.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder graphManagerModule(GraphManagerModule graphManagerModule) {
      this.graphManagerModule = Preconditions.checkNotNull(graphManagerModule);
      return this;
    }

    public Builder inputModule(InputModule inputModule) {
      this.inputModule = Preconditions.checkNotNull(inputModule);
      return this;
    }

    public Builder triggerPreferencesModule(TriggerPreferencesModule triggerPreferencesModule) {
      this.triggerPreferencesModule = Preconditions.checkNotNull(triggerPreferencesModule);
      return this;
    }

    public Builder signalPreferencesModule(SignalPreferencesModule signalPreferencesModule) {
      this.signalPreferencesModule = Preconditions.checkNotNull(signalPreferencesModule);
      return this;
    }
  }
}
