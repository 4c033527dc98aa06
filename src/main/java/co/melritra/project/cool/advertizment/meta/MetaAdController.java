/*
 * Loads and holds Audience Network ads for the app through one shared instance: one interstitial
 * and two native banner slots. Each load method first checks the app's ad options, that the SDK is
 * initialized and that no load for the same slot is running; the native loaders also require their
 * slot to be empty. It then sets the slot's loading flag and starts an asynchronous load, and the
 * listener clears the flag on success or error. A loaded native banner is stored in its slot and
 * announced with a delayed UI-thread notification. Interstitials are shown only every so many
 * calls, counted in a static field.
 */
package co.melritra.project.cool.advertizment.meta;

import android.app.Activity;
import android.text.TextUtils;

import co.melritra.project.cool.CloneManager;
import co.melritra.project.cool.LogManager;
import co.melritra.project.cool.net.APIClient;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;

public class MetaAdController {

    /**
     * Single shared instance, created lazily by getInstance.
     */
    public static MetaAdController Instance;
    public InterstitialAd interstitialAd;
    public NativeBannerAd nativeBannerAd, nativeBannerAd2;
    /**
     * Per-slot in-flight flags, set before a load starts and cleared in that load's onError or
     * onAdLoaded; any call made in between returns early.
     */
    public boolean loadingInterAdd, loadingNativeBannerAdd, loadingNativeBannerAdd2;

