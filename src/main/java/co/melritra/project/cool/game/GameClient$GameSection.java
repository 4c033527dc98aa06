package co.melritra.project.cool.game;

import co.melritra.project.cool.net.AbstractResponse;

import java.util.ArrayList;

/**
 * A titled group of games. The list starts empty rather than null.
 */
public class GameClient$GameSection extends AbstractResponse {
    public String title;
    public ArrayList<GameClient$Game> games = new ArrayList<>();
}
