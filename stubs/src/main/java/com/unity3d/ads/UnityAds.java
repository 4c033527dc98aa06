// Stand-in for Unity Ads' UnityAds: initialisation completes at once, a load makes the placement ready, and showing a
// ready placement reports start and completion (it must be loaded again before the next show).
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UnityAds {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> readyPlacements = Collections.synchronizedSet(new HashSet<>());

    public enum UnityAdsInitializationError {}

    public enum UnityAdsLoadError {}

    public enum UnityAdsShowError {NOT_READY}

    public enum UnityAdsShowCompletionState {COMPLETED}

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        // Calls back at once, ignoring game id and test mode; Unity Ads initialises
        // asynchronously.
        listener.onInitializationComplete();
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        handler.post(() -> {
            readyPlacements.add(placementId);
            listener.onUnityAdsAdLoaded(placementId);
        });
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
        boolean ready = readyPlacements.remove(placementId);
        handler.post(() -> {
            if (!ready) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement " + placementId + " is not ready");
                return;
            }
            // Start and completion arrive together; Unity Ads reports completion only after the ad
            // plays.
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }
}
