/*
 * Gathers the add-on's HTTP requests and the JSON models they fill. Each request extends
 * AbstractGetRequest, naming a URL and a response class; it either lets the body be mapped onto
 * that class by its SerializedName keys or, when hasCustomParser returns true, parses a bare JSON
 * array itself and wraps the list in its response. GetConfig maps the app configuration, whose
 * nested objects hold ad unit ids, ad counts and channel URLs; GetChannels reads channel entries
 * from the URL in CloneManager's current app data and turns each into a ChannelAdderModel through
 * toAdderModel; GetGames reads a list of games.
 */
package co.melritra.project.cool.net;

import java.util.ArrayList;
import co.melritra.project.cool.CloneManager;
import co.melritra.project.cool.LogManager;
import co.melritra.project.cool.feature.channels.ChannelManager;
import co.melritra.project.cool.feature.channels.models.ChannelAdderModel;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

/**
 * Holds only nested types and no state of its own.
 */
public class APIClient {
    /**
     * Groups the catalog types, with GetCatalog and GetCounties nested inside it; it has no
     * members besides these classes.
     */
    public static class Catalog {
    /**
     * Plain data holder; every field, including total, is kept as a string.
     */
    public static class Country {
        public String group;
        public String name;
        public String flag;
        public String total;
        public String channel;
    }

    /**
     * Holds only a response type; it extends no request class, so it has no URL of its own.
     */
    public static class GetCatalog {
    /**
     * Declares no fields, so Gson yields an empty instance whatever the body holds.
     */
    public static class Response extends AbstractResponse {
    }
    }

    /**
     * Like GetCatalog, only the container of a response type.
     */
    public static class GetCounties {
    public static class Response extends AbstractResponse {
        /**
         * Filled by Gson from the JSON key countries, and null when that key is absent.
         */
        public ArrayList<APIClient.Catalog.Country> countries;
    }
    }
    }

    /**
     * GET request whose URL comes from the current app data. The body is a bare JSON array, so the
     * request parses it itself.
     */
    public static class GetChannels extends AbstractGetRequest {
        /**
         * Matches the object that parse below returns.
         */
        @Override
        public Class<? extends AbstractResponse> getResponseType() {
            return ChannelResponse.class;
        }

        @Override
        public String getUrl() {
            // Read at each call, so the URL follows whatever currentAppData holds when the request
            // is sent; a null channels_url is returned as is.
            String url = CloneManager.getInstance().currentAppData.channels_url;
            LogManager.log(ChannelManager.TAG, "url = " + url);
            return url;
        }

        @Override
        public boolean hasCustomParser() {
            // True makes RequestManager pass the raw body to parse instead of mapping it onto
            // ChannelResponse by Gson.
            return true;
        }

        @Override
        public Object parse(String json) {
            // Logs the whole raw body under the channels tag before it is parsed.
            LogManager.log(ChannelManager.TAG, "parse data  = " + json);
            ChannelResponse response = new ChannelResponse();
            // The TypeToken keeps the element type so Gson builds ChannelModel objects. An empty body
            // leaves _channels null.
            response._channels = new Gson().fromJson(json, new TypeToken<ArrayList<ChannelModel>>() {
            }.getType());
            return response;
        }

        public static class ChannelResponse extends AbstractResponse {

            /**
             * Entries keep the order of the JSON array.
             */
            public ArrayList<ChannelModel> _channels;
        }

        public static class ChannelModel {
            /**
             * The keys equal the field names, so each annotation only pins the JSON key in case a
             * field is renamed.
             */
            @SerializedName("active")
            public boolean active;
            @SerializedName("chat_id")
            public String chat_id;
            @SerializedName("code")
            public String code;
            /**
             * Kept as a string; toAdderModel copies it unchanged into stopJoinCount.
             */
            @SerializedName("jc")
            public String jc;
            @SerializedName("pri")
            public String pri;
            @SerializedName("pub")
            public String pub;
            @SerializedName("type")
            public String type;
            @SerializedName("use_pub")
            public boolean use_pub;


            /**
             * Lists every field, pri and use_pub included, so logs also show what toAdderModel
             * drops.
             */
            @Override
            public String toString() {
                return "ChannelModel{" +
                        "active=" + active +
                        ", chat_id='" + chat_id + '\'' +
                        ", code='" + code + '\'' +
                        ", jc='" + jc + '\'' +
                        ", type='" + type + '\'' +
                        ", pub='" + pub + '\'' +
                        ", pri='" + pri + '\'' +
                        ", use_pub=" + use_pub +
                        '}';
            }

