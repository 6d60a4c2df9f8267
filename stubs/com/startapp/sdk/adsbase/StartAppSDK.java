// Stand-in for the StartApp ads SDK start-up: records the app id; no ad network is reached.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    static String appId;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }
}
