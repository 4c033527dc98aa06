// Stand-in for Google Mobile Ads' NativeAd: a placeholder ad whose texts come from its unit id, with a plain grey
// picture as its media; no icon.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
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
        return adUnitId == null ? null : new MediaContent() {
            @Override
            public float getAspectRatio() {
                // Fixed at 16:9 here, whatever the ad; Google Mobile Ads reports the media's own
                // ratio.
                return 16 / 9f;
            }

            @Override
            public Drawable getMainImage() {
                return new ColorDrawable(0xffb0bec5);
            }
        };
    }

    public void destroy() {
        adUnitId = null;
    }
}
