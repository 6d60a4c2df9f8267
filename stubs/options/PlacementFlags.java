// Stands in for the ad SDK's placement flags: a set of keys and an on/off switch.
package options;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import app.core.KeyedFlagSource;

public class PlacementFlags implements KeyedFlagSource {
    public final Set<String> keys = new HashSet<>();
    public boolean enabled;

    @Override
    public Collection<String> getKeys() {
        return keys;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
