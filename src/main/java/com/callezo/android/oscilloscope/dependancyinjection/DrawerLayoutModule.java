/*
 * Binds DrawerLayoutManager to a MicrophoneDrawerLayoutManager built around the injected Activity.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.callezo.android.oscilloscope.drawer.DrawerLayoutManager;
import com.callezo.android.oscilloscope.drawer.MicrophoneDrawerLayoutManager;

import dagger.Provides;

@dagger.Module
class DrawerLayoutModule {

    @Provides
    DrawerLayoutManager providesDrawerLayoutManager(Activity activity){
        // The cast throws ClassCastException unless the bound Activity is a FragmentActivity.
        return new MicrophoneDrawerLayoutManager((FragmentActivity)activity);

    }
}
