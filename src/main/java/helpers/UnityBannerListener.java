package helpers;

import android.app.Activity;
import android.widget.LinearLayout;

import com.eldatec.streamz.App;
import com.startapp.sdk.ads.banner.Banner;
import com.unity3d.services.banners.BannerView;

/**
 * App.showBanner's listener for a Unity banner. A banner that fails to load is taken out of the
 * layout, and the StartApp banner takes its place when that kind is enabled.
 */
public class UnityBannerListener implements BannerView.IListener {
    public final App app;
    public final LinearLayout layout;
    public final Activity activity;

    public UnityBannerListener(App app, LinearLayout layout, Activity activity) {
        this.app = app;
        this.layout = layout;
        this.activity = activity;
    }

    @Override
    public void onBannerLoaded(BannerView bannerView) {}

    @Override
    public void onBannerFailedToLoad(BannerView bannerView, String message) {
        layout.removeView(bannerView);
        if (app.isAdEnabled(3)) {
            Banner banner = new Banner(activity);
            banner.loadAd();
            layout.addView(banner);
        }
    }
}
