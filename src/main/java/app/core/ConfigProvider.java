/*
 * Creates the config store from the injector's Android context alone.
 */
package app.core;

import storage.ConfigStore;

public class ConfigProvider extends Injector.Provider {
    public final Injector injector;

    public ConfigProvider(Injector injector) {
        injector.super();
        this.injector = injector;
    }


    @Override
    public Object create() {

        // Uses the instance context field, whereas ContextProvider returns the static appContext.
        return new ConfigStore(this.injector.context);
    }
}
