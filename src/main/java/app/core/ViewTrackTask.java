package app.core;

/**
 * Carries a message and two flags that are passed unchanged to the relay's delegate.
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
        // The message and flags go to the relay's delegate; nothing is delivered when it is null.
        ErrorAdCallback callback = relay.delegate;
        String message2 = message;
        boolean firstFlag2 = firstFlag;
        boolean secondFlag2 = secondFlag;
        if (callback != null) {
            callback.onAdViewTrack(message2, firstFlag2, secondFlag2);
        }
    }
}
