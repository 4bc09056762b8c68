/*
 * Exposes one GraphManager, given at construction, together with five views of it: the graph view
 * and the signal, marker, average-frequency and background managers. Nothing here is scoped, so
 * each request calls the matching GraphManager getter again and returns whatever it yields at that
 * moment.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import com.callezo.android.graph.androidgraph.AverageFrequencyManagerInterface;
import com.callezo.android.graph.androidgraph.BackgroundManagerInterface;
import com.callezo.android.graph.androidgraph.GraphManager;
import com.callezo.android.graph.androidgraph.GraphViewInterface;
import com.callezo.android.graph.androidgraph.MarkerManagerInterface;
import com.callezo.android.graph.androidgraph.SignalManagerInterface;

import dagger.Provides;

@dagger.Module
class GraphManagerModule {

    /**
     * Not checked for null here; a null one fails with NullPointerException on the first request
     * for any binding.
     */
    private final GraphManager graphManager;

    GraphManagerModule(GraphManager graphManager){
        this.graphManager = graphManager;
    }

    @Provides
    GraphManager providesGraphManager(){
        return graphManager;
    }

    @Provides
    GraphViewInterface providesGraphView(){
        return graphManager.getGraphViewInterface();
    }

    @Provides
    SignalManagerInterface providesSignalManagerInterface(){
        return graphManager.getSignalManagerInterface();
    }

    @Provides
    MarkerManagerInterface providesMarkerManagerInterface(){
        return graphManager.getMarkerManagerInterface();
    }

    @Provides
    AverageFrequencyManagerInterface providesAverageFrequencyManagerInterface(){
        return graphManager.getAverageFrequencyManager();
    }

    @Provides
    BackgroundManagerInterface providesBackgroundManagerInterface(){
        return graphManager.getBackgroundManagerInterface();
    }

}
