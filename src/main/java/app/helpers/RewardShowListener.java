/*
 * Keeps App.adShown in step with the Unity rewarded ad's show outcome: a completed show sets it, a
 * failed show clears it.
 */
package app.helpers;

import com.eldatec.streamz.App;
import com.unity3d.ads.IUnityAdsShowListener;

import app.main.PlayerFragment;

/** The player's rewarded ad: records in App whether it was shown. */
public final class RewardShowListener implements IUnityAdsShowListener {
    public final App app;
    public final PlayerFragment fragment;

    public RewardShowListener(App app, PlayerFragment fragment) {
        this.app = app;
        this.fragment = fragment;
    }

    @Override
    public void onUnityAdsShowComplete(String placementId) {
        app.adShown = true;
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, String message) {
        // Clears the flag even after an earlier completed show, so it reflects the most recent
        // attempt.
        app.adShown = false;
    }
}
