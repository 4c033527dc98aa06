/*
 * Checks the tap counting behind interstitials for each network selected by ad_type. Every
 * controller keeps a static adstart counter, and a show resets that counter to 0 once it reaches
 * the config's interval of 3. setUp loads a fresh config and sets all four counters to 1. start
 * switches the network, runs initOther and idles the looper so SDK callbacks settle. taps records
 * the counter after each tap, which makes the tap that shows an ad visible as a 0.
 */
package co.melritra.project.cool.advertizment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import co.melritra.project.Screens;
import co.melritra.project.cool.CloneManager;
import co.melritra.project.cool.advertizment.admob.AdmobController;
import co.melritra.project.cool.advertizment.meta.MetaAdController;
import co.melritra.project.cool.advertizment.monetag.MoneTagController;
import co.melritra.project.cool.advertizment.unity.UnityAddController;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.ApplicationLoader;

import java.util.ArrayList;
import java.util.function.IntSupplier;

/** Interstitials per network with the shipped config (inter_ad_interval 3, show_inter on). */
@RunWith(RobolectricTestRunner.class)
public class InterstitialsTest {
    private CloneManager manager;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        manager = Screens.freshConfig();
        // The counters are static and shared across tests, so resetting all four keeps one test's
        // taps from shifting another's interval.
        AdmobController.adstart = MetaAdController.adstart = UnityAddController.adstart = MoneTagController.adstart = 1;
        // The activity is only created, not started; it is passed to showInterstitialAd as the
        // host.
        activity = Robolectric.buildActivity(Activity.class).get();
    }

    private void start(String adType) {
        // initOther must follow the change of ad_type so that the matching controller is
        // initialised.
        manager.currentAppData.ad_type = adType;
        manager.initOther();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps n times, letting the ad callbacks run after each; gives the counter after each tap. */
    private static String taps(int n, Runnable tap, IntSupplier counter) {
        ArrayList<Integer> after = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            tap.run();
            shadowOf(Looper.getMainLooper()).idle();
            after.add(counter.getAsInt());
        }
        return after.toString();
    }

    @Test
    public void admobLoadsOnTheFirstTapAndShowsWhenTheCountReachesTheInterval() {
        start("admob");
        AdmobController admob = AdmobController.getInstance();
        // Starting from 1, the counter reads 1, 2, 3: the first tap loads an ad and leaves the
        // count at 1, and the next two raise it. The fourth tap finds 3, shows the ad and resets
        // to 0.
        assertEquals("[1, 2, 3]", taps(3, () -> admob.showInterstitialAd(activity), () -> AdmobController.adstart));
        InterstitialAd loaded = admob.admobInterstitialAd;
        assertNotNull(loaded);
        assertEquals("[0]", taps(1, () -> admob.showInterstitialAd(activity), () -> AdmobController.adstart));
        // A different instance after the show means the shown ad was replaced by a new load.
        assertNotSame(loaded, admob.admobInterstitialAd); // shown, and the next one loaded
    }

    @Test
    public void metaShowsTheLoadedAdWhenTheCountReachesTheInterval() {
        start("meta");
        MetaAdController meta = MetaAdController.getInstance();
        assertEquals("[1, 2, 3]", taps(3, () -> meta.showInterstitialAd(activity), () -> MetaAdController.adstart));
        // By the third tap an ad is loaded. Showing it on the fourth tap consumes it, so
        // isAdLoaded turns false.
        assertTrue(meta.interstitialAd.isAdLoaded());
        assertEquals("[0]", taps(1, () -> meta.showInterstitialAd(activity), () -> MetaAdController.adstart));
        assertFalse(meta.interstitialAd.isAdLoaded());
    }

    @Test
    public void unityLoadsAndShowsOnTheIntervalTap() {
        start("unity");
        UnityAddController unity = UnityAddController.getInstance();
        // Unity counts from the first tap, taking the counter from 1 to 2 and 3, and nothing is
        // loaded yet.
        assertEquals("[2, 3]", taps(2, () -> unity.showInterstitialAd(activity), () -> UnityAddController.adstart));
        assertTrue(unity.adLoaded.isEmpty());
        // the third tap loads and shows on load (resetting the count); the next load counts no tap
        assertEquals("[0]", taps(1, () -> unity.showInterstitialAd(activity), () -> UnityAddController.adstart));
        assertTrue(unity.adLoaded.isEmpty()); // dropped by the show's completion
    }

    @Test
    public void monetagPreloadedAtStartShowsOnTheIntervalTap() {
        start("monetag");
        MoneTagController monetag = MoneTagController.getInstance();
        // Monetag loads during initOther, so an interstitial exists before any tap. The counter
        // then runs 2, 3, and drops to 0 when the third tap shows the ad.
        assertNotNull(monetag.interstitialAd);
        assertEquals("[2, 3, 0]", taps(3, () -> monetag.showInterstitialAd(activity), () -> MoneTagController.adstart));
    }

    @Test
    public void privacyPolicyFollowsThePackage() {
        Context app = ApplicationLoader.applicationContext;
        // For this app's own package the policy link ends in "/privacy".
        assertTrue(AddConstant.getPrivacyPolicy().endsWith("/privacy"));
        // Swaps the global context for a wrapper that reports another package name, since
        // getPrivacyPolicy reads the package from ApplicationLoader.applicationContext.
        ApplicationLoader.applicationContext = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.uz.plus.mess.tele";
            }
        };
        try {
            assertEquals("https://privacy-two.example/home", AddConstant.getPrivacyPolicy());
        } finally {
            // Restores the global context even when the assertion fails, so later tests see the
            // real package.
            ApplicationLoader.applicationContext = app;
        }
    }
}
