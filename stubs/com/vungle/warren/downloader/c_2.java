// Stands in for the ad SDK's download cache (store, its preferences, policy, maximum age).
package com.vungle.warren.downloader;

import app.core.CachePolicy;
import storage.ConfigStore;
import storage.FilePreferences;

public class c_2 implements g_2 {
    public c_2(ConfigStore store, FilePreferences preferences, CachePolicy policy, long maxAgeMillis) {
    }
}
