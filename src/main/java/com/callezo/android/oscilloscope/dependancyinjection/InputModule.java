/*
 * Holds the current Input and publishes two singletons: an InputManager that reads or replaces
 * that Input, and an OscilloscopeTouchInput listener built from the activity, the graph managers
 * and that same InputManager. Because InputManager keeps a reference to its module, replacing the
 * input through it changes what every later getInputInterface() call returns.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;
import android.util.SparseArray;

import com.callezo.android.graph.androidgraph.BackgroundManagerInterface;
import com.callezo.android.graph.androidgraph.GraphViewInterface;
import com.callezo.android.graph.androidgraph.MarkerManagerInterface;
import com.callezo.android.graph.androidgraph.SignalManagerInterface;
import com.callezo.android.graph.graphbufferinput.Input;
import com.callezo.android.graph.graphbufferinput.InputInterface;
import com.callezo.android.graph.graphbufferinput.InputListener;
import com.callezo.android.graph.graphuserinput.TouchInput;
import com.callezo.android.oscilloscope.touchinput.OscilloscopeTouchInput;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class InputModule {

    /**
     * Mutable. After construction it is read and written only through InputManager, whose methods
     * are synchronized on the manager.
     */
    private Input input;

    InputModule(Input input) {
        this.input = input;
    }

    @Provides
    @Singleton
    InputManager providesInputManager(){
        return new InputManager(this);
    }

    @Provides
    @Singleton
    TouchInput.TouchListener provideTouchInputListener(Activity activity, GraphViewInterface gvi, SignalManagerInterface smi, MarkerManagerInterface mmi, BackgroundManagerInterface bmi, InputManager inputManager){
        return new OscilloscopeTouchInput(activity, gvi, smi, mmi, bmi, inputManager);
    }

    public class InputManager{

        private InputModule inputModule;

        InputManager(InputModule inputModule){
            this.inputModule = inputModule;
        }

        /**
         * Records whether the old input was running, stops it, takes its listener array and count,
         * and destroys it. It then registers those listeners on the new input, initialises it, and
         * starts it only if the old one was running. With no previous input, the new one is stored
         * as it is, neither initialised nor started.
         */
        public synchronized void setInput(Input newInput){
            if(inputModule.input != null) {
                boolean isRunning = inputModule.input.isRunning();
                inputModule.input.stop();
                SparseArray<InputListener> listenerSparseArray = inputModule.input.getInputListeners();
                int numberOfListeners = listenerSparseArray.size();
                inputModule.input.destroy();
                for(int i = 0; i < numberOfListeners; i++){
                    newInput.addInputListener(listenerSparseArray.valueAt(i));
                }
                newInput.initialise();
                if(isRunning){
                    newInput.start();
                }
            }
            inputModule.input = newInput;
        }

        public synchronized InputInterface getInputInterface(){
            return inputModule.input;
        }

    }


}
