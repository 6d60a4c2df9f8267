// Stand-in for Firebase Remote Config's ConfigCacheClient: holds the task of the current container.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

public class ConfigCacheClient {
    // The current container; callers replace it while holding this client's lock.
    public Task<ConfigContainer> c;
}
