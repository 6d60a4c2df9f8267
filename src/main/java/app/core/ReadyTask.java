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
        // relay.delegate must be an ExecutorCallbackRelay or the cast throws; a null inner
        // delegate ends the run.
        ErrorAdCallback callback = relay.delegate;
        String source = message;
        if (((ExecutorCallbackRelay) callback).delegate == null) return;
        ((ExecutorCallbackRelay) callback).executor.execute(new ReadyTask((ExecutorCallbackRelay) callback, source));
    }
}
