// Stands in for the ad SDK's job runner factory: the work for a job.
package factory;

import jobs.JobInfo;

public interface RunnerFactory {
    Runnable create(JobInfo job);
}
