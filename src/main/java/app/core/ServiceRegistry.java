/*
 * Groups four AtomicReference holders, for a download callback, an ApiState, a TimeWindow and one
 * more object, so that different threads can swap these values without locking. All four start out
 * holding null, so readers must handle an empty holder.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public class ServiceRegistry {
    public final AtomicReference<DownloadCallback> callbackHolder;
    public final AtomicReference<com.vungle.warren.l_2> vungleHolder;
    public final AtomicReference<ApiState> apiHolder;
    public final AtomicReference<TimeWindow> consentHolder;

    public ServiceRegistry() {
        this.apiHolder = new AtomicReference<ApiState>();
        this.callbackHolder = new AtomicReference<DownloadCallback>();
        this.vungleHolder = new AtomicReference<com.vungle.warren.l_2>();
        this.consentHolder = new AtomicReference<TimeWindow>();
    }
}
