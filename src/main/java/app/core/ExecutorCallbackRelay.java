/*
 * Forwards onError and onAdError to the delegate ErrorAdCallback by submitting each call to the
 * executor. Its public final delegate is also read by task classes such as ClickTask and
 * ReadyTask, which call other callback methods on it directly and skip the call when it is null.
 */
package app.core;

import java.util.concurrent.ExecutorService;

import error.SdkException;

public class ExecutorCallbackRelay implements ErrorAdCallback {
    public final ErrorAdCallback delegate;
    public final ExecutorService executor;

    public ExecutorCallbackRelay(ExecutorService executor, ErrorAdCallback callback) {
        this.delegate = callback;
        this.executor = executor;
    }

    public void onError(String placement) {
        // With a null delegate the call is dropped and no task is submitted.
        if (this.delegate == null) return;
        this.executor.execute(new Runnable() {
            public void run() {
                delegate.onError(placement);
            }
        });
    }

    public void onAdError(String placementId, SdkException exception) {
        if (this.delegate == null) return;
        this.executor.execute(new Runnable() {
            public void run() {
                delegate.onAdError(placementId, exception);
            }
        });
    }
}
