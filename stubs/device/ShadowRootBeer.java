// Stand-in for an unrooted phone under Robolectric: RootBeer's su checks would look at the host machine instead.
package device;

import com.scottyab.rootbeer.RootBeer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RootBeer's other checks read the emulated device (packages, build tags, properties) and stay
 * as they are; the two that would find the host's own su binary see the phone's, which has none.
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
}
