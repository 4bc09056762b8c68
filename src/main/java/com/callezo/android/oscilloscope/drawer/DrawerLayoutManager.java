package com.callezo.android.oscilloscope.drawer;

import android.arch.lifecycle.LifecycleObserver;
import android.support.v4.app.FragmentActivity;

/**
 * Fills the activity's drawer with its pages. It is added as an observer of the activity's
 * lifecycle, so subclasses do their work in @OnLifecycleEvent methods, which must be public.
 */
public abstract class DrawerLayoutManager implements LifecycleObserver {
  protected final FragmentActivity activity;

  protected DrawerLayoutManager(FragmentActivity activity) {
    this.activity = activity;
  }
}
