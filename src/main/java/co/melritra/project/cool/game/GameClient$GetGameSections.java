package co.melritra.project.cool.game;

import co.melritra.project.cool.net.AbstractGetRequest;
import co.melritra.project.cool.net.AbstractResponse;

import java.util.ArrayList;

/**
 * The URL is whatever link holds when getUrl is called. The request declares a custom parser and
 * Response as its response type.
 */
public class GameClient$GetGameSections extends AbstractGetRequest {

    public String link = "https://games-db.example/html5games.json";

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
        return true;
    }


    public static class Response extends AbstractResponse {
        public Response() {
            new ArrayList<>();
        }
    }
}
