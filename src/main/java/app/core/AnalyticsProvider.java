/*
 * Creates the analytics store, whose only dependency is the config store taken from the injector.
 */
package app.core;

import storage.AnalyticsStore;
import storage.ConfigStore;

public class AnalyticsProvider extends Injector.Provider {
    public final Injector injector;

    public AnalyticsProvider(Injector injector) {
        injector.super();
        this.injector = injector;
    }


    @Override
    public Object create() {
        // Each call constructs a new store, so any reuse is up to the injector.
        return new AnalyticsStore(injector.get(ConfigStore.class));
    }
}
