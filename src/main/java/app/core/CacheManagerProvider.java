/*
 * Builds the cache manager around one config store, shared by a "clever_cache" FilePreferences and
 * a CachePolicy.
 */
package app.core;

import java.util.concurrent.TimeUnit;

import storage.ConfigStore;

public class CacheManagerProvider extends Injector.Provider {
    public final Injector injector;

    public CacheManagerProvider(Injector injector) {
        injector.super();
        this.injector = injector;
    }


    @Override
    public Object create() {
        ConfigStore v = injector.get(ConfigStore.class);
        // The last argument is 90 days in milliseconds: 90 × 86,400,000 = 7,776,000,000.
        return new com.vungle.warren.downloader.c_2(v, new storage.FilePreferences(v, "clever_cache"), new CachePolicy(v, injector.get(ServiceRegistry.class), 0.1f), TimeUnit.DAYS.toMillis(90));
    }
}
