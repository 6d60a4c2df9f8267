/*
 * Creates the session store from the injector's context, the path resolver and two executors from
 * ExecutorSource.
 */
package app.core;

import storage.PathResolver;
import storage.SessionStore;
import utility.ExecutorSource;

public class SessionProvider extends Injector.Provider {
    public final Injector injector;

    public SessionProvider(Injector injector) {
        injector.super();
        this.injector = injector;
    }


    @Override
    public Object create() {
        ExecutorSource v = injector.get(ExecutorSource.class);
        // The storage executor is passed before the shared executor, and both come from the single
        // ExecutorSource fetched above.
        return new SessionStore(injector.context, injector.get(PathResolver.class), v.getStorageExecutor(), v.getSharedExecutor());
    }
}
