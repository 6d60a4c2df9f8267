// Stand-in for StartApp's banner view: an empty view that hides itself when no ad loads.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Context context) {
        super(context);
    }

    // No ad can be had, so the banner takes no room.
    public void loadAd() {
        setVisibility(View.GONE);
    }
}
