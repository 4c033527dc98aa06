/*
 * Picks the privacy policy link for the running app by matching its Android package name against a
 * table of known builds. getPrivacyPolicy reads the package name from the application context on
 * every call and compares it with the packageName of selected AppAddUnit constants; the enum only
 * carries each build's package name plus the ad and push identifiers passed to its constructors.
 * Any package not matched falls back to the default Telegram privacy page.
 */
package co.melritra.project.cool.advertizment;

import org.telegram.messenger.ApplicationLoader;

public class AddConstant {
    /**
     * Returns a fixed URL string and keeps no state, so repeated calls give the same result for
     * the same installed package. It needs ApplicationLoader.applicationContext to be set before
     * it is called, since the lookup starts from it.
     */
    public static String getPrivacyPolicy() {
        String packageName = ApplicationLoader.applicationContext.getPackageName();
        // Branches use exact, case-sensitive String.equals on the enum's current packageName
        // values; only five of the constants are checked here, and every other constant, such as
        // NICEGRAM, ends at the fallback.
        if (packageName.equals(AppAddUnit.MULTIGRAM.packageName)){
            return "https://privacy-one.example/home";
        } else if (packageName.equals(AppAddUnit.TELE_PLUS.packageName)) {
            return "https://privacy-two.example/home";
        } else if (packageName.equals(AppAddUnit.MONO_PLUS.packageName)) {
            return "https://privacy-three.example/home";
        } else if (packageName.equals(AppAddUnit.MOBOGRAM_MESSENGER.packageName)) {
            return "https://privacy-four.example/home";
        } else if (packageName.equals(AppAddUnit.MOBOGRAM.packageName)) {
            return "https://privacy-four.example/home";
        }
        // Reached for every package name not named in the branches above, including all other enum
        // constants.
        return "https://telegram.org/privacy";
    }

