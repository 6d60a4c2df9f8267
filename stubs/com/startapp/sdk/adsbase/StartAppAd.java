// Stand-in for StartApp's interstitial ads: no ad can be had here, so nothing is shown.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    static boolean splashDisabled;

    public static void disableSplash() {
        splashDisabled = true;
    }

    // Returns whether an ad was shown.
    public static boolean showAd(Context context) {
        return false;
    }
}
