// Stands in for the ad SDK's job queue interface.
package jobs;

public interface JobQueue {
    void enqueue(JobInfo jobInfo);
}
