// Stands in for the ad SDK's analytics store.
package storage;

public class AnalyticsStore {
    public AnalyticsStore(ConfigStore configStore) {
    }
}
