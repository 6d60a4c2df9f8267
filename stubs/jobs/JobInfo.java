// Stands in for the ad SDK's job description: tag, delay, replace-pending flag, required network (1 = any).
package jobs;

public class JobInfo {
    public final String jobTag;
    public long delay;
    public boolean updateCurrent;
    public int requiredNetworkType;

    public JobInfo(String jobTag) {
        this.jobTag = jobTag;
    }

    public JobInfo copy() {
        JobInfo job = new JobInfo(jobTag);
        job.delay = delay;
        job.updateCurrent = updateCurrent;
        job.requiredNetworkType = requiredNetworkType;
        return job;
    }
}
