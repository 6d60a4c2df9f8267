// Stands in for the ad SDK's cache policy (cache store, registry and the share of space it may use).
package app.core;

import storage.ConfigStore;

public class CachePolicy {
    public CachePolicy(ConfigStore store, ServiceRegistry registry, float share) {
    }
}
