/*
 * Holds jobs until their due time, then hands them to an executor wrapped in JobRunnable. enqueue
 * turns a job's delay into an absolute uptime and calls runPendingJobs. That method starts due
 * jobs, arms a main-thread timer for the earliest remaining one and subscribes to network changes
 * while a due job waits for a connection. The timer, the network listener and enqueue all re-enter
 * runPendingJobs, and both methods are synchronized so these passes never interleave.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import execution.JobRunnable;
import factory.RunnerFactory;
import jobs.JobInfo;
import jobs.JobQueue;
import jobs.JobStore;
import utility.NetworkMonitor;

public class JobScheduler implements JobQueue {
    public static final String TAG = JobScheduler.class.getSimpleName();
    /**
     * A static handler on the main looper, shared by every scheduler; wake-ups are posted to it
     * with TAG as the token.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public JobStore jobStore;
    public Executor executor;
    public final RunnerFactory runnerFactory;
    /**
     * A CopyOnWriteArrayList lets jobs be removed while an iterator walks a snapshot of the list.
     */
    public List<PendingJob> pendingJobs;
    public final NetworkMonitor connectivityMonitor;
    /**
     * The uptime for which wakeRunnable was last scheduled; Long.MAX_VALUE means none.
     */
    public long nextWakeTime = Long.MAX_VALUE;
    public Runnable wakeRunnable;

    public final NetworkMonitor.NetworkListener networkListener = new NetworkMonitor.NetworkListener() {
        @Override
        public void onNetworkChanged(int connectionStatus) {
            runPendingJobs();
        }
    };

    /**
     * Holds the scheduler weakly so that a wake-up waiting in the static main handler does not
     * keep it alive; if the scheduler has been collected, the run does nothing.
     */
    public static class WeakRunnable implements Runnable {
        public WeakReference<JobScheduler> schedulerRef;

        public WeakRunnable(WeakReference<JobScheduler> ref) {
            this.schedulerRef = ref;
        }

        @Override
        public void run() {
            JobScheduler jobScheduler = (JobScheduler) this.schedulerRef.get();

            if (jobScheduler != null) {
                jobScheduler.runPendingJobs();
            }
        }
    }

    public JobScheduler(JobStore jobStore, Executor workExecutor,
                        RunnerFactory runnerFactory,
                        NetworkMonitor connectivityMonitor) {

        this.jobStore = jobStore;
        this.executor = workExecutor;
        this.runnerFactory = runnerFactory;
        this.pendingJobs = new CopyOnWriteArrayList();
        this.connectivityMonitor = connectivityMonitor;
        this.wakeRunnable = new WeakRunnable(new WeakReference(this));
    }

    @Override
    public synchronized void enqueue(JobInfo jobInfo) {
        // Work is done on the result of copy(), so the delay reset below is applied to that object
        // rather than to the caller's argument.
        JobInfo job = jobInfo.copy();
        String jobTag = job.jobTag;
        long duration = job.delay;
        // The delay is folded into runAtMillis below, so the stored job carries 0.
        job.delay = 0;

        // With updateCurrent set, any pending job with the same tag is dropped before the new one
        // is added; removing inside the loop is allowed because the list's iterator walks a
        // snapshot.
        if (job.updateCurrent) {
            for (PendingJob p : pendingJobs) {
                if (p.job.jobTag.equals(jobTag)) {
                    Log.d(TAG, "replacing pending job with new " + jobTag);
                    pendingJobs.remove(p);
                }
            }
        }

        // The due time uses the SystemClock.uptimeMillis base, which is the base
        // Handler.postAtTime uses; enqueueing at uptime 1,000 with a delay of 5,000 gives 6,000.
        pendingJobs.add(new PendingJob(SystemClock.uptimeMillis() + duration, job));
        // Running the pass at once lets a job with no delay start within this call.
        runPendingJobs();
    }

    public final synchronized void runPendingJobs() {
        long offset = SystemClock.uptimeMillis();
        long nextOpportunity = Long.MAX_VALUE;
        // Counts due jobs held back for lack of a network.
        long wakes = 0;
        Iterator iterator = this.pendingJobs.iterator();

        while (iterator.hasNext()) {
            PendingJob js = (PendingJob) iterator.next();

            // A due job starts now unless it needs a network and none is available.
            if (offset >= js.runAtMillis) {
                boolean done = true;

                // Jobs that need a network stay queued while there is no connection.
                if (js.job.requiredNetworkType == 1 && this.connectivityMonitor.getNetworkType() == -1) {
                    done = false;
                    ++wakes;
                }

                if (done) {
                    pendingJobs.remove(js);
                    executor.execute(new JobRunnable(js.job, jobStore, this, runnerFactory));
                }
            } else {
                // For a job not yet due, this tracks the earliest future due time; with jobs due
                // at 6,000 and 9,000 and the clock at 7,000, the first job starts and this value
                // ends at 9,000.
                nextOpportunity = Math.min(nextOpportunity, js.runAtMillis);
            }
        }

        // Reposts only when the earliest due time has changed: in the example above, a timer set
        // for 6,000 is replaced by one for 9,000, while an unchanged time keeps the existing post.
        if (nextOpportunity != Long.MAX_VALUE && nextOpportunity != nextWakeTime) {
            mainHandler.removeCallbacks(wakeRunnable);
            mainHandler.postAtTime(wakeRunnable, TAG, nextOpportunity);
        }

        // Saved even when it is Long.MAX_VALUE, so the next pass reposts for any new due time.
        nextWakeTime = nextOpportunity;

        // Held-back jobs get no timer; they wait for the network listener, which starts a new pass
        // on any change.
        if (wakes > 0L) {
            connectivityMonitor.listeners.add(networkListener);
            connectivityMonitor.setMonitoring(true);
        } else {
            connectivityMonitor.listeners.remove(networkListener);
            // Monitoring stays on only if other listeners are still registered.
            connectivityMonitor.setMonitoring(!connectivityMonitor.listeners.isEmpty());
        }
    }

    public static class PendingJob {
        /**
         * The absolute uptime, in milliseconds, at which the job becomes due.
         */
        public final long runAtMillis;
        public JobInfo job;

        public PendingJob(long runAtMillis, JobInfo job) {
            this.runAtMillis = runAtMillis;
            this.job = job;
        }
    }
}
