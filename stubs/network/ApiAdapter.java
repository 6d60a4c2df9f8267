// Stands in for the ad SDK's API adapter.
package network;

import com.vungle.warren.VungleApiClient;

public class ApiAdapter {
    public ApiAdapter(VungleApiClient apiClient) {
    }
}
