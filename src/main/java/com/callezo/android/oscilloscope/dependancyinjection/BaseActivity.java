/*
 * Base for activities that use injection. A subclass passes its GraphManager to
 * createDependencyInjectionComponents, which builds the activity and preferences components. Only
 * after that call do the getters return non-null components.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.support.v7.app.AppCompatActivity;

import com.callezo.android.graph.androidgraph.GraphManager;
import com.callezo.android.oscilloscope.input.MicrophoneInputOscilloscope;

public abstract class BaseActivity extends AppCompatActivity {
    private ActivityComponent activityComponent;
    private PreferencesComponent preferencesComponent;

    protected void createDependencyInjectionComponents(GraphManager graphManager){
        // One InputModule, wrapping a microphone input built with argument 1024, is given to both
        // components, so they share that input object; the other modules are created separately
        // for each component.
        InputModule inputModule = new InputModule(new MicrophoneInputOscilloscope(1024));
        // The activity builder null-checks the ApplicationModule and then drops it;
        // DrawerLayoutModule is not passed, so the builder creates its default.
        activityComponent = DaggerActivityComponent.builder()
                .applicationModule(new ApplicationModule(getApplication()))
                .activityModule(new ActivityModule(this))
                .graphManagerModule(new GraphManagerModule(graphManager))
                .inputModule(inputModule)
                .build();
        // Fresh ApplicationModule, ActivityModule and GraphManagerModule instances are built over
        // the same application, activity and graph manager.
        preferencesComponent = DaggerPreferencesComponent.builder()
                .applicationModule(new ApplicationModule(getApplication()))
                .activityModule(new ActivityModule(this))
                .graphManagerModule(new GraphManagerModule(graphManager))
                .inputModule(inputModule)
                .build();
    }

    protected ActivityComponent getActivityComponent(){
        return activityComponent;
    }

    public PreferencesComponent getPreferencesComponent() {
        return preferencesComponent;
    }
}
