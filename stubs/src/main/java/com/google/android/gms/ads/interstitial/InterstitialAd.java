// Stand-in for Google Mobile Ads' InterstitialAd: a load hands over a placeholder ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Context, unit id and request are ignored, and no load fails here.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    /** The placeholder has nothing to display; no full-screen callback is set by the code. */
    public void show(Activity activity) {
    }
}
