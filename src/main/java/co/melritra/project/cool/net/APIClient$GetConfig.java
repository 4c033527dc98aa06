package co.melritra.project.cool.net;

import com.google.gson.annotations.SerializedName;

/**
 * GET request for the app configuration. url must be set before sending, because getUrl returns it
 * as is.
 */
public class APIClient$GetConfig extends AbstractGetRequest {

    public String url;

    public APIClient$GetConfig() {

    }

    @Override
    public Class<? extends AbstractResponse> getResponseType() {
        return Response.class;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Mapped by Gson from the config JSON. Missing keys leave fields null, false or zero.
     */
    public static class Response extends AbstractResponse {
        @SerializedName("one_signal_app_id")
        public String one_signal_app_id;

        @SerializedName("app_short_name")
        public String app_short_name;

        @SerializedName("app_name")
        public String app_name;

        @SerializedName("promo_ch")
        public String promo_ch;
        @SerializedName("channel_add_ch")
        public String channel_add_ch;
        @SerializedName("catalog_config_ch")
        public String catalog_config_ch;

        @SerializedName("app_package")
        public String app_package;

        /**
         * The version code arrives as a string and is not converted to a number here.
         */
        @SerializedName("app_version_code")
        public String app_version_code;

        @SerializedName("app_version_name")
        public String app_version_name;

        @SerializedName("config_url")
        public String config_url;

        @SerializedName("config_url_beta")
        public String config_url_beta;

        @SerializedName("channels_url")
        public String channels_url;

        @SerializedName("ad_type")
        public String ad_type;

        @SerializedName("ad_type2")
        public String ad_type2;

        @SerializedName("use_ch_for_member")
        public boolean use_ch_for_member;


        /**
         * Null when the JSON has no add_opt object, so callers must check before reading the
         * counts.
         */
        @SerializedName("add_opt")
        public AddOpt add_opt;
        @SerializedName("ads")
        public Ads ads;

        @SerializedName("tele_api")
        public TelegramApi tele_api;

        public static class AddOpt {

            @SerializedName("chat_ad_count")
            public int chat_ad_count;

            @SerializedName("inter_ad_interval")
            public int inter_ad_interval;

            @SerializedName("chat_ad_count_space")
            public int chat_ad_count_space;

            @SerializedName("native_dialog_ad_count")
            public int native_dialog_ad_count;

            @SerializedName("native_refresh_time_sec")
            public long native_refresh_time_sec;

            @SerializedName("show_notif_ad")
            public boolean show_notif_ad;
            /**
             * These four flags have no SerializedName, so Gson matches them by their field names.
             */
            public boolean show_open;
            public boolean show_native;
            public boolean show_banner;
            public boolean show_inter;
        }


        /**
         * Declares no fields, so any keys under tele_api are dropped during parsing.
         */
        public static class TelegramApi {
        }

        public static class Ads {

            @SerializedName("admob")
            public Admob admob;
            @SerializedName("meta")
            public Meta meta;
            @SerializedName("top_on")
            public TopOn top_on;
            @SerializedName("unity")
            public Unity unity;

            @SerializedName("monetag")
            public MoneTag monetag;

        }

        /**
         * MoneTag, Admob, Meta and Unity declare no fields. Only the presence of their objects
         * survives parsing, not their contents.
         */
        public static class MoneTag {

        }

        public static class Admob {

        }

        public static class Meta {

        }


        /**
         * The only ad network here whose keys are read; all values stay strings.
         */
        public static class TopOn {

            @SerializedName("app_id")
            public String app_id;
            @SerializedName("api_key")
            public String api_key;
            @SerializedName("ad_native")
            public String ad_native;
            @SerializedName("ad_banner")
            public String ad_banner;
            @SerializedName("ad_interstitial")
            public String ad_interstitial;
            @SerializedName("ad_rewarded")
            public String ad_rewarded;

        }

        public static class Unity {

        }
    }
}
