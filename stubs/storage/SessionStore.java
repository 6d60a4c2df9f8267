// Stands in for the ad SDK's session store: data entries by name, saved by tasks on the storage executor.
package storage;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import model.DataEntry;

public class SessionStore {
    public final Map<String, DataEntry> entries = new ConcurrentHashMap<>();
    public final ExecutorService storageExecutor;

    public SessionStore(Context context, PathResolver paths, ExecutorService storageExecutor, ExecutorService sharedExecutor) {
        this.storageExecutor = storageExecutor;
    }

    public void runTask(Runnable task) {
        storageExecutor.execute(task);
    }
}
