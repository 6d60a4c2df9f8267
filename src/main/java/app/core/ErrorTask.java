package app.core;

/**
 * Holds a relay and an error message.
 */
public class ErrorTask implements Runnable {

    public final ExecutorCallbackRelay relay;
    public final String message;

    public ErrorTask(ExecutorCallbackRelay relay, String message) {
        this.relay = relay;
        this.message = message;
    }

    @Override
    public void run() {
        // relay.delegate must be an ExecutorCallbackRelay or the cast throws; a null inner
        // delegate ends the run.
        ErrorAdCallback callback = relay.delegate;
        String errorMessage = message;
        if (((ExecutorCallbackRelay) callback).delegate == null) return;
        ((ExecutorCallbackRelay) callback).executor.execute(new ErrorTask((ExecutorCallbackRelay) callback, errorMessage));
    }
}
