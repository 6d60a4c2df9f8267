// Stands in for the ad SDK's network monitor: the active network type (-1 = none), listeners told of changes.
package utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class NetworkMonitor {
    private static NetworkMonitor instance;

    public final Set<NetworkListener> listeners = new CopyOnWriteArraySet<>();
    private final ConnectivityManager connectivity;
    private boolean monitoring;

    public interface NetworkListener {
        void onNetworkChanged(int connectionStatus);
    }

    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            notifyListeners();
        }

        @Override
        public void onLost(Network network) {
            notifyListeners();
        }
    };

    public NetworkMonitor(Context context) {
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized NetworkMonitor getInstance(Context context) {
        if (instance == null) instance = new NetworkMonitor(context.getApplicationContext());
        return instance;
    }

    public int getNetworkType() {
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public synchronized void setMonitoring(boolean on) {
        if (on == monitoring) return;
        monitoring = on;
        if (on) connectivity.registerNetworkCallback(new NetworkRequest.Builder().build(), callback);
        else connectivity.unregisterNetworkCallback(callback);
    }

    private void notifyListeners() {
        int type = getNetworkType();
        for (NetworkListener listener : listeners) listener.onNetworkChanged(type);
    }
}
