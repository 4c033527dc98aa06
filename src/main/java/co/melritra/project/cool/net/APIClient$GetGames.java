package co.melritra.project.cool.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Fetches a fixed JSON array of games. link can be reassigned before the request is sent.
 */
public class APIClient$GetGames extends AbstractGetRequest {
    public String link = "https://app-database.example/games.json";

    public APIClient$GetGames() {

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
        return true;
    }

    @Override
    public Object parse(String str) {
        GameResponse response = new GameResponse();
        // The body is a bare array, so it is read as a typed list and wrapped in GameResponse.
        response._games = new Gson().fromJson(str, new TypeToken<ArrayList<GameResponse.Game>>(){}.getType());
        return response;
    }

    public static class GameResponse extends AbstractResponse {
        public ArrayList<Game> _games;

        public static class Game {
            public String name;
            public String link;
            public String image;
        }
    }
}
