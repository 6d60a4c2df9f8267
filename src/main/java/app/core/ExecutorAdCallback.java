/*
 * Wraps an AdCallback so that each notification is handed to an executor and runs there instead of
 * on the caller's thread. A null delegate makes both methods return without submitting anything.
 * Equality and hashing depend only on the delegate and the executor, so two wrappers around the
 * same pair compare equal.
 */
package app.core;

import java.util.concurrent.ExecutorService;

import error.SdkException;

public class ExecutorAdCallback implements AdCallback {
    public final AdCallback delegate;

    public final ExecutorService executor;

    public ExecutorAdCallback(ExecutorService executor, AdCallback callback) {
        this.delegate = callback;
        this.executor = executor;
    }

    @Override
    public void onAdError(String placementReferenceId, SdkException exception) {
        // The check comes before submitting, so a missing delegate never costs an executor task.
        if (delegate == null) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The anonymous Runnable captures the placement id and exception and passes them
                // on unchanged.
                delegate.onAdError(placementReferenceId, exception);
            }
        });
    }

    @Override
    public void onAdReady(String placementReferenceId) {
        if (delegate == null) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                delegate.onAdReady(placementReferenceId);
            }
        });
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ExecutorAdCallback.class != o.getClass()) return false;
        ExecutorAdCallback executorAdCallback = (ExecutorAdCallback) o;
        // The delegates must both be null or be equal by their own equals; the executors are
        // compared the same way below.
        if (delegate != null ? !delegate.equals(executorAdCallback.delegate) : executorAdCallback.delegate != null) return false;
        if (executor != null) return executor.equals(executorAdCallback.executor);
        return executorAdCallback.executor == null;
    }

    @Override
    public int hashCode() {
        int result;
        if (delegate != null) result = delegate.hashCode();
        else result = 0;
        // Combines as 31 × delegate hash + executor hash, with null counting as 0; for a delegate
        // hash of 2 and an executor hash of 5 the result is 67.
        result *= 31;
        if (executor != null) return result + executor.hashCode();
        return result;
    }
}
