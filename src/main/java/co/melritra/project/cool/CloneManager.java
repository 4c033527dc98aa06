/*
 * Holds the app's configuration, which controls ad networks, push setup, titles and ad unit ids.
 * The constructor loads it from the "appData" preference, or from a bundled asset that it then
 * saves there. init then chooses the ad network controllers and OneSignal setup from its fields.
 * checkForConfigUpdate fetches a new copy from config_url at most once an hour unless forced,
 * replacing currentAppData and re-running initOther. The accessors read currentAppData and fall
 * back to fixed defaults while it is null, so callers should go through getInstance, which builds
 * the object and calls init in that order.
 */
package co.melritra.project.cool;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import co.melritra.project.cool.advertizment.admob.AdmobController;
import co.melritra.project.cool.advertizment.meta.MetaAdController;
import co.melritra.project.cool.advertizment.monetag.MoneTagController;
import co.melritra.project.cool.advertizment.unity.UnityAddController;
import co.melritra.project.cool.net.APIClient;
import co.melritra.project.cool.net.RequestManager;

import com.google.gson.Gson;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Objects;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;

public class CloneManager {
    /**
     * Shared instance set by getInstance; code that reads this field directly sees null until the
     * first getInstance call.
     */
    public static CloneManager Instance;
    /**
     * Package name of the running app, used to pick the intro icon and, in init, the asset file
     * name.
     */
    public String _package = ApplicationLoader.applicationContext.getPackageName();
    /**
     * Current configuration; null if neither the preference nor an asset could be parsed, which
     * makes every accessor return its default.
     */
    public APIClient.GetConfig.Response currentAppData;
    /**
     * Set while a config request is in flight so that overlapping checkForConfigUpdate calls
     * return early; cleared in the response callback whether or not it succeeded.
     */
    public boolean loadingConf;

    /**
     * Returns the configured native dialog ad count, or 3 when there is no config or no add_opt
     * section.
     */
    public int getNativeDialogAdCount() {
        if (currentAppData != null && currentAppData.add_opt != null) {
            return currentAppData.add_opt.native_dialog_ad_count;
        }
        return 3;
    }

    /**
     * Returns the native ad refresh interval in seconds, defaulting to 5 * 60 = 300 seconds.
     */
    public long getNativeRefreshTimeInSe() {
        if (currentAppData != null && currentAppData.add_opt != null) {
            return currentAppData.add_opt.native_refresh_time_sec;
        }
        return 5 * 60;
    }