            /**
             * Maps pub to username and jc to stopJoinCount. pri and use_pub are not carried over.
             */
            public ChannelAdderModel toAdderModel() {
                ChannelAdderModel adderModel = new ChannelAdderModel();
                adderModel.active = active;
                // chat_id is renamed to chatId here; every value is copied as it is, none is
                // parsed or converted.
                adderModel.chatId = chat_id;
                adderModel.code = code;
                adderModel.type = type;
                adderModel.username = pub;
                adderModel.stopJoinCount = jc;

                return adderModel;
            }
        }

    }

    /**
     * GET request for the app configuration. url must be set before sending, because getUrl returns it
     * as is.
     */
    public static class GetConfig extends AbstractGetRequest {

        /**
         * Null until the caller assigns it.
         */
        public String url;

        public GetConfig() {

        }

        @Override
        public Class<? extends AbstractResponse> getResponseType() {
            return Response.class;
        }

        @Override
        public String getUrl() {
            // Returned unchanged, so a request sent without url set has a null URL.
            return url;
        }

        /**
         * Mapped by Gson from the config JSON. Missing keys leave fields null, false or zero.
         */
        public static class Response extends AbstractResponse {
            /**
             * Every String field here stays null when its key is missing, so readers must allow
             * for that.
             */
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

            /**
             * Reads as false when the key is absent.
             */
            @SerializedName("use_ch_for_member")
            public boolean use_ch_for_member;


            /**
             * Null when the JSON has no add_opt object, so callers must check before reading the
             * counts.
             */
            @SerializedName("add_opt")
            public AddOpt add_opt;
            /**
             * Null when ads is absent, and each network object inside may also be null on its own
             * when its key is missing.
             */
            @SerializedName("ads")
            public Ads ads;

            /**
             * Always an empty object when present, since TelegramApi declares no fields.
             */
            @SerializedName("tele_api")
            public TelegramApi tele_api;

            public static class AddOpt {

                /**
                 * Every count here reads as 0 when its key is missing, since Gson leaves primitive
                 * fields at their defaults.
                 */
                @SerializedName("chat_ad_count")
                public int chat_ad_count;

                @SerializedName("inter_ad_interval")
                public int inter_ad_interval;

                @SerializedName("chat_ad_count_space")
                public int chat_ad_count_space;

                @SerializedName("native_dialog_ad_count")
                public int native_dialog_ad_count;

                /**
                 * A long, unlike the int counts above, so larger values fit.
                 */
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
             * Each network section holds the unit ids its controller loads; all values stay strings.
             */
            public static class MoneTag {
                @SerializedName("ad_interstitial")
                public String ad_interstitial;
            }

            public static class Admob {
                @SerializedName("ad_native")
                public String ad_native;
                @SerializedName("ad_interstitial")
                public String ad_interstitial;
            }

            public static class Meta {
                @SerializedName("ad_native_banner")
                public String ad_native_banner;
                @SerializedName("ad_interstitial")
                public String ad_interstitial;
            }


            public static class TopOn {

                /**
                 * Carries app credentials next to the unit ids, unlike the other network sections.
                 */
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
                @SerializedName("game_id")
                public String game_id;
                @SerializedName("ad_banner")
                public String ad_banner;
                @SerializedName("ad_interstitial")
                public String ad_interstitial;
            }
        }
    }

    /**
     * Fetches a fixed JSON array of games. link can be reassigned before the request is sent.
     */
    public static class GetGames extends AbstractGetRequest {
        // The system property games.link points runs and tests at another server.
        public String link = System.getProperty("games.link", "https://app-database.example/games.json");

        /**
         * link is already set by its initializer, so the constructor has nothing to do.
         */
        public GetGames() {

        }
        @Override
        public Class<? extends AbstractResponse> getResponseType() {
            return GameResponse.class;
        }

        @Override
        public String getUrl() {
            return link;
        }

        @Override
        public boolean hasCustomParser() {
            // true sends the raw body to parse, as with GetChannels.
            return true;
        }

        @Override
        public Object parse(String json) {
            GameResponse response = new GameResponse();
            // The body is a bare array, so it is read as a typed list and wrapped in GameResponse.
            response._games = new Gson().fromJson(json, new TypeToken<ArrayList<GameResponse.Game>>(){}.getType());
            return response;
        }

        public static class GameResponse extends AbstractResponse {
            /**
             * Null when the body is empty, since Gson returns null for empty input.
             */
            public ArrayList<Game> _games;

            /**
             * Distinct from GameClient.Game: it does not extend AbstractResponse, and Gson fills
             * its fields by their names since none carries SerializedName.
             */
            public static class Game {
                public String name;
                public String link;
                public String image;
            }
        }
    }
}
