/*
 * Posts a parameter map to a URL built from the app's API base and this client's path, on the
 * application-wide Volley queue taken from ApiService, and passes the text answer or a numeric
 * error code to a single callback. fetchSearch and fetchUrl go straight to fetchCurrent;
 * fetchChannel, fetchCategory and request first put a slug or cat entry into the same map, and
 * that entry stays there for later calls. Each request is tagged with its own client, so
 * cancelRequests drops only the pending calls of that client.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.eldatec.streamz.App;

import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

/**
 * Posts params to App.apiBaseUrl + phpPath with Volley. The answer, or an error code (1 no
 * connection, 2 server error, 3 certificate failure, 6 access denied; the ErrorDialog states),
 * comes on the main thread. debugMode logs the requests and their answers.
 */
public class ApiClient {
    public interface ApiCallback {
        void onResult(String result);

        void onError(int code);
    }

    public final RequestQueue queue;
    public final ApiCallback callback;
    public boolean debugMode = false;
    public String phpPath;
    public HashMap<String, String> params;

    public ApiClient(Context context, String phpPath, HashMap<String, String> params, ApiCallback callback) {
        this.queue = ApiService.requestQueue(context);
        this.phpPath = phpPath;
        this.params = params;
        this.callback = callback;
    }

    /**
     * The cause chain is checked first, so a TLS failure wrapped in any Volley error still gives
     * 3. After that, AuthFailureError gives 6, ServerError or ParseError gives 2, and anything
     * else, such as a timeout, gives 1.
     */
    public static int errorCode(VolleyError error) {
        for (Throwable cause = error; cause != null; cause = cause.getCause()) {
            if (cause instanceof SSLException || cause instanceof CertificateException) return 3;
        }
        if (error instanceof AuthFailureError) return 6;
        if (error instanceof ServerError || error instanceof ParseError) return 2;
        return 1;
    }

    public void fetchCurrent() {
        // The base URL is read at each call, so a changed App.apiBaseUrl applies to the next
        // request.
        requestUrl(App.getInstance().apiBaseUrl + phpPath);
    }

    public void fetchSearch() {
        fetchCurrent();
    }

    public void fetchUrl() {
        fetchCurrent();
    }

    // The source type only chooses how the player plays the channel; the server is asked by slug
    public void fetchChannel(int sourceType, String slug) {
        // The shared params map is changed in place, so the slug goes with every later request
        // from this client as well.
        params.put("slug", slug);
        fetchCurrent();
    }

    public void fetchCategory(String category) {
        request(category);
    }

    public void request(String category) {
        params.put("cat", category);
        fetchCurrent();
    }

    public void requestUrl(String url) {
        if (debugMode) Log.d("ApiClient", "POST " + url + " " + params);
        // Volley delivers both the answer and the error on the main thread.
        StringRequest request = new StringRequest(Request.Method.POST, url, result -> {
            if (debugMode) Log.d("ApiClient", url + " -> " + result);
            callback.onResult(result);
        }, error -> {
            if (debugMode) Log.d("ApiClient", url + " failed", error);
            callback.onError(errorCode(error));
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The body comes from the map as it is when Volley builds the request, not as it
                // was when the request was queued.
                return params;
            }
        };
        // The client is the tag, so cancelRequests cancels this client's requests and leaves those
        // of other clients running.
        request.setTag(this);
        request.setShouldCache(false);
        queue.add(request);
    }

    public void cancelRequests() {
        queue.cancelAll(this);
    }
}