    /**
     * Creates the instance and runs init exactly once. Because the method itself is synchronized,
     * the inner block and the re-check run under the same class lock.
     */
    public static synchronized CloneManager getInstance() {
        CloneManager localInstance = Instance;
        if (localInstance == null) {
            synchronized (CloneManager.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new CloneManager();
                    // init runs after Instance is assigned, so code reached from init that calls
                    // getInstance gets this same object instead of building a second one.
                    localInstance.init();
                }
            }
        }
        return localInstance;
    }

    /**
     * Prefers the saved preference copy and falls back to the bundled "config.json" asset; on an
     * IOException currentAppData stays null and init tries again.
     */
    public CloneManager() {
        SharedPreferences preferences = ApplicationLoader.applicationContext.getSharedPreferences("AppDataPrefs", Context.MODE_PRIVATE);
        String jsonString = preferences.getString("appData", null);
        // A missing or empty saved string falls through to the asset.
        if (jsonString != null && !TextUtils.isEmpty(jsonString)) {
            // Convert JSON string to AppData object
            Gson gson = new Gson();
            currentAppData = gson.fromJson(jsonString, APIClient.GetConfig.Response.class);
        } else {
            try {
                AssetManager assets = ApplicationLoader.applicationContext.getAssets();
                InputStream is = assets.open("config.json");

                InputStreamReader reader = new InputStreamReader(is);

                // Use GSON to parse the JSON into your POJO
                Gson gson = new Gson();
                currentAppData = gson.fromJson(reader, APIClient.GetConfig.Response.class);
                // Saving the asset's contents means the next launch reads the preference and skips
                // the asset.
                saveAppDataToJson(currentAppData);
                reader.close();
                is.close();
            } catch (IOException e) {
                // The error is only logged; callers see a null currentAppData.
                e.printStackTrace();


            }
        }

    }

    /**
     * Acts only when the constructor left currentAppData null. It repeats the preference lookup,
     * then tries an asset named after the package with its dots removed, and finally runs
     * initOther in every case.
     */
    public final void init() {
        if (currentAppData == null) {
            _package = ApplicationLoader.applicationContext.getPackageName();
            SharedPreferences preferences = ApplicationLoader.applicationContext.getSharedPreferences("AppDataPrefs", Context.MODE_PRIVATE);
            String jsonData = preferences.getString("appData", null);
            if (jsonData != null) {
                // Convert JSON string to AppData object
                Gson gson = new Gson();
                currentAppData = gson.fromJson(jsonData, APIClient.GetConfig.Response.class);
            } else {
                try {
                    AssetManager assets = ApplicationLoader.applicationContext.getAssets();
                    // For a package "a.b.c" the asset opened is "abc.json".
                    InputStream is = assets.open(_package.replace(".", "") + ".json");

                    InputStreamReader reader = new InputStreamReader(is);

                    // Use GSON to parse the JSON into your POJO
                    Gson gson = new Gson();
                    currentAppData = gson.fromJson(reader, APIClient.GetConfig.Response.class);
                    saveAppDataToJson(currentAppData);
                    reader.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();


                }
            }
        }
        initOther();
    }

    /**
     * Starts the SDK that matches ad_type. A null or empty ad_type, or a top_on ad_type, starts no
     * ad network here.
     */
    public void initOther() {
        if (currentAppData != null && !TextUtils.isEmpty(currentAppData.ad_type)) {
            if (Objects.equals(currentAppData.ad_type, AdTYPE.ADMOB.name)) {
                AdmobController.getInstance().initAddNetworks();
            } else if (Objects.equals(currentAppData.ad_type, AdTYPE.TOP_ON.name)) {
                // Top On has no network to initialize here
            } else if (Objects.equals(currentAppData.ad_type, AdTYPE.UNITY.name)) {
                UnityAddController.getInstance().initAddNetworks();
            } else if (Objects.equals(currentAppData.ad_type, AdTYPE.META.name)) {
                MetaAdController.getInstance().initAddNetworks();
            } else if (Objects.equals(currentAppData.ad_type, AdTYPE.MONETAG.name)) {
                MoneTagController.getInstance().initAddNetworks();
            }
        }

        // Starts MoneTag as the secondary network from ad_type2, but only when ad_type has not
        // already started it above, so it is not initialized twice.
        if (currentAppData != null && !Objects.equals(currentAppData.ad_type, AdTYPE.MONETAG.name) && Objects.equals(currentAppData.ad_type2, AdTYPE.MONETAG.name)) {
            MoneTagController.getInstance().initAddNetworks();
        }
        // OneSignal is set up only when the config carries a non-empty app id.
        if (currentAppData != null && !TextUtils.isEmpty(currentAppData.one_signal_app_id)) {
            // Enable verbose OneSignal logging to debug issues if needed.
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
            // OneSignal Initialization
            OneSignal.initWithContext(ApplicationLoader.applicationContext);
            OneSignal.setAppId(currentAppData.one_signal_app_id);
        }
    }


    /**
     * Falls back to the localized AppName string until a config exists; with a config it returns
     * the stored name, which may itself be null.
     */
    public String getTitle(boolean short_name) {
        if (currentAppData == null) return LocaleController.getString("AppName", R.string.AppName);
        if (short_name) {
            return currentAppData.app_short_name;
        } else return currentAppData.app_name;
    }


    /**
     * Matches the package name exactly; any package not listed gets the same icon as the first
     * case.
     */
    public int getIntro_circle_icon() {
        if (Objects.equals(_package, "com.plus.x.messenger.android")) {
            return R.drawable.ic_plus_x;
        }
        if (Objects.equals(_package, "messenger.plus.duka")) {
            return R.drawable.ic_plus_black_round;
        }
        if (Objects.equals(_package, "org.mobostar.messenger")) {
            return R.drawable.ic_mobo_star;
        }
        if (Objects.equals(_package, "com.plus.tele.android")) {
            return R.drawable.ic_plus_tele;
        }
        if (Objects.equals(_package, "messenger.tele.plus.android")) {
            return R.drawable.ic_messenger_tele;
        }
        if (Objects.equals(_package, "org.plustele.messenger.plus")) {
            return R.mipmap.ic_plustele;
        }
        return R.drawable.ic_plus_x;
    }

    public int getTelegramAppId() {
        if (currentAppData != null) {
            APIClient.GetConfig.Response.TelegramApi teleApi = currentAppData.tele_api;
        }

        return 0;
    }

    public String getTelegramAppHash() {
        if (currentAppData != null) {
            APIClient.GetConfig.Response.TelegramApi teleApi = currentAppData.tele_api;
        }

        return "";
    }

    /**
     * Serializes the given config to JSON and stores it under "appData". apply writes
     * asynchronously, so the value may not be on disk yet when this returns.
     */
    public void saveAppDataToJson(APIClient.GetConfig.Response appData) {
        Gson gson = new Gson();
        String jsonData = gson.toJson(appData);

        // Save JSON string using SharedPreferences
        SharedPreferences preferences = ApplicationLoader.applicationContext.getSharedPreferences("AppDataPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("appData", jsonData);
        editor.apply();
    }

    /**
     * Looks up an ad unit id by slot name for the active ad_type only. An unknown network, an
     * unsupported slot or a missing section yields "". For example, ad_type "unity" with
     * "ad_native" returns "".
     */
    public String getAddAdUnit(String add_unit_type) {
        if (currentAppData == null || currentAppData.ads == null) return "";
        if (Objects.equals(currentAppData.ad_type, CloneManager.AdTYPE.ADMOB.name)) {
            APIClient.GetConfig.Response.Admob admob = currentAppData.ads.admob;
            if (admob == null) return "";
            return switch (add_unit_type) {
                case "ad_native" -> admob.ad_native;
                case "ad_interstitial" -> admob.ad_interstitial;
                default -> "";
            };
        }

        if (Objects.equals(currentAppData.ad_type, CloneManager.AdTYPE.TOP_ON.name)) {
            if (currentAppData.ads.top_on == null) return "";
            return switch (add_unit_type) {
                case "ad_native" -> currentAppData.ads.top_on.ad_native;
                case "ad_banner" -> currentAppData.ads.top_on.ad_banner;
                case "ad_interstitial" -> currentAppData.ads.top_on.ad_interstitial;
                case "ad_rewarded" -> currentAppData.ads.top_on.ad_rewarded;
                default -> "";
            };
        }
        if (Objects.equals(currentAppData.ad_type, CloneManager.AdTYPE.UNITY.name)) {
            APIClient.GetConfig.Response.Unity unity = currentAppData.ads.unity;
            if (unity == null) return "";
            return switch (add_unit_type) {
                case "ad_banner" -> unity.ad_banner;
                case "ad_interstitial" -> unity.ad_interstitial;
                default -> "";
            };
        }
        if (Objects.equals(currentAppData.ad_type, CloneManager.AdTYPE.META.name)) {
            APIClient.GetConfig.Response.Meta meta = currentAppData.ads.meta;
            if (meta == null) return "";
            return switch (add_unit_type) {
                case "ad_native_banner" -> meta.ad_native_banner;
                case "ad_interstitial" -> meta.ad_interstitial;
                default -> "";
            };
        }
        // Monetag and any unrecognized ad_type have no unit ids here.
        return "";
    }

    /**
     * Fetches a fresh config from config_url, skipping the fetch while one is pending, when no
     * config is loaded, or when less than 3600 seconds have passed since the last success, unless
     * force is true.
     */
    public void checkForConfigUpdate(boolean force) {
        if (loadingConf || currentAppData == null) {
            return;
        }
        if (!force && !SharedPreferencesHelper.hasPassedGivenDuration(SharedPreferencesHelper.KEY_LAST_UPDATE_CONF_TIME, 60 * 60)) {
            return;
        }
        APIClient.GetConfig apiRequest = new APIClient.GetConfig();
        apiRequest.url = CloneManager.getInstance().currentAppData.config_url;
        // Set before sending so that a second call made before the callback fires returns at the
        // first check.
        loadingConf = true;
        RequestManager.getInstance(UserConfig.selectedAccount).getRequestManager().sendRequest(apiRequest, (response, error) -> {
            // On failure the timestamp is not updated, so the next call may retry right away.
            loadingConf = false;
            if (response != null && error == null) {
                APIClient.GetConfig.Response data = (APIClient.GetConfig.Response) response;
                currentAppData = data;
                saveAppDataToJson(data);
                // The hourly window restarts only after a successful fetch.
                SharedPreferencesHelper.saveLastUpdateTime(SharedPreferencesHelper.KEY_LAST_UPDATE_CONF_TIME);
                // Re-runs the ad network and OneSignal setup with the new values.
                initOther();
            }
        });
    }

    /**
     * The name of each constant is the string compared against ad_type and ad_type2 in the config.
     */
    public enum AdTYPE {
        ADMOB("admob"),
        TOP_ON("top_on"),
        META("meta"),
        UNITY("unity"),
        MONETAG("monetag");

        public String name;

        AdTYPE(String name) {
            this.name = name;
        }
    }


    /**
     * Keeps the last config update time, in milliseconds, in its own preferences file.
     */
    public static class SharedPreferencesHelper {
        private static final String PREF_NAME = "configUpdatePreference";
        private static final String KEY_LAST_UPDATE_CONF_TIME = "key_last_update_conf_time";

        public static SharedPreferences getPreferences() {
            return ApplicationLoader.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }

        public static void saveLastUpdateTime(String key) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            getPreferences().edit().putLong(key, currentTime).apply();
        }

        public static long getLastUpdateTime(String key) {
            return getPreferences().getLong(key, 0);
        }

        /**
         * duration is in seconds. Both times are cut to whole seconds before comparing. For
         * example, a time saved at 1,000,000 ms and a current time of 4,700,000 ms give 4700 −
         * 1000 = 3700, which is at least 3600, so the result is true.
         */
        public static boolean hasPassedGivenDuration(String key, long duration) {
            // A key that was never saved reads as 0, which makes the difference the whole epoch
            // time in seconds, so the first check passes for any realistic duration.
            long lastUpdateTime = getLastUpdateTime(key) / 1000;
            long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
            long timeDifference = currentTime - lastUpdateTime;
            return timeDifference >= duration;
        }
    }
}
