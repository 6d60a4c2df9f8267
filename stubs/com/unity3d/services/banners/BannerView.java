// Stand-in for Unity Ads' banner view: a real, empty view; no ad can be had, so load reports failure.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    private final String placementId;
    private IListener listener;

    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, String message);
    }

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    // Reports the failure on the main thread, as the SDK does for an ad it cannot get.
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null)
                listener.onBannerFailedToLoad(this, "No fill for " + placementId);
        });
    }
}
