/*
 * Describes the game catalogue request and the models it fills: GetGameSections fetches a JSON
 * array of sections, each with a title and its games, and parses it with Gson into a Response that
 * wraps the list. Game and GameSection extend AbstractResponse but serve only as elements inside
 * that response.
 */
package co.melritra.project.cool.game;

import co.melritra.project.cool.net.AbstractResponse;
import java.util.ArrayList;
import co.melritra.project.cool.net.AbstractGetRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GameClient {
    /**
     * A single game entry. name feeds the card title and image the cover path.
     */
    public static class Game extends AbstractResponse {
        public String name;
        public String image;
        public String link;
    }

    /**
     * A titled group of games. The list starts empty rather than null.
     */
    public static class GameSection extends AbstractResponse {
        public String title;
        public ArrayList<GameClient.Game> games = new ArrayList<>();
    }

    /**
     * The URL is whatever link holds when getUrl is called. The request declares a custom parser and
     * Response as its response type.
     */
    public static class GetGameSections extends AbstractGetRequest {

        // The system property game.sections.link points runs and tests at another server.
        public String link = System.getProperty("game.sections.link", "https://games-db.example/html5games.json");

        @Override
        public String getUrl() {
            return link;
        }

        @Override
        public Class<? extends AbstractResponse> getResponseType() {
            return Response.class;
        }

        @Override
        public boolean hasCustomParser() {
            // Returning true sends the raw body to parse below instead of having it mapped onto
            // Response directly.
            return true;
        }

        @Override
        public Object parse(String json) {
            // A fresh Response per call, so repeated parses never share or append to one list.
            Response response = new Response();
            // The body is a bare array of sections, so it is read as a typed list into the response.
            response.sections.addAll(new Gson().fromJson(json, new TypeToken<ArrayList<GameSection>>(){}.getType()));
            return response;
        }

        public static class Response extends AbstractResponse {
            public ArrayList<GameSection> sections;

            public Response() {
                // Created here so parse can addAll into it without a null check.
                sections = new ArrayList<>();
            }
        }
    }
}
