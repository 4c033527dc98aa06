package co.melritra.project.cool.net;

import co.melritra.project.cool.CloneManager;
import co.melritra.project.cool.LogManager;
import co.melritra.project.cool.feature.channels.ChannelManager;
import co.melritra.project.cool.feature.channels.models.ChannelAdderModel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * GET request whose URL comes from the current app data. The body is a bare JSON array, so the
 * request parses it itself.
 */
public class APIClient$GetChannels extends AbstractGetRequest {
    @Override
    public Class<? extends AbstractResponse> getResponseType() {
        return ChannelResponse.class;
    }

    @Override
    public String getUrl() {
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
    public Object parse(String str) {
        LogManager.log(ChannelManager.TAG, "parse data  = " + str);
        ChannelResponse response = new ChannelResponse();
        // The TypeToken keeps the element type so Gson builds ChannelModel objects. An empty body
        // leaves _channels null.
        response._channels = new Gson().fromJson(str, new TypeToken<ArrayList<ChannelModel>>() {
        }.getType());
        return response;
    }

    public static class ChannelResponse extends AbstractResponse {

        public ArrayList<ChannelModel> _channels;
    }

    public static class ChannelModel {
        @SerializedName("active")
        public boolean active;
        @SerializedName("chat_id")
        public String chat_id;
        @SerializedName("code")
        public String code;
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
            adderModel.chatId = chat_id;
            adderModel.code = code;
            adderModel.type = type;
            adderModel.username = pub;
            adderModel.stopJoinCount = jc;

            return adderModel;
        }
    }

}
