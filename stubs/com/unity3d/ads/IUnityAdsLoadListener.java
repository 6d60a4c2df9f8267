// Stand-in for Unity Ads' load listener: told whether an ad for a placement loaded.
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, String message);
}
