/*
 * Creates the API client from the injector's Android context plus the config store, session store
 * and SDK options.
 */
package app.core;

import com.vungle.warren.VungleApiClient;

import options.SdkOptions;
import storage.ConfigStore;
import storage.SessionStore;

public class ApiClientProvider extends Injector.Provider {

    public final Injector injector;

    public ApiClientProvider(Injector injector) {
        injector.super();
        this.injector = injector;
    }

    @Override
    public Object create() {
        // The context is the injector's instance field, not the static Injector.appContext that
        // some other providers read.
        return new VungleApiClient(injector.context, injector.get(ConfigStore.class), injector.get(SessionStore.class), injector.get(SdkOptions.class));
    }
}
