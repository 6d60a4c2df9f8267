// Stands in for the ad SDK's config store: string values by key.
package storage;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigStore {
    public final Map<String, String> values = new ConcurrentHashMap<>();

    public ConfigStore(Context context) {
    }

    public void B(String key, String value) {
        values.put(key, value);
    }
}
