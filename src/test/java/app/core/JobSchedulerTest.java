/*
 * Tests JobScheduler with a direct executor, a job factory that records each job's tag when it
 * runs, and a NetworkMonitor over Robolectric's connectivity shadow. A delayed job must run only
 * once its delay has passed on the main looper. A job that needs a network must wait until a
 * network callback reports one. Enqueuing a job with the same tag and updateCurrent must leave a
 * single pending job, so it runs once.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jobs.JobInfo;
import jobs.JobStore;
import utility.NetworkMonitor;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JobSchedulerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> ran = new ArrayList<>();
    /**
     * Runnable::run runs each released job on the calling thread, so ran is filled at once.
     */
    private final JobScheduler scheduler = new JobScheduler(new JobStore(), Runnable::run,
            job -> () -> ran.add(job.jobTag), new NetworkMonitor(context));

    private JobInfo job(String tag, long delay, boolean updateCurrent, int network) {
        JobInfo job = new JobInfo(tag);
        job.delay = delay;
        job.updateCurrent = updateCurrent;
        // In these tests 0 marks a job with no network need and 1 one that needs a connection.
        job.requiredNetworkType = network;
        return job;
    }

    @Test
    public void runsJobWhenDue() {
        scheduler.enqueue(job("later", 1000, false, 0));
        assertEquals(List.of(), ran);
        // Idling for 1 s reaches the 1000 ms delay of the job posted to the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("later"), ran);
    }

    @Test
    public void holdsNetworkJobUntilConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the job with network type 1 must stay held.
        shadowOf(cm).setActiveNetworkInfo(null);
        scheduler.enqueue(job("net", 0, false, 1));
        assertEquals(List.of(), ran);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The test invokes the monitor's registered callbacks itself to tell it that a network is
        // available.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        assertEquals(List.of("net"), ran);
    }

    @Test
    public void replacesPendingJobWithSameTag() {
        scheduler.enqueue(job("sync", 5000, false, 0));
        // With 5 s of idling either delay would pass, so the single "sync" entry shows that only
        // one job ran.
        scheduler.enqueue(job("sync", 1000, true, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("sync"), ran);
    }
}
