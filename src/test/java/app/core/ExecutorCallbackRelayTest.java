/*
 * Checks the executor-backed callback relays and the small task classes. The first test shows that
 * ExecutorCallbackRelay runs its delegate's methods on the executor's thread in call order. It
 * also shows that relays with a null delegate drop calls without touching a shut-down executor.
 * The second test runs each task directly against a relay without an executor. Each task must pass
 * its arguments to the matching delegate method, and a task whose relay has no delegate must do
 * nothing.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import error.SdkException;

public class ExecutorCallbackRelayTest {
    @Test
    public void deliversOnExecutorAndDropsWithoutDelegate() throws InterruptedException {
        // A thread-safe list, since the delegate adds from the executor thread while the test
        // thread reads.
        List<String> calls = new CopyOnWriteArrayList<>();
        // Naming the only thread "relay" lets each recorded entry show which thread ran the call.
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "relay"));
        ExecutorCallbackRelay relay = new ExecutorCallbackRelay(executor, new ErrorAdCallback() {
            public void onError(String placement) {
                calls.add(placement + " on " + Thread.currentThread().getName());
            }

            public void onAdError(String placementId, SdkException exception) {
                calls.add(placementId + " failed on " + Thread.currentThread().getName());
            }
        });
        relay.onError("p1");
        relay.onAdError("p2", new SdkException());
        // shutdown and then awaitTermination wait for both queued calls to finish before the
        // assertion. The single thread keeps them in order.
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);
        assertEquals(List.of("p1 on relay", "p2 failed on relay"), calls);

        // The executor is shut down: using it would throw, so these pass only if the calls are dropped.
        new ExecutorCallbackRelay(executor, null).onError("p3");
        new ExecutorDownloadCallback(executor, null).onSuccess();
        new ExecutorAdCallback(executor, null).onAdReady("p4");
    }

    @Test
    public void tasksDeliverTheirMessageToThePlainCallbackOfTheirRelay() {
        List<String> calls = new CopyOnWriteArrayList<>();
        // No executor: the tasks below are run by hand, so nothing is scheduled.
        ExecutorCallbackRelay relay = new ExecutorCallbackRelay(null, new ErrorAdCallback() {
            public void onError(String placement) { calls.add("error " + placement); }
            public void onAdError(String placementId, SdkException exception) {}
            public void onAdStart(String placement) { calls.add("start " + placement); }
            public void onAdClick(String placement) { calls.add("click " + placement); }
            public void onAdReady(String source) { calls.add("ready " + source); }
            public void onAdClose(String adIdentifier) { calls.add("close " + adIdentifier); }
            // The booleans are appended as text, so true and false read "truefalse".
            public void onAdViewTrack(String message, boolean first, boolean second) { calls.add("view " + message + first + second); }
        });
        new ErrorTask(relay, "e").run();
        new PlayStartTask(relay, "s").run();
        new ClickTask(relay, "c").run();
        new ReadyTask(relay, "r").run();
        new CloseTask(relay, "x").run();
        new ViewTrackTask(relay, "v", true, false).run();
        // Records nothing, which is why the expected list has six entries for seven runs.
        new ErrorTask(new ExecutorCallbackRelay(null, null), "dropped").run();
        assertEquals(List.of("error e", "start s", "click c", "ready r", "close x", "view vtruefalse"), calls);
    }
}
