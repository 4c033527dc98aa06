/*
 * Keeps one Google native ad and one interstitial ad for the whole app, with a busy flag for each
 * kind so only one load of that kind runs at a time. Native loads and interstitial shows do
 * nothing until initAddNetworks' callback has fired. A native ad is reloaded only after a refresh
 * period stored in shared preferences, unless the reload is forced, and a global notification
 * tells listeners when a new one arrives. An interstitial is shown once every configured number of
 * show calls, and a fresh one is loaded after each show.
 */
package co.melritra.project.cool.advertizment.admob;

import android.app.Activity;
import android.text.TextUtils;

import co.melritra.project.cool.CloneManager;
import co.melritra.project.cool.LogManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;

public class AdmobController {
    public static final String TAG = "AdmobController";
    /**
     * A static count of counted show calls since the last interstitial was shown; it starts at 1,
     * so with an interval of 1 the first call that has a loaded ad shows it.
     */
    public static int adstart = 1;
    public static AdmobController Instance = null;
    public boolean admobAddInit, loadingNativeAdd, loadingInterAd;
    public InterstitialAd admobInterstitialAd;
    public NativeAd admobNativeAdd;

    /**
     * Double-checked lazy creation: the second read inside the lock stops two threads from each
     * creating an instance.
     */
    public static AdmobController getInstance() {
        AdmobController localInstance = Instance;
        if (localInstance == null) {
            synchronized (AdmobController.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new AdmobController();
                }
            }
        }
        return localInstance;
    }

    /**
     * Starts a reload when one is due but returns the ad held right now, which may be the previous
     * ad or null, because loading is asynchronous.
     */
    public NativeAd getAdmobNativeAdd() {
        loadAdmobNativeAdd();
        return admobNativeAdd;
    }

    public void initAddNetworks() {
        // The ready flag is set only from the initialization callback, so earlier load calls
        // return without doing anything.
        MobileAds.initialize(ApplicationLoader.applicationContext, initializationStatus -> admobAddInit = true);
    }


    public void loadAdmobNativeAdd() {
        loadAdmobNativeAdd(false);
    }


    public void loadAdmobNativeAdd(boolean isReloadForcely) {

        // Returns before the SDK is ready or while a native load is still running, so repeated
        // calls do not stack requests.
        if (!admobAddInit || loadingNativeAdd) return;
        boolean isTimePassed = false;
        if (isReloadForcely)
            isTimePassed = true;
        else
            isTimePassed = CloneManager.SharedPreferencesHelper.hasPassedGivenDuration("key_last_ad_update_time", CloneManager.getInstance().getNativeRefreshTimeInSe());
        // A held ad is kept until the refresh period has passed; with no ad held, any call loads
        // whatever the time.
        if (admobNativeAdd != null && !isTimePassed)
            return;
        LogManager.log(TAG, "LOADING NATIVE BANNER ADD");
        String addUnitId = CloneManager.getInstance().getAddAdUnit("ad_native");
        if (TextUtils.isEmpty(addUnitId)) {
            return;
        }
        // The flag is set only once a non-empty unit id is found, so a missing id cannot leave it
        // stuck at true.
        loadingNativeAdd = true;


        AdLoader adLoader = new AdLoader.Builder(ApplicationLoader.applicationContext, addUnitId)
                .forNativeAd(nativeAd -> {
                    // The previous ad is destroyed before it is replaced, releasing its resources.
                    if (this.admobNativeAdd != null) this.admobNativeAdd.destroy();
                    this.admobNativeAdd = nativeAd;
                    loadingNativeAdd = false;
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        loadingNativeAdd = false;
                    }

                    @Override
                    public void onAdLoaded() {
                        loadingNativeAdd = false;
                        // The refresh clock restarts only on success, so after a failure the next
                        // call tries again; listeners are notified on the UI thread after 200ms.
                        CloneManager.SharedPreferencesHelper.saveLastUpdateTime("key_last_ad_update_time");
                        AndroidUtilities.runOnUIThread(() -> {
                            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.didAddLoadded);
                        }, 200);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                        .build())
                .build();

        adLoader.loadAds(new AdRequest.Builder().build(), 1);


    }


    public void loadInterstitialAd(Activity activity) {

        // A null activity or a load already in flight returns early, so only one interstitial
        // request runs at a time.
        if (activity == null || loadingInterAd) return;
        String addUnitId = CloneManager.getInstance().getAddAdUnit("ad_interstitial");
        if (TextUtils.isEmpty(addUnitId)) return;
        loadingInterAd = true;
        InterstitialAd.load(activity, addUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                admobInterstitialAd = interstitialAd;
                loadingInterAd = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loadingInterAd = false;
            }
        });
    }

    /**
     * True whenever any native ad is held, however old it is.
     */
    public boolean hasNativeAdd() {
        return admobNativeAdd != null;
    }


    public void showInterstitialAd(Activity activity) {
        if (!admobAddInit) return;
        if (!CloneManager.getInstance().currentAppData.add_opt.show_inter) return;


        // With no loaded interstitial, the call only starts a load and does not advance the
        // counter.
        if (admobInterstitialAd == null) {
            loadInterstitialAd(activity);
            return;
        }

        // With an interval of 3, calls find the counter at 1, 2 and then 3, and the third shows
        // the ad and resets the counter to 0. After that, each ad takes four counted calls (0, 1,
        // 2, 3).
        if (adstart == CloneManager.getInstance().currentAppData.add_opt.inter_ad_interval) {
            admobInterstitialAd.show(activity);
            adstart = 0;
            loadInterstitialAd(activity);
        } else
            adstart++;
    }

    /**
     * Drops the interstitial reference and destroys the native ad; the busy flags and the static
     * counter stay as they are, and the instance itself is kept.
     */
    public void destroy() {
        if (admobInterstitialAd != null) admobInterstitialAd = null;
        if (admobNativeAdd != null) {
            admobNativeAdd.destroy();
            admobNativeAdd = null;
        }
    }


}