    /**
     * One constant per app build, each built from its package name followed by interstitial,
     * native, app id, push app id, second native, reward and reward interstitial values; an empty
     * string in a slot marks no identifier for that build.
     */
    public enum AppAddUnit {
        TELERU("org.rugram.teletru", "", "", "", "YOUR_ONESIGNAL_APP_ID", "", "", ""),
        SPEED_GRAM("org.teleru.messenger", "YOUR_INTERSTITIAL_AD_UNIT_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_ADMOB_APP_ID", "YOUR_ONESIGNAL_APP_ID", "YOUR_NATIVE_AD_UNIT_ID", "", "YOUR_REWARD_INTERSTITIAL_AD_UNIT_ID"),
        PLUS_X("com.plus.x.messenger.android", "YOUR_INTERSTITIAL_AD_UNIT_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_ADMOB_APP_ID", "YOUR_ONESIGNAL_APP_ID", "YOUR_NATIVE_AD_UNIT_ID", "", ""),
        MIGRAM_MESSEGNER("com.migram.plus.messenger", "YOUR_INTERSTITIAL_AD_UNIT_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_ADMOB_APP_ID", "YOUR_ONESIGNAL_APP_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_REWARD_AD_UNIT_ID", "YOUR_REWARD_INTERSTITIAL_AD_UNIT_ID"),
        PLUS_TELE_MESSENGER("com.plus.tele.android", "YOUR_INTERSTITIAL_AD_UNIT_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_ADMOB_APP_ID", "YOUR_ONESIGNAL_APP_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_REWARD_AD_UNIT_ID", "YOUR_REWARD_INTERSTITIAL_AD_UNIT_ID"),
        TELE_MESSENGER("org.plustele.messenger.plus", "", "", "", "YOUR_ONESIGNAL_APP_ID", "", "", ""),
        NICEGRAM("org.nicegram.messenger", "YOUR_INTERSTITIAL_AD_UNIT_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_ADMOB_APP_ID", "YOUR_ONESIGNAL_APP_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_REWARD_AD_UNIT_ID", "YOUR_REWARD_INTERSTITIAL_AD_UNIT_ID"),
        MOBOGRAM("messenger.mobo.plus.original", "YOUR_INTERSTITIAL_AD_UNIT_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_ADMOB_APP_ID", "YOUR_ONESIGNAL_APP_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_REWARD_AD_UNIT_ID", "YOUR_REWARD_INTERSTITIAL_AD_UNIT_ID"),
        MESSENGER_PLUS_BLACK("messenger.plus.duka", "YOUR_INTERSTITIAL_AD_UNIT_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_ADMOB_APP_ID", "YOUR_ONESIGNAL_APP_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_REWARD_AD_UNIT_ID", "YOUR_REWARD_INTERSTITIAL_AD_UNIT_ID"),
        DEBUG_APP("", "YOUR_INTERSTITIAL_AD_UNIT_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_ADMOB_APP_ID", "YOUR_ONESIGNAL_APP_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_REWARD_AD_UNIT_ID", "YOUR_REWARD_INTERSTITIAL_AD_UNIT_ID", "YOUR_APP_OPEN_AD_UNIT_ID"),
        PLUS_MESSENGER("org.deltagram.messenger", "YOUR_INTERSTITIAL_AD_UNIT_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_ADMOB_APP_ID", "YOUR_ONESIGNAL_APP_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_REWARD_AD_UNIT_ID", "YOUR_REWARD_INTERSTITIAL_AD_UNIT_ID"),
        MULTIGRAM("messenger.mobo.filter.com", "YOUR_INTERSTITIAL_AD_UNIT_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_ADMOB_APP_ID", "YOUR_ONESIGNAL_APP_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_REWARD_AD_UNIT_ID", "YOUR_REWARD_INTERSTITIAL_AD_UNIT_ID"),
        MONO_PLUS("org.monoplus.messenger", "YOUR_INTERSTITIAL_AD_UNIT_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_ADMOB_APP_ID", "YOUR_ONESIGNAL_APP_ID",  "YOUR_NATIVE_AD_UNIT_ID", "YOUR_REWARD_AD_UNIT_ID", "YOUR_REWARD_INTERSTITIAL_AD_UNIT_ID"),
        MOBOGRAM_MESSENGER("com.org.mobogold.messenger.mobo", "YOUR_INTERSTITIAL_AD_UNIT_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_ADMOB_APP_ID", "YOUR_ONESIGNAL_APP_ID", "YOUR_NATIVE_AD_UNIT_ID", "", "YOUR_REWARD_INTERSTITIAL_AD_UNIT_ID"),
        TELE_PLUS("com.uz.plus.mess.tele", "YOUR_INTERSTITIAL_AD_UNIT_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_ADMOB_APP_ID", "YOUR_ONESIGNAL_APP_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_REWARD_AD_UNIT_ID", "YOUR_REWARD_INTERSTITIAL_AD_UNIT_ID", "YOUR_APP_OPEN_AD_UNIT_ID"),
        GOLDEN_TELEGRAM("org.thegolden", "YOUR_INTERSTITIAL_AD_UNIT_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_ADMOB_APP_ID", "YOUR_ONESIGNAL_APP_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_REWARD_AD_UNIT_ID", "YOUR_REWARD_INTERSTITIAL_AD_UNIT_ID"),
        PLUS_PRO("plus.messenger.kame.org", "YOUR_INTERSTITIAL_AD_UNIT_ID", "YOUR_NATIVE_AD_UNIT_ID", "YOUR_ADMOB_APP_ID", "YOUR_ONESIGNAL_APP_ID", "YOUR_NATIVE_AD_UNIT_ID", "", "YOUR_REWARD_INTERSTITIAL_AD_UNIT_ID"),
        RUGRAM("org.messenger.ru", "", "", "YOUR_ADMOB_APP_ID", "YOUR_ONESIGNAL_APP_ID", "", "", "");

        /**
         * The key getPrivacyPolicy compares against; it is read at call time, so its current value
         * decides the match.
         */
        public String packageName;

        /**
         * Constructor for the eight-value constants; packageName is the only value it assigns to a
         * field.
         */
        AppAddUnit(String packageName, String interstitial, String nativeAdd, String appId, String oneSignalAppId, String nativeAdd2, String reward, String rewardInterstitial) {
            this.packageName = packageName;
        }

        /**
         * Same as the eight-value form with a trailing app open unit, used by DEBUG_APP and
         * TELE_PLUS; it too stores only packageName.
         */
        AppAddUnit(String packageName, String interstitial, String nativeAdd, String appId, String oneSignalAppId, String nativeAdd2, String reward, String rewardInterstitial, String appOpen) {
            this.packageName = packageName;
        }
    }
}
