package app.core;

/**
 * Holds a relay and a message for its delegate.
 */
public class PlayStartTask implements Runnable {

    public final ExecutorCallbackRelay relay;
    public final String message;

    public PlayStartTask(ExecutorCallbackRelay relay, String message) {
        this.relay = relay;
        this.message = message;
    }

    @Override
    public void run() {
        // The message goes to the relay's delegate; a null delegate ends the run.
        ErrorAdCallback callback = relay.delegate;
        String errorMessage = message;
        if (callback == null) return;
        callback.onAdStart(errorMessage);
    }
}
