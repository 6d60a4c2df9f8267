// Stands in for the ad SDK's API session.
package jobs;

import android.content.Context;

import com.vungle.warren.VungleApiClient;
import com.vungle.warren.b_2;

import network.ApiAdapter;
import report.ReportManager;
import storage.PathResolver;
import storage.SessionStore;

public class ApiSession {
    /**
     * Keeps none of these, unlike the SDK's session.
     */
    public ApiSession(SessionStore sessionStore, PathResolver paths, VungleApiClient apiClient, ApiAdapter adapter,
                      Object dependency, b_2 loader, Context context, ReportManager reports) {
    }
}
