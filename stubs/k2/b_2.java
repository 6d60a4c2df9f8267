// Stand-in for PRDownloader's executor supplier (k2.b_2): the pool that runs the downloads.
package k2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class b_2 {
    public final ExecutorService a = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "PRDownloader");
        thread.setDaemon(true);
        return thread;
    });
}
