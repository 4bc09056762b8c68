/*
 * Declares the singleton-scoped Dagger component that combines the six listed modules and fills
 * the injected members of five preference and file-access classes. A caller builds the component,
 * then passes each object to the matching inject overload before that object uses its injected
 * members.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import com.callezo.android.oscilloscope.drawer.SignalFileAccess;
import com.callezo.android.oscilloscope.drawer.SignalPreferences;
import com.callezo.android.oscilloscope.drawer.TriggerPreferences;
import com.callezo.android.oscilloscope.preferences.SignalPreferencesRecall;
import com.callezo.android.oscilloscope.preferences.TriggerPreferencesRecall;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
		modules = {
				ApplicationModule.class,
				ActivityModule.class,
				GraphManagerModule.class,
				InputModule.class,
				TriggerPreferencesModule.class,
				SignalPreferencesModule.class
		}
)
public interface PreferencesComponent {
	// The overload is chosen by the argument's static type, so each target class has its own
	// method.
	void inject(SignalFileAccess signalFileAccess);

	void inject(SignalPreferences signalPreferences);

	void inject(TriggerPreferences triggerPreferences);

	void inject(SignalPreferencesRecall signalPreferencesRecall);

	void inject(TriggerPreferencesRecall triggerPreferencesRecall);

}
