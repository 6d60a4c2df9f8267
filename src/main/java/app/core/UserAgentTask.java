/*
 * Looks up the WebView default user agent and stores it on the API client. It then passes the
 * value with the key "ua" to the client's i.B call and saves it as a "userAgent" DataEntry through
 * the client's session store. Any exception from these steps is logged and swallowed, and steps
 * already done stay done.
 */
package app.core;

import android.util.Log;
import android.webkit.WebSettings;

import com.vungle.warren.VungleApiClient;

import model.DataEntry;
import storage.SaveEntryTask;
import storage.SessionStore;

public class UserAgentTask implements Runnable {

    public final VungleApiClient apiClient;

    public UserAgentTask(VungleApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void run() {
        try {
            VungleApiClient api = apiClient;
            // The client's field a is passed as the Context argument that
            // WebSettings.getDefaultUserAgent requires.
            api.w = WebSettings.getDefaultUserAgent(api.a);
            apiClient.i.B("ua", apiClient.w);
            api = apiClient;
            String userAgent = api.w;
            DataEntry userEvent = new DataEntry("userAgent");
            userEvent.put("userAgent", userAgent);
            // The entry is saved by running a SaveEntryTask through the session store's runTask.
            SessionStore session = api.v;
            session.runTask(new SaveEntryTask(session, userEvent));
        } catch (Exception e) {
            Log.e("com.vungle.warren.VungleApiClient", "Cannot Get UserAgent. Setting Default Device UserAgent." + e.getLocalizedMessage());
        }
    }
}
