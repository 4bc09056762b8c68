package com.callezo.android.oscilloscope.drawer;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.callezo.android.oscilloscope.R;

/**
 * The microphone flavour's drawer: the trigger, signal and file pages, one per container.
 */
public class MicrophoneDrawerLayoutManager extends DrawerLayoutManager {

  public MicrophoneDrawerLayoutManager(FragmentActivity activity) {
    super(activity);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public void addPages() {
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // Pages restored from a saved state are already in their containers and are kept.
    if (fragmentManager.findFragmentById(R.id.drawer_trigger_page) == null) {
      transaction.add(R.id.drawer_trigger_page, new TriggerPreferences());
    }
    if (fragmentManager.findFragmentById(R.id.drawer_signal_page) == null) {
      transaction.add(R.id.drawer_signal_page, new SignalPreferences());
    }
    if (fragmentManager.findFragmentById(R.id.drawer_file_page) == null) {
      transaction.add(R.id.drawer_file_page, new SignalFileAccess());
    }
    if (!transaction.isEmpty()) {
      transaction.commit();
    }
  }
}
