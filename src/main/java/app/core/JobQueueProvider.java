/*
 * Builds the JobScheduler from the job store, the job executor of ExecutorSource, a new
 * DefaultRunnerFactory and the network monitor.
 */
package app.core;

import factory.DefaultRunnerFactory;
import jobs.JobStore;
import utility.ExecutorSource;
import utility.NetworkMonitor;

public class JobQueueProvider extends Injector.Provider {
    public final Injector injector;

    public JobQueueProvider(Injector injector) {
        injector.super();
        this.injector = injector;
    }


    @Override
    public Object create() {
        // Each call makes a fresh DefaultRunnerFactory, while the network monitor comes from
        // NetworkMonitor.getInstance with the injector's context.
        return new JobScheduler(injector.get(JobStore.class), injector.get(ExecutorSource.class).getJobExecutor(), new DefaultRunnerFactory(), NetworkMonitor.getInstance(injector.context));
    }
}
