package app.core;

/**
 * Holds a relay and a message for the task it schedules.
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
        // relay.delegate must itself be an ExecutorCallbackRelay or the cast throws; a null inner
        // delegate ends the run.
        ErrorAdCallback callback = relay.delegate;
        String errorMessage = message;
        if (((ExecutorCallbackRelay) callback).delegate == null) return;
        ((ExecutorCallbackRelay) callback).executor.execute(new PlayStartTask((ExecutorCallbackRelay) callback, errorMessage));
    }
}
