// Stands in for the ad SDK's API client: context (a), config store (i), session store (v), user agent (w).
package com.vungle.warren;

import android.content.Context;

import options.SdkOptions;
import storage.ConfigStore;
import storage.SessionStore;

public class VungleApiClient {
    public final Context a;
    public final ConfigStore i;
    public final SessionStore v;
    public String w;

    public VungleApiClient(Context context, ConfigStore configStore, SessionStore sessionStore, SdkOptions options) {
        this.a = context;
        this.i = configStore;
        this.v = sessionStore;
    }
}
