// Stands in for the ad SDK's report manager.
package report;

import android.content.Context;

import com.vungle.warren.VungleApiClient;

import java.util.concurrent.ExecutorService;

import storage.ConfigStore;

public class ReportManager {
    public ReportManager(Context context, ConfigStore configStore, VungleApiClient apiClient, ExecutorService executor) {
    }
}
