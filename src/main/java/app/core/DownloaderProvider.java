/*
 * Creates the downloader from an injected object, a static field of its own class, the network
 * monitor and the shared executor.
 */
package app.core;

import utility.ExecutorSource;
import utility.NetworkMonitor;

public class DownloaderProvider extends Injector.Provider {
    public final Injector injector;

    public DownloaderProvider(Injector injector) {
        injector.super();
        this.injector = injector;
    }


    @Override
    public Object create() {
        // The network monitor comes from NetworkMonitor.getInstance with the injector's context,
        // and the work runs on ExecutorSource's shared executor.
        return new com.vungle.warren.downloader.b_2(injector.get(com.vungle.warren.downloader.g_2.class), com.vungle.warren.downloader.b_2.m, 4, NetworkMonitor.getInstance(injector.context), injector.get(ExecutorSource.class).getSharedExecutor());
    }
}
