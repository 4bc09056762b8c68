/*
 * Declares the activity's injection graph over five modules. DaggerActivityComponent implements
 * it: it fills an Oscilloscope's fields, and it leaves an OscilloscopeTouchInput unchanged.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import com.callezo.android.oscilloscope.Oscilloscope;
import com.callezo.android.oscilloscope.touchinput.OscilloscopeTouchInput;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, ActivityModule.class, InputModule.class, GraphManagerModule.class, DrawerLayoutModule.class})
public interface ActivityComponent {
    void inject(Oscilloscope oscilloscope);
    void inject(OscilloscopeTouchInput oscilloscopeTouchInput);
}
