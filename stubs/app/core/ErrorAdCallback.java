// Stands in for the ad SDK's playback callback: an error by placement, or an ad error with its cause.
package app.core;

import error.SdkException;

public interface ErrorAdCallback {
    void onError(String placement);

    void onAdError(String placementId, SdkException exception);
}
