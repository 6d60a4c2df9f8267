// Stand-in for an unrooted phone under Robolectric: some RootBeer checks would look at the host machine instead.
package device;

import com.scottyab.rootbeer.RootBeer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RootBeer's other checks read the emulated device (packages, build tags) and stay as they are;
 * the ones that would find the host's own su binary, or run its getprop and mount, see a phone
 * that has no su and nothing suspicious in its properties and mounts.
 */
@Implements(RootBeer.class)
public class ShadowRootBeer {

    @Implementation
    protected boolean checkForBinary(String filename) {
        return false;
    }

    @Implementation
    protected boolean checkSuExists() {
        return false;
    }

    @Implementation
    protected String[] propsReader() {
        return new String[0];
    }

    @Implementation
    protected String[] mountReader() {
        return new String[0];
    }
}
