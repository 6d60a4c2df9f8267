/*
 * Contract for reporting that an ad for a placement id is ready, or has failed with an
 * SdkException.
 */
package app.core;

import error.SdkException;

public interface AdCallback {
    void onAdError(String placementId, SdkException exception);

    void onAdReady(String placementId);
}
