// Stand-in for Unity Ads' show listener: told whether an ad for a placement was shown.
package com.unity3d.ads;

public interface IUnityAdsShowListener {
    void onUnityAdsShowComplete(String placementId);

    void onUnityAdsShowFailure(String placementId, String message);
}