    /**
     * Double-checked lazy creation: the first read skips locking once an instance exists, and the
     * second read inside the lock stops two threads that both saw null from each creating one.
     */
    public static MetaAdController getInstance() {
        MetaAdController localInstance = Instance;
        if (localInstance == null) {
            synchronized (MetaAdController.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new MetaAdController();
                }
            }
        }
        return localInstance;
    }

    public void initAddNetworks() {
        APIClient.GetConfig.Response.Meta metaOps = CloneManager.getInstance().currentAppData.ads.meta;
        // Starts the SDK; the load and show methods return early until
        // AudienceNetworkAds.isInitialized reports true.
        AudienceNetworkAds.initialize(ApplicationLoader.applicationContext);
    }


    /**
     * Returns whatever the first slot holds right now and starts a load only while it is empty, so
     * the caller gets null until a load has completed.
     */
    public NativeBannerAd getNativeAdd() {

        loadNativeBannerAdd();
        return nativeBannerAd;
    }

    public void loadNativeBannerAdd() {
        loadNativeBannerAdd(false);
    }

    /**
     * The gates run in this order: native ads enabled in the app options, SDK initialized, no load
     * in flight, slot empty, and a non-empty ad unit id. Only after all of them pass is the
     * loading flag set.
     */
    public void loadNativeBannerAdd(boolean force) {

        if (!CloneManager.getInstance().currentAppData.add_opt.show_native)
            return;
        if (!AudienceNetworkAds.isInitialized(ApplicationLoader.applicationContext)) return;
        if (loadingNativeBannerAdd) return;

        // The elapsed-time check runs but its result does not gate loading
        if (!force) CloneManager.SharedPreferencesHelper.hasPassedGivenDuration("key_last_ad_update_time", 60 * 5);
        if (nativeBannerAd != null)
            return;

        String id = CloneManager.getInstance().getAddAdUnit("ad_native_banner");

        // TextUtils.isEmpty covers both null and empty ids, and either one stops the load before
        // the flag is set.
        if (TextUtils.isEmpty(id))
            return;

        loadingNativeBannerAdd = true;

        // The ad is loaded into a local instance and becomes the stored slot only in onAdLoaded,
        // so the slot never holds an ad whose load failed.
        NativeBannerAd localNative = new NativeBannerAd(ApplicationLoader.applicationContext, id);

        LogManager.log("meta", "starting loading adds");
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                loadingNativeBannerAdd = false;
                // The failed instance is destroyed and the slot stays null, so the next call
                // starts a fresh load.
                localNative.destroy();
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogManager.log("meta", "neww add load again");
                loadingNativeBannerAdd = false;
                nativeBannerAd = localNative;
                // The timestamp is saved under the same key that the elapsed-time check above
                // reads.
                CloneManager.SharedPreferencesHelper.saveLastUpdateTime("key_last_ad_update_time");
                // Listeners for didAddLoadded are told on the UI thread after a 200ms delay.
                AndroidUtilities.runOnUIThread(() -> {
                    NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.didAddLoadded);
                }, 200);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Request an ad

        localNative.loadAd(
                localNative.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());


    }


    /**
     * Unlike the native loaders, this replaces the stored interstitial on every call that passes
     * the gates, even when one is already loaded.
     */
    public void loadInterstitialAd() {
        LogManager.log("META", "loadInterstitialAd CALLED FOR META");
        if (!AudienceNetworkAds.isInitialized(ApplicationLoader.applicationContext)) return;
        if (loadingInterAdd) return;
        String id = CloneManager.getInstance().getAddAdUnit("ad_interstitial");
        if (TextUtils.isEmpty(id)) return;

        if (!CloneManager.getInstance().currentAppData.add_opt.show_inter) return;
        // The flag is set before the old ad is destroyed and the new one requested; the listener
        // clears it on either outcome.
        loadingInterAdd = true;

        // Each load replaces interstitialAd with a new instance; the old one is destroyed first.
        if (interstitialAd != null) interstitialAd.destroy();
        interstitialAd = new InterstitialAd(ApplicationLoader.applicationContext, id);
        LogManager.log("META", "loadInterstitialAd CALLED FOR META SUCSSFULLY");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                loadingInterAdd = false;
                // Only the error is logged. interstitialAd keeps the failed instance, whose
                // isAdLoaded is false, so the next showInterstitialAd call requests a new ad.
                LogManager.log("META", "adError = " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loadingInterAdd = false;
                // Interstitial ad is loaded and ready to be displayed
                LogManager.log("META", "onAdLoaded meta");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }

    /**
     * Counts showInterstitialAd calls that found a loaded ad; it starts at 1 and is reset to 0
     * after each show.
     */
    public static int adstart = 1;

    public void showInterstitialAd(Activity activity) {
        if (!AudienceNetworkAds.isInitialized(ApplicationLoader.applicationContext)) return;
        if (!CloneManager.getInstance().currentAppData.add_opt.show_inter)
            return;
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            // An ad is shown on the call where the counter equals inter_ad_interval; otherwise the
            // counter goes up. With an interval of 3, the counter goes 1→2, 2→3, then the next
            // call shows and resets it to 0. After that first show, an ad appears on every fourth
            // call that finds a loaded ad.
            if (adstart == CloneManager.getInstance().currentAppData.add_opt.inter_ad_interval) {
                interstitialAd.show();
                adstart = 0;
            } else {
                adstart++;
            }
        } else {
            // With no ready ad the call only starts a load, so nothing is shown and the counter is
            // unchanged.
            loadInterstitialAd();
        }
    }

    /**
     * Destroys all three stored ads and nulls their fields, so both native slots count as empty
     * for the next load call.
     */
    public void destroy() {


        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
            nativeBannerAd = null;
        }
        if (nativeBannerAd2 != null) {
            nativeBannerAd2.destroy();
            nativeBannerAd2 = null;
        }

    }

    /**
     * True only when the first slot holds an ad the SDK reports as loaded; unlike getNativeAdd, it
     * never starts a load.
     */
    public boolean hasNativeAdd() {
        return nativeBannerAd != null && nativeBannerAd.isAdLoaded();
    }

    public NativeBannerAd getNativeAdd2() {
        loadNativeBannerAdd2();
        return nativeBannerAd2;
    }

    public boolean hasNativeAdd2() {
        return nativeBannerAd2 != null && nativeBannerAd2.isAdLoaded();
    }

    public void loadNativeBannerAdd2() {
        loadNativeBannerAdd2(false);
    }

    /**
     * Follows the same flow as loadNativeBannerAdd for the second slot, with two extra gates: a
     * null add_opt or a chat_ad_count of zero stops the load. It uses the same ad unit key, saves
     * no update time, and announces didAddLoadded2 instead.
     */
    public void loadNativeBannerAdd2(boolean force) {

        // Checked first because the gates after it dereference add_opt.
        if (CloneManager.getInstance().currentAppData.add_opt == null) return;

        if (!CloneManager.getInstance().currentAppData.add_opt.show_native)
            return;
        if (!AudienceNetworkAds.isInitialized(ApplicationLoader.applicationContext)) return;
        if (loadingNativeBannerAdd2) return;


        if (CloneManager.getInstance().currentAppData.add_opt.chat_ad_count == 0) return;
        if (nativeBannerAd2 != null)
            return;

        String id = CloneManager.getInstance().getAddAdUnit("ad_native_banner");

        if (TextUtils.isEmpty(id))
            return;

        loadingNativeBannerAdd2 = true;

        NativeBannerAd localNative = new NativeBannerAd(ApplicationLoader.applicationContext, id);

        LogManager.log("meta", "starting loading adds");
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                loadingNativeBannerAdd2 = false;
                localNative.destroy();
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogManager.log("meta", "neww add load again");
                loadingNativeBannerAdd2 = false;
                // The ad is published into the second slot only on success; on error the local
                // instance is destroyed and the slot stays null.
                nativeBannerAd2 = localNative;
                AndroidUtilities.runOnUIThread(() -> {
                    NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.didAddLoadded2);
                }, 200);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Request an ad

        localNative.loadAd(
                localNative.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());


    }


}
