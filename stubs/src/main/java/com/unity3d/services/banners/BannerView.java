// Stand-in for Unity Ads' BannerView: a load fills it with a placeholder banner naming its placement id.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerView extends FrameLayout {

    private final String placementId;
    private IListener listener;

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);
    }

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        setLayoutParams(new LayoutParams(Math.round(size.getWidth() * getResources().getDisplayMetrics().density),
                Math.round(size.getHeight() * getResources().getDisplayMetrics().density)));
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Loads never fail here, so onBannerFailedToLoad is never called; Unity Ads may report a
        // failure.
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView text = new TextView(getContext());
            text.setText("Ad " + placementId);
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(0xFFFFE082);
            text.setGravity(Gravity.CENTER);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onBannerLoaded(this);
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
