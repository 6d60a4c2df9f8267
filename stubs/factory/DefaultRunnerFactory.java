// Stands in for the ad SDK's job creator; it knows no jobs.
package factory;

import jobs.JobInfo;

public class DefaultRunnerFactory implements RunnerFactory {
    @Override
    public Runnable create(JobInfo job) {
        throw new IllegalArgumentException("Unknown job " + job.jobTag);
    }
}
