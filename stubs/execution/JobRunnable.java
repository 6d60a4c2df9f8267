// Stands in for the ad SDK's job runnable: runs the work its factory gives for the job.
package execution;

import android.util.Log;

import factory.RunnerFactory;
import jobs.JobInfo;
import jobs.JobQueue;
import jobs.JobStore;

public class JobRunnable implements Runnable {
    public final JobInfo job;
    public final RunnerFactory runnerFactory;

    public JobRunnable(JobInfo job, JobStore jobStore, JobQueue jobQueue, RunnerFactory runnerFactory) {
        this.job = job;
        this.runnerFactory = runnerFactory;
    }

    @Override
    public void run() {
        try {
            runnerFactory.create(job).run();
        } catch (RuntimeException e) {
            Log.e("JobRunnable", "Job " + job.jobTag + " failed", e);
        }
    }
}
