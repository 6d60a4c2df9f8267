package app.core;

/**
 * Holds a relay and a placement string.
 */
public class ClickTask implements Runnable {

    public final ExecutorCallbackRelay relay;
    public final String message;

    public ClickTask(ExecutorCallbackRelay relay, String message) {
        this.relay = relay;
        this.message = message;
    }

    @Override
    public void run() {
        // The message goes to the relay's delegate; a null delegate ends the run.
        ErrorAdCallback callback = relay.delegate;
        String placement = message;
        if (callback == null) return;
        callback.onAdClick(placement);
    }
}
