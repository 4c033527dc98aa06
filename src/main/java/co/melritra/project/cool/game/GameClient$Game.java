package co.melritra.project.cool.game;

import co.melritra.project.cool.net.AbstractResponse;

/**
 * A single game entry. name feeds the card title and image the cover path.
 */
public class GameClient$Game extends AbstractResponse {
    public String name;
    public String image;
    public String link;
}
