package app.core;

/**
 * Holds a relay and an identifier for its delegate.
 */
public class CloseTask implements Runnable {
    public final ExecutorCallbackRelay relay;
    public final String message;

    public CloseTask(ExecutorCallbackRelay relay, String message) {
        this.relay = relay;
        this.message = message;
    }

    @Override
    public void run() {
        // The message goes to the relay's delegate; a null delegate ends the run.
        ErrorAdCallback callback = relay.delegate;
        String adIdentifier = message;
        if (callback == null) return;
        callback.onAdClose(adIdentifier);
    }
}
