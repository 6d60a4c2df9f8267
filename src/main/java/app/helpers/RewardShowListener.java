package app.helpers;

import com.eldatec.streamz.App;
import com.unity3d.ads.IUnityAdsShowListener;

import app.main.PlayerFragment;

/** The player's rewarded ad: records in App that it was shown, or falls back to the interstitial. */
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
        app.adShown = false;
        if (fragment.isAdded()) app.showInterstitial(fragment);
    }
}
