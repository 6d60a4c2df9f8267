// Stands in for the ad SDK's ad request handler.
package com.vungle.warren;

import app.core.KeyedFlagSource;
import app.core.ServiceRegistry;
import jobs.JobQueue;
import options.OptionsHolder;
import storage.SessionStore;

public class f_2 {
    public f_2(b_2 loader, KeyedFlagSource flags, SessionStore sessionStore, VungleApiClient apiClient, JobQueue jobQueue,
               ServiceRegistry registry, OptionsHolder.Factory optionsFactory) {
    }
}
