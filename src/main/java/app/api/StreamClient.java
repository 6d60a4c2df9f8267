package app.api;

/** The answers of ApiService's stream-source calls. */
public interface StreamClient {
    interface StreamCallback {
        void onSuccess(String data);

        // error is an ApiClient error code
        void onFailure(int error);
    }
}
