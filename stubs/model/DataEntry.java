// Stands in for the ad SDK's named data entry (string values by key).
package model;

import java.util.HashMap;
import java.util.Map;

public class DataEntry {
    public final String name;
    public final Map<String, String> values = new HashMap<>();

    public DataEntry(String name) {
        this.name = name;
    }

    public void put(String key, String value) {
        values.put(key, value);
    }
}
