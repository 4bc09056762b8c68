/*
 * Supplies the input manager on demand by calling InputModule.providesInputManager with no
 * arguments and rejecting a null result. create and the constructor both just store the module.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InputModule_ProvidesInputManagerFactory implements Factory<InputModule.InputManager> {
    private final InputModule module;

    public InputModule_ProvidesInputManagerFactory(InputModule module) {
        this.module = module;
    }

    @Override
    public InputModule.InputManager get() {
        // Each call invokes the module again. A null return throws NullPointerException with the
        // message below.
        return Preconditions.checkNotNull(module.providesInputManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<InputModule.InputManager> create(InputModule module) {
        return new InputModule_ProvidesInputManagerFactory(module);
    }

    /**
     * This method simply returns the proxy instance of {@link Provides @Provides} method {@link InputModule#providesInputManager()} without any further action.
     */
    public static InputModule.InputManager proxyProvidesInputManager(InputModule instance) {
        return instance.providesInputManager();
    }
}
