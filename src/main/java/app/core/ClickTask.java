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
        // Cast requires relay.delegate to be an ExecutorCallbackRelay; a null inner delegate ends
        // the run.
        ErrorAdCallback callback = relay.delegate;
        String placement = message;
        if (((ExecutorCallbackRelay) callback).delegate == null) return;
        ((ExecutorCallbackRelay) callback).executor.execute(new ClickTask((ExecutorCallbackRelay) callback, placement));
    }
}
