/*
 * Wraps a DownloadCallback so that onError, onFailure and onSuccess each run on the given executor
 * rather than on the caller's thread. All three methods return at once when the delegate is null,
 * and otherwise submit one task per call. The order in which those tasks run is up to the
 * executor.
 */
package app.core;

import java.util.concurrent.ExecutorService;

import error.SdkException;

public class ExecutorDownloadCallback implements DownloadCallback {

    public final DownloadCallback delegate;

    public final ExecutorService executor;

    public ExecutorDownloadCallback(ExecutorService executor, DownloadCallback callback) {
        this.delegate = callback;
        this.executor = executor;
    }

    @Override
    public void onError(String message) {
        // Checking before execute means no task is submitted when there is no delegate to receive
        // it.
        if (this.delegate == null) return;
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                // The qualified this reaches the outer instance's delegate from inside the
                // anonymous Runnable.
                ExecutorDownloadCallback.this.delegate.onError(message);
            }
        });
    }

    @Override
    public void onFailure(SdkException exception) {
        if (this.delegate == null) return;
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                ExecutorDownloadCallback.this.delegate.onFailure(exception);
            }
        });
    }

    @Override
    public void onSuccess() {
        if (this.delegate == null) return;
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                ExecutorDownloadCallback.this.delegate.onSuccess();
            }
        });
    }
}
