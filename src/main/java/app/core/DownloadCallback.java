/*
 * Contract for a download outcome: success, a failure carrying an SdkException, or an error given
 * as a message.
 */
package app.core;

import error.SdkException;

public interface DownloadCallback {
    void onError(String message);

    void onFailure(SdkException exception);

    void onSuccess();
}
