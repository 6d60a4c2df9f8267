/*
 * Sends GET or POST string requests on a Volley queue shared by the whole application and passes
 * each answer, or an ApiClient error code, to a StreamCallback. requestQueue keeps a single
 * started queue for the current application context; ApiClient takes its queue from there as well.
 * Every request this class sends carries the same tag, so one cancelAll("specialCall") stops all
 * of them at once.
 */
package app.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.NoCache;

import java.util.Map;

/**
 * Volley calls to a channel's stream sources, tagged "specialCall" so the player can cancel them.
 * Answers come on the main thread.
 */
public class ApiService {
    private static RequestQueue sharedQueue;
    private static Context queueContext;

    public RequestQueue queue;

    public ApiService(Context context) {
        queue = requestQueue(context);
    }

    // One queue per application, shared with ApiClient; answers are never cached
    static synchronized RequestQueue requestQueue(Context context) {
        Context app = context.getApplicationContext();
        // When a different application context arrives, the old queue is stopped, so its pending
        // requests are no longer dispatched, and a fresh queue takes its place.
        if (sharedQueue == null || queueContext != app) {
            if (sharedQueue != null) sharedQueue.stop();
            // NoCache keeps no responses on disk, and HurlStack sends each request over
            // HttpURLConnection.
            sharedQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            sharedQueue.start();
            queueContext = app;
        }
        return sharedQueue;
    }

    public void get(String url, StreamClient.StreamCallback callback) {
        // A GET has a null body and null headers, so Volley sends no parameters and uses its
        // default headers.
        send(Request.Method.GET, url, null, null, callback);
    }

    public void post(String url, Map<String, String> body, Map<String, String> headers, StreamClient.StreamCallback callback) {
        send(Request.Method.POST, url, body, headers, callback);
    }

    private void send(int method, String url, Map<String, String> body, Map<String, String> headers,
                      StreamClient.StreamCallback callback) {
        StringRequest request = new StringRequest(method, url, callback::onSuccess,
                error -> callback.onFailure(ApiClient.errorCode(error))) {
            @Override
            protected Map<String, String> getParams() {
                return body;
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                // With null headers, Volley's default headers are used instead.
                return headers == null ? super.getHeaders() : headers;
            }
        };
        // Every ApiService request gets this same tag, so cancelling by it stops all of them at
        // once, whichever instance sent them.
        request.setTag("specialCall");
        request.setShouldCache(false);
        queue.add(request);
    }
}
