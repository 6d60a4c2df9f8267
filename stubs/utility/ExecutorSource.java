// Stands in for the ad SDK's executors: one single-thread executor per kind of work.
package utility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorSource {
    private final ExecutorService shared = Executors.newSingleThreadExecutor();
    private final ExecutorService job = Executors.newSingleThreadExecutor();
    private final ExecutorService storage = Executors.newSingleThreadExecutor();
    private final ExecutorService report = Executors.newSingleThreadExecutor();

    public ExecutorService getSharedExecutor() {
        return shared;
    }

    public ExecutorService getJobExecutor() {
        return job;
    }

    public ExecutorService getStorageExecutor() {
        return storage;
    }

    public ExecutorService getReportExecutor() {
        return report;
    }
}
