// Stand-in for Firebase Remote Config's ConfigContainer: one set of config values.
package com.google.firebase.remoteconfig.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ConfigContainer {
    private final Map<String, String> configs;

    public ConfigContainer(Map<String, String> configs) {
        this.configs = Collections.unmodifiableMap(new HashMap<>(configs));
    }
}
