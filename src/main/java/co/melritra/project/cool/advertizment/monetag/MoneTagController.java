/*
 * Shows an interstitial on a fixed rhythm of calls set by the remote config's inter_ad_interval.
 * One shared instance holds the last loaded ad. loadInterstitialAd fills it from the library
 * callback, and showInterstitialAd requests a load when nothing is held and otherwise steps the
 * static counter adstart.
 */
package co.melritra.project.cool.advertizment.monetag;

import android.app.Activity;
import android.text.TextUtils;

import co.melritra.project.cool.CloneManager;
import co.melritra.project.cool.net.APIClient;
import co.dorvobex.interstitial.InterstitialData;
import co.dorvobex.interstitial.DorvobexInterstitial;

public class MoneTagController {

    public static MoneTagController Instance;

    /**
     * Lazy singleton: the second null check under the class lock stops two racing threads from
     * each creating an instance.
     */
    public static MoneTagController getInstance() {
        MoneTagController localInstance = Instance;
        if (localInstance == null) {
            synchronized (MoneTagController.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new MoneTagController();
                }
            }
        }
        return localInstance;
    }

    public static int adstart = 1;
    public InterstitialData interstitialAd;


    public void initAddNetworks() {
        APIClient.GetConfig.Response.MoneTag item = CloneManager.getInstance().currentAppData.ads.monetag;
        // The SDK needs no setup; the first interstitial is loaded at once so the first taps count.
        loadInterstitialAd();
    }

    public void loadInterstitialAd() {
        if (CloneManager.getInstance().currentAppData.add_opt.show_inter == false) {
            return;
        }
        APIClient.GetConfig.Response.MoneTag item = CloneManager.getInstance().currentAppData.ads.monetag;
        if (item == null || TextUtils.isEmpty(item.ad_interstitial)) {
            return;
        }
        // The load is asynchronous, so until the callback stores the ad, show calls find null and
        // request another load.
        DorvobexInterstitial.Companion_2.load(item.ad_interstitial, data -> interstitialAd = data);
    }

    public void showInterstitialAd(Activity activity) {
        if (CloneManager.getInstance().currentAppData.add_opt.show_inter == false) {
            return;
        }
        if (interstitialAd == null) {
            loadInterstitialAd();
            return;
        }
        // Only calls made while an ad is held count. With an interval of 3 and the counter
        // starting at 1, the third such call shows the ad and resets to 0, and after that every
        // fourth call shows one.
        if (adstart == CloneManager.getInstance().currentAppData.add_opt.inter_ad_interval) {
            DorvobexInterstitial.Companion_2.show(interstitialAd);
            adstart = 0;
        } else {
            adstart++;
        }
    }


    /**
     * Dropping the held ad makes the next show call start a fresh load instead of counting.
     */
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }
}
