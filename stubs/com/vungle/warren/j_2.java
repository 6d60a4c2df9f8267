// Stands in for the ad SDK's API router (session store and network monitor).
package com.vungle.warren;

import storage.SessionStore;
import utility.NetworkMonitor;

public class j_2 {
    public j_2(SessionStore sessionStore, NetworkMonitor networkMonitor) {
    }
}
