// Stand-in for the Unity Ads SDK: no ad can be had, so load and show report failure on the main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    static String gameId;

    public static void initialize(Context context, String gameId) {
        UnityAds.gameId = gameId;
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        String message = gameId == null ? "Unity Ads is not initialized" : "No ad available for " + placementId;
        new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsFailedToLoad(placementId, message));
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsShowFailure(placementId, "No ad loaded for " + placementId));
    }
}
