// Stands in for the ad SDK's playback callback: an error by placement, or an ad error with its cause;
// the start, click, ready, close and view-track events that app/core's tasks deliver default to nothing.
package app.core;

import error.SdkException;

public interface ErrorAdCallback {
    void onError(String placement);

    void onAdError(String placementId, SdkException exception);

    default void onAdStart(String placement) {}

    default void onAdClick(String placement) {}

    default void onAdReady(String source) {}

    default void onAdClose(String adIdentifier) {}

    default void onAdViewTrack(String message, boolean firstFlag, boolean secondFlag) {}
}
