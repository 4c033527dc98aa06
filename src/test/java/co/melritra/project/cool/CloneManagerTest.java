/*
 * Tests how CloneManager loads its config, falls back when parts of it are missing, picks ad units
 * and starts ad networks. Each test starts from freshConfig, so the manager holds the shipped
 * asset config and no ad controller remains from an earlier test. Tests either change fields on
 * currentAppData directly, or write the appData pref and null CloneManager.Instance to force a
 * reload from storage. Tests that hit the network use a LocalServer and drain it before reading
 * its hit count.
 */
package co.melritra.project.cool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import co.melritra.project.Screens;
import co.melritra.project.cool.advertizment.admob.AdmobController;
import co.melritra.project.cool.advertizment.monetag.MoneTagController;
import co.melritra.project.cool.advertizment.unity.UnityAddController;
import co.melritra.project.cool.net.LocalServer;

import com.facebook.ads.AudienceNetworkAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;

@RunWith(RobolectricTestRunner.class)
public class CloneManagerTest {
    private CloneManager manager;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        manager = Screens.freshConfig();
        // The same prefs file CloneManager saves to, so tests can both read what it saved and seed
        // what it loads.
        prefs = ApplicationLoader.applicationContext.getSharedPreferences("AppDataPrefs", Context.MODE_PRIVATE);
    }

    @Test
    public void configFromPrefsWinsOverTheAssetWhichIsSaved() {
        // The manager from freshConfig was built from the shipped asset.
        assertEquals("Messenger Add-on", manager.currentAppData.app_name);
        // the asset is saved whole, network sections included
        assertTrue(prefs.getString("appData", "").contains("\"admob-interstitial\""));

        // commit makes the seeded config readable at once by the following getInstance.
        prefs.edit().putString("appData", "{\"app_name\":\"Saved\"}").commit();
        // Clearing the singleton is what makes getInstance read the prefs again instead of
        // returning the existing manager.
        CloneManager.Instance = null;
        assertEquals("Saved", CloneManager.getInstance().currentAppData.app_name);
    }

    @Test
    public void gettersFallBackWithoutAddOptOrConfig() {
        // 4 and 600 come from the asset's add_opt, while the 3 and 300 seen after add_opt is
        // nulled are the manager's own defaults.
        assertEquals(4, manager.getNativeDialogAdCount());
        assertEquals(600, manager.getNativeRefreshTimeInSe());
        assertEquals("Add-on", manager.getTitle(true));
        assertEquals("Messenger Add-on", manager.getTitle(false));
        // The intro icon depends on _package: the plus icon by default, and a different icon for
        // the package set below.
        assertEquals(R.drawable.ic_plus_x, manager.getIntro_circle_icon());
        manager._package = "org.mobostar.messenger";
        assertEquals(R.drawable.ic_mobo_star, manager.getIntro_circle_icon());

        manager.currentAppData.add_opt = null;
        assertEquals(3, manager.getNativeDialogAdCount());
        assertEquals(300, manager.getNativeRefreshTimeInSe());
        // With no config at all, the title falls back to "Messenger" and ad units fall back to the
        // empty string.
        manager.currentAppData = null;
        assertEquals("Messenger", manager.getTitle(true));
        assertEquals("", manager.getAddAdUnit("ad_native"));
        manager.checkForConfigUpdate(true); // no config_url to fetch
        // loadingConf stays false, which shows that no fetch was started.
        assertFalse(manager.loadingConf);
    }

    @Test
    public void getInstanceOnAnotherThreadWaitsForTheFirstInit() throws Exception {
        CloneManager.Instance = null;
        // One slot per thread, so the two results can be compared by identity.
        CloneManager[] got = new CloneManager[2];
        Thread first = new Thread(() -> got[0] = CloneManager.getInstance());
        Thread second = new Thread(() -> got[1] = CloneManager.getInstance());
        // init() of the first caller (ad_type admob) stops at AdmobController.getInstance() while this lock is held
        synchronized (AdmobController.class) {
            first.start();
            // Waits until the first thread has assigned Instance, or has died, before starting the
            // second, so the second thread arrives while the first thread's init is still blocked.
            while (CloneManager.Instance == null && first.isAlive()) {
                Thread.sleep(10);
            }
            second.start();
            second.join(500);
            // While the lock is held the second thread must still be waiting, which shows
            // getInstance did not hand out the unfinished manager.
            assertTrue(second.isAlive());
        }
        first.join(20000);
        second.join(20000);
        // Both threads got the same manager, and the admob start that held up the first init did
        // complete.
        assertSame(got[0], got[1]);
        assertTrue(AdmobController.getInstance().admobAddInit);
    }

    @Test
    public void addAdUnitComesFromTheConfiguredNetworksSection() {
        // Each row gives ad_type, the requested key and the expected unit; an empty expectation
        // means that network's section yields no unit for the key.
        String[][] cases = {
                {"admob", "ad_native", "admob-native"},
                {"admob", "ad_interstitial", "admob-interstitial"},
                {"admob", "ad_native_banner", ""},
                {"meta", "ad_native_banner", "meta-native-banner"},
                {"meta", "ad_interstitial", "meta-interstitial"},
                {"unity", "ad_banner", "unity-banner"},
                {"unity", "ad_interstitial", "unity-interstitial"},
                {"top_on", "ad_rewarded", "top-on-rewarded"},
                {"monetag", "ad_interstitial", ""},
        };
        for (String[] c : cases) {
            manager.currentAppData.ad_type = c[0];
            // The type and key form the failure message, so a failure names its row.
            assertEquals(c[0] + " " + c[1], c[2], manager.getAddAdUnit(c[1]));
        }
        manager.currentAppData.ad_type = "meta";
        manager.currentAppData.ads.meta = null;
        // A missing section for the configured type also gives the empty string rather than an
        // exception.
        assertEquals("", manager.getAddAdUnit("ad_interstitial"));
    }

    @Test
    public void appStartLoadsTheSavedConfigAndRefreshesItAtMostHourlyUnlessForced() throws Exception {
        try (LocalServer server = new LocalServer()) {
            String url = server.url("/config");
            // The served config switches ad_type to unity, so the checks below can tell that the
            // refreshed config was applied.
            server.respond("/config", 200, "{\"app_name\":\"Fresh\",\"config_url\":\"" + url + "\",\"ad_type\":\"unity\","
                    + "\"add_opt\":{},\"ads\":{\"unity\":{\"game_id\":\"g1\"}}}");
            // The saved config points config_url at the local server, so the refresh at start
            // fetches from it.
            prefs.edit().putString("appData", "{\"app_name\":\"Saved\",\"config_url\":\"" + url + "\"}").commit();
            CloneManager.Instance = null;

            RuntimeEnvironment.getApplication().onCreate(); // the app's start
            // drain waits for the request before the hit count is read.
            LocalServer.drain();
            assertEquals(1, server.hits.get());
            manager = CloneManager.getInstance();
            assertEquals("Fresh", manager.currentAppData.app_name);
            assertTrue(prefs.getString("appData", "").contains("Fresh"));
            assertTrue(UnityAddController.getInstance().initialized);

            // An unforced check right after a fetch makes no request, since the count stays at 1,
            // while a forced check fetches again.
            manager.checkForConfigUpdate(false);
            LocalServer.drain();
            assertEquals(1, server.hits.get());
            manager.checkForConfigUpdate(true);
            LocalServer.drain();
            assertEquals(2, server.hits.get());
        }
    }

    @Test
    public void initOtherStartsTheNetworkOfAdTypeAndMonetagAsSecond() {
        // ad_type picks the primary network and ad_type2 a second one.
        manager.currentAppData.ad_type = "unity";
        manager.currentAppData.ad_type2 = "monetag";
        manager.initOther();
        // Runs anything posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UnityAddController.getInstance().initialized);
        assertFalse(AdmobController.getInstance().admobAddInit);
        assertNotNull(MoneTagController.getInstance().interstitialAd);

        // Cleared so the next case can show that monetag is not started when ad_type2 is empty.
        MoneTagController.Instance = null;
        manager.currentAppData.ad_type = "admob";
        manager.currentAppData.ad_type2 = "";
        manager.initOther();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdmobController.getInstance().admobAddInit);
        assertNull(MoneTagController.getInstance().interstitialAd);

        // monetag as the primary type also creates its interstitial.
        manager.currentAppData.ad_type = "monetag";
        manager.initOther();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MoneTagController.getInstance().interstitialAd);

        manager.currentAppData.ad_type = "meta";
        manager.initOther();
        assertTrue(AudienceNetworkAds.isInitialized(ApplicationLoader.applicationContext));
    }
}
