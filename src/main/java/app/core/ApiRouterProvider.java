/*
 * Builds an object from the session store and the network monitor for the injector's context.
 */
package app.core;

import storage.SessionStore;
import utility.NetworkMonitor;

public class ApiRouterProvider extends Injector.Provider {
    public final Injector injector;

    public ApiRouterProvider(Injector injector) {
        injector.super();
        this.injector = injector;
    }


    @Override
    public Object create() {
        // The network monitor is not taken from the injector but obtained through
        // NetworkMonitor.getInstance with the injector's context.
        return new com.vungle.warren.j_2(injector.get(SessionStore.class), NetworkMonitor.getInstance(injector.context));
    }
}
