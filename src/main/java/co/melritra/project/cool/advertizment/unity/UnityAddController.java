/*
 * Drives Unity Ads interstitials and a 320x50 banner through one shared controller.
 * initAddNetworks must run first, because load and show return early until its listener sets
 * initialized. A finished interstitial load marks its placement in adLoaded. showInterstitialAd
 * counts calls in the static adstart and shows only when the count equals inter_ad_interval and
 * the placement is marked, and a completed show clears the mark. loadNative builds the banner
 * once, and its load callback stores it for getNativeAdd and posts didAddLoadded so screens can
 * fetch it.
 */
package co.melritra.project.cool.advertizment.unity;

import android.app.Activity;
import android.text.TextUtils;

import co.melritra.project.cool.CloneManager;
import co.melritra.project.cool.LogManager;
import co.melritra.project.cool.net.APIClient;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;

public class UnityAddController {
    /**
     * Set only by the SDK init callback and never cleared, so after a failed init every
     * interstitial call stays inert.
     */
    public boolean initialized;
    /**
     * Blocks overlapping interstitial loads; both load callbacks clear it.
     */
    public boolean loadingInterAd;
    /**
     * Keyed by placement id: true once a load finishes, removed when that placement's show
     * completes.
     */
    public final HashMap<String, Boolean> adLoaded = new HashMap<>();

    public static UnityAddController Instance;

    public static UnityAddController getInstance() {
        UnityAddController localInstance = Instance;
        if (localInstance == null) {
            synchronized (UnityAddController.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new UnityAddController();
                }
            }
        }
        return localInstance;
    }

    /**
     * Separate from the other controllers' counters; starting at 1 means the first call already
     * counts toward the interval.
     */
    public static int adstart = 1;

    public void initAddNetworks() {
        APIClient.GetConfig.Response.Unity item = CloneManager.getInstance().currentAppData.ads.unity;
        if (item == null || TextUtils.isEmpty(item.game_id)) return;
        // The third argument is the SDK's test-mode flag, passed as false.
        UnityAds.initialize(ApplicationLoader.applicationContext, item.game_id, false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                initialized = true;
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                LogManager.log("UnityAds", "onInitializationFailed " + message);
            }
        });
    }


    public void loadInterstitialAd(Activity activity) {
        LogManager.log("UnityAds", "loadInterstitialAd called 1");

        // A load is skipped while one is in flight or before init completes, and nothing retries
        // it later.
        if (loadingInterAd || initialized == false) {
            return;
        }
        String adUnit = CloneManager.getInstance().getAddAdUnit("ad_interstitial");
        if (TextUtils.isEmpty(adUnit)) {
            return;
        }
        LogManager.log("UnityAds", "loadInterstitialAd called ===== " + adUnit);
        // Both a missing ad options block and a disabled interstitial switch stop the load.
        if (CloneManager.getInstance().currentAppData.add_opt == null || CloneManager.getInstance().currentAppData.add_opt.show_inter == false) {
            return;
        }
        // Set before the load starts, so show calls made in the meantime return at the top.
        loadingInterAd = true;
        UnityAds.load(adUnit, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                loadingInterAd = false;
                adLoaded.put(placementId, true);
                // Showing from the load callback passes through the interval check only when the
                // counter was left at the interval by an earlier call, so it never counts a tap.
                if (adstart == CloneManager.getInstance().currentAppData.add_opt.inter_ad_interval) showInterstitialAd(activity);
                LogManager.log("UnityAds", "onUnityAdsAdLoaded placementId  =" + placementId);
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                loadingInterAd = false;
                LogManager.log("UnityAds", "onUnityAdsFailedToLoad placementId  =" + message + "er: " + error.name());
            }
        });
    }

    public void showInterstitialAd(Activity activity) {
        if (!initialized || loadingInterAd) {
            return;
        }
        LogManager.log("UnityAds", "showInterstitialAd" + adstart);
        // The same rhythm as elsewhere. With an interval of 3 the third call shows, and after the
        // reset to 0 every fourth call does.
        if (adstart == CloneManager.getInstance().currentAppData.add_opt.inter_ad_interval) {
            String adUnit = CloneManager.getInstance().getAddAdUnit("ad_interstitial");
            if (TextUtils.isEmpty(adUnit)) {
                return;
            }
            Boolean flag = adLoaded.get(adUnit);
            // With no mark the counter is neither reset nor advanced, so the next call sees the
            // same count and tries again. The load callback may also show the ad once the mark
            // appears.
            if (flag == null || flag == false) {
                loadInterstitialAd(activity);
                LogManager.log("UnityAds", "showInterstitialAdshow called --------- return");
                return;
            }
            // A new load starts right after the check. It sets loadingInterAd, so show calls
            // return early until it settles.
            loadInterstitialAd(activity);
            LogManager.log("UnityAds", "showInterstitialAdshow called ");
            UnityAds.show(activity, adUnit, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                }

                @Override
                public void onUnityAdsShowStart(String placementId) {

                }

                @Override
                public void onUnityAdsShowClick(String placementId) {

                }

                @Override
                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                    // Clearing the mark forces a fresh load before this placement can be shown
                    // again.
                    adLoaded.remove(placementId);
                }
            });
            // The counter resets once show is called, whatever the show listener later reports.
            adstart = 0;
        } else {
            adstart++;
        }
    }

    public boolean loadingNative;
    public boolean bannerLoaded;
    public BannerView bannerView;

    /**
     * The first call only starts loading and returns null. Later calls return the banner once its
     * load callback has fired, and null before then.
     */
    public BannerView getNativeAdd(Activity activity) {
        if (activity == null) {
            return null;
        }
        if (bannerView == null) {
            loadNative(activity);
            return null;
        }
        if (!bannerLoaded) {
            return null;
        }
        return bannerView;
    }

    public void loadNative(Activity context) {
        if (loadingNative) {
            return;
        }
        // When show_native is off, nothing is loaded and getNativeAdd keeps returning null.
        if (CloneManager.getInstance().currentAppData.add_opt.show_native) {
            String adUnit = CloneManager.getInstance().getAddAdUnit("ad_banner");
            if (TextUtils.isEmpty(adUnit)) {
                return;
            }
            loadingNative = true;
            // 320 by 50 is the standard banner size requested from the SDK.
            BannerView banner = new BannerView(context, adUnit, new UnityBannerSize(320, 50));
            banner.setListener(new BannerView.IListener() {
                @Override
                public void onBannerLoaded(BannerView bannerAdView) {
                    loadingNative = false;
                    bannerLoaded = true;
                    bannerView = bannerAdView;
                    // The notification goes out on the UI thread 200 ms after the load, for
                    // listeners to call getNativeAdd.
                    AndroidUtilities.runOnUIThread(() -> {
                        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.didAddLoadded);
                    }, 200);
                }

                @Override
                public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                    // bannerView stays null after a failure, so the next getNativeAdd call starts
                    // another load.
                    loadingNative = false;
                }
            });
            banner.load();
        }
    }

    public boolean hasNativeAdd() {
        // bannerView is assigned only in the load callback, so this is true only once a banner has
        // loaded.
        return bannerView != null;
    }

    /**
     * Clears every placement mark and has the SDK destroy the banner view.
     */
    public void destroy() {
        if (adLoaded != null) {
            adLoaded.clear();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
    }
}
