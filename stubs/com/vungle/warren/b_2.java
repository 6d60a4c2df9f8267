// Stands in for the ad SDK's ad loader.
package com.vungle.warren;

import app.core.KeyedFlagSource;
import app.core.ServiceRegistry;
import options.SdkOptions;
import storage.ConfigStore;
import storage.SessionStore;
import utility.ExecutorSource;

public class b_2 {
    /**
     * Keeps none of these, unlike the SDK's loader.
     */
    public b_2(ExecutorSource executors, SessionStore sessionStore, VungleApiClient apiClient, ConfigStore configStore,
               com.vungle.warren.downloader.f_2 downloader, ServiceRegistry registry, KeyedFlagSource flags, j_2 router,
               h_2 h, SdkOptions options) {
    }
}
