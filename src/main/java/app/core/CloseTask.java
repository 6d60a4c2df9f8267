package app.core;

/**
 * Holds a relay and an identifier for the task it schedules.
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
        // relay.delegate must be an ExecutorCallbackRelay, else ClassCastException; a null inner
        // delegate stops here.
        ErrorAdCallback callback = relay.delegate;
        String adIdentifier = message;
        if (((ExecutorCallbackRelay) callback).delegate == null) return;
        ((ExecutorCallbackRelay) callback).executor.execute(new CloseTask((ExecutorCallbackRelay) callback, adIdentifier));
    }
}
