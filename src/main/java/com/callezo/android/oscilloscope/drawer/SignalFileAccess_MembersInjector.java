/*
 * Fills the three injected fields of SignalFileAccess from providers, as a dagger MembersInjector.
 * The constructor and create only keep the providers. Each injectMembers call fetches one value
 * from every provider and writes it straight into the target's package-private fields, which is
 * possible only from the same package. The static inject methods each set one field from a given
 * provider.
 */
package com.callezo.android.oscilloscope.drawer;

import android.app.Activity;

import com.callezo.android.graph.androidgraph.SignalManagerInterface;
import com.callezo.android.oscilloscope.dependancyinjection.InputModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignalFileAccess_MembersInjector implements MembersInjector<SignalFileAccess> {

  private final Provider<SignalManagerInterface> signalManagerInterfaceProvider;
  private final Provider<InputModule.InputManager> inputManagerProvider;
  private final Provider<Activity> activityProvider;

  public SignalFileAccess_MembersInjector(
      Provider<SignalManagerInterface> signalManagerInterfaceProvider,
      Provider<InputModule.InputManager> inputManagerProvider,
      Provider<Activity> activityProvider) {

    this.signalManagerInterfaceProvider = signalManagerInterfaceProvider;
    this.inputManagerProvider = inputManagerProvider;
    this.activityProvider = activityProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<SignalFileAccess> create(
      Provider<SignalManagerInterface> signalManagerInterfaceProvider,
      Provider<InputModule.InputManager> inputManagerProvider,
      Provider<Activity> activityProvider) {
    return new SignalFileAccess_MembersInjector(signalManagerInterfaceProvider,
        inputManagerProvider, activityProvider);
  }

  @Override
  public void injectMembers(SignalFileAccess instance) {
    // A null target is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider anew, so whether instances are shared depends on the
    // providers.
    instance.signalManagerInterface = signalManagerInterfaceProvider.get();
    instance.inputManager = inputManagerProvider.get();
    instance.activity = activityProvider.get();
  }

  public static void injectSignalManagerInterface(SignalFileAccess instance,
      Provider<SignalManagerInterface> signalManagerInterfaceProvider) {
    instance.signalManagerInterface = signalManagerInterfaceProvider.get();
  }

  public static void injectInputManager(SignalFileAccess instance,
      Provider<InputModule.InputManager> inputManagerProvider) {
    instance.inputManager = inputManagerProvider.get();
  }

  public static void injectActivity(SignalFileAccess instance,
      Provider<Activity> activityProvider) {
    instance.activity = activityProvider.get();
  }
}
