/*
 * Assembles the ApiSession from storage, path, client and report dependencies, mixing objects from
 * injector.get with static fields of Injector.
 */
package app.core;

import com.vungle.warren.VungleApiClient;

import jobs.ApiSession;
import network.ApiAdapter;
import report.ReportManager;
import storage.PathResolver;
import storage.SessionStore;

public class ApiSessionProvider extends Injector.Provider {
    public final Injector injector;

    public ApiSessionProvider(Injector injector) {
        injector.super();
        this.injector = injector;
    }


    @Override
    public Object create() {
        // The API client is fetched twice, once passed directly and once wrapped in a new
        // ApiAdapter, while staticDependency and appContext are read from Injector's static fields
        // rather than through injector.get.
        return new ApiSession(injector.get(SessionStore.class), injector.get(PathResolver.class), injector.get(VungleApiClient.class), new ApiAdapter(injector.get(VungleApiClient.class)), Injector.staticDependency, injector.get(com.vungle.warren.b_2.class), Injector.appContext, injector.get(ReportManager.class));
    }
}
