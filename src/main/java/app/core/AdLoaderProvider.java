/*
 * Builds the ad loader object by pulling ten dependencies from the injector, one for each
 * constructor argument.
 */
package app.core;

import com.vungle.warren.VungleApiClient;

import options.SdkOptions;
import storage.ConfigStore;
import storage.SessionStore;
import utility.ExecutorSource;

public class AdLoaderProvider extends Injector.Provider {
    public final Injector injector;

    public AdLoaderProvider(Injector injector) {
        // Provider is an inner class of Injector, so its constructor must be invoked through the
        // enclosing instance with this qualified super call.
        injector.super();
        this.injector = injector;
    }


    @Override
    public Object create() {
        // The argument order must match the constructor, and every dependency comes from
        // injector.get, so whether instances are shared is up to the injector.
        return new com.vungle.warren.b_2(injector.get(ExecutorSource.class), injector.get(SessionStore.class), injector.get(VungleApiClient.class), injector.get(ConfigStore.class), injector.get(com.vungle.warren.downloader.f_2.class), injector.get(ServiceRegistry.class), injector.get(KeyedFlagSource.class), injector.get(com.vungle.warren.j_2.class), injector.get(com.vungle.warren.h_2.class), injector.get(SdkOptions.class));
    }
}
