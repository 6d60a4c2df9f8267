package app.core;

/**
 * Holds a relay and a source string.
 */
public class ReadyTask implements Runnable {
    public final ExecutorCallbackRelay relay;
    public final String message;

    public ReadyTask(ExecutorCallbackRelay relay, String message) {
        this.relay = relay;
        this.message = message;
    }

    @Override
    public void run() {
        // The message goes to the relay's delegate; a null delegate ends the run.
        ErrorAdCallback callback = relay.delegate;
        String source = message;
        if (callback == null) return;
        callback.onAdReady(source);
    }
}
