/*
 * Builds the ad request object from seven injected dependencies, among them the object
 * AdLoaderProvider creates and the job queue.
 */
package app.core;

import com.vungle.warren.VungleApiClient;

import jobs.JobQueue;
import options.OptionsHolder;
import storage.SessionStore;

public class AdRequestProvider extends Injector.Provider {
    public final Injector injector;

    public AdRequestProvider(Injector injector) {
        // The qualified super call is needed because Provider is an inner class of Injector.
        injector.super();
        this.injector = injector;
    }


    @Override
    public Object create() {
        // The options argument is a factory type rather than an options instance.
        return new com.vungle.warren.f_2(injector.get(com.vungle.warren.b_2.class), injector.get(KeyedFlagSource.class), injector.get(SessionStore.class), injector.get(VungleApiClient.class), injector.get(JobQueue.class), injector.get(ServiceRegistry.class), injector.get(OptionsHolder.Factory.class));
    }
}
