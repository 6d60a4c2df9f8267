package app.core;

/**
 * Carries a message and two flags that are passed unchanged into the task it schedules.
 */
public class ViewTrackTask implements Runnable {
    public final ExecutorCallbackRelay relay;
    public final String message;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public ViewTrackTask(ExecutorCallbackRelay relay, String message, boolean firstFlag, boolean secondFlag) {
        this.relay = relay;
        this.message = message;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public void run() {
        // relay.delegate must be an ExecutorCallbackRelay or the cast throws; nothing is scheduled
        // when its delegate is null.
        ErrorAdCallback callback = relay.delegate;
        String message2 = message;
        boolean firstFlag2 = firstFlag;
        boolean secondFlag2 = secondFlag;
        if (((ExecutorCallbackRelay) callback).delegate != null) {
            ((ExecutorCallbackRelay) callback).executor.execute(new ViewTrackTask(((ExecutorCallbackRelay) callback), message2, firstFlag2, secondFlag2));
        }
    }
}
