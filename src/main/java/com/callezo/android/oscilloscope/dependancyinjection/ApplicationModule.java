/*
 * Holds the Application passed at construction and hands out both it and its Resources to the
 * graph.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Application;
import android.content.res.Resources;

import dagger.Provides;

@dagger.Module
class ApplicationModule {

    private final Application application;

    ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    Application providesApplications(){
        return  this.application;
    }

    @Provides
    Resources providesResources(){
        // Resources are read from the application on each call rather than cached.
        return this.application.getResources();
    }

}
