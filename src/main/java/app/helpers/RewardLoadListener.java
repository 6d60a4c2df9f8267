/*
 * Keeps App.adLoaded in step with the Unity rewarded ad's load outcome: a successful load sets it,
 * a failed load clears it.
 */
package app.helpers;

import com.eldatec.streamz.App;
import com.unity3d.ads.IUnityAdsLoadListener;

import app.main.PlayerFragment;

/** The player's rewarded ad: records in App whether the ad loaded. */
public final class RewardLoadListener implements IUnityAdsLoadListener {
    public final App app;
    public final PlayerFragment fragment;

    public RewardLoadListener(App app, PlayerFragment fragment) {
        this.app = app;
        this.fragment = fragment;
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        app.adLoaded = true;
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, String message) {
        // Clears the flag even after an earlier success, so it reflects the most recent load
        // attempt.
        app.adLoaded = false;
    }
}
