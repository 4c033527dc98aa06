// Stand-in for Google Mobile Ads' NativeAd: a placeholder ad whose texts come from its unit id; no icon or media.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {

    private String adUnitId;

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return adUnitId == null ? null : "Ad " + adUnitId;
    }

    public String getBody() {
        return adUnitId == null ? null : "Placeholder ad";
    }

    public String getCallToAction() {
        return adUnitId == null ? null : "Open";
    }

    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return null;
    }

    public void destroy() {
        adUnitId = null;
    }
}
