// Stand-in for Unity Ads' banner size (width and height in dp).
package com.unity3d.services.banners;

public class UnityBannerSize {
    final int width;
    final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
