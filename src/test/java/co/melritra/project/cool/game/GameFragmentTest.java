package co.melritra.project.cool.game;

import static org.junit.Assert.assertEquals;

import android.view.View;

import co.melritra.project.Screens;
import co.melritra.project.cool.catalog.GameListFragment;
import co.melritra.project.cool.net.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("games.link", server.url("/games"));
        System.setProperty("game.sections.link", server.url("/sections"));
        LocalServer.drain();
    }

    @After
    public void tearDown() {
        System.clearProperty("games.link");
        System.clearProperty("game.sections.link");
        server.close();
    }

    @Test
    public void listsEachSectionAsAHeaderWithItsGames() throws Exception {
        server.respond("/sections", 200, "[{\"title\":\"Puzzle\",\"games\":[{\"name\":\"2048\",\"image\":\"\",\"link\":\"a\"},"
                + "{\"name\":\"Sudoku\",\"image\":\"\",\"link\":\"b\"}]},{\"title\":\"Arcade\",\"games\":[{\"name\":\"Snake\",\"image\":\"\",\"link\":\"c\"}]}]");
        GameListFragment list = Screens.open("Games");
        list.actionBar.findViewWithTag(1).performClick();
        GameFragment fragment = (GameFragment) Screens.activity.getLastFragment();
        LocalServer.drain();

        GameContainer container = (GameContainer) fragment.viewPagerFixed.getChildAt(0);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < container.recyclerListView.getChildCount(); i++) {
            View row = container.recyclerListView.getChildAt(i);
            rows.add(row instanceof HeaderMoreCell ? "# " + ((HeaderMoreCell) row).titleCell.getText() : ((GameCell) row).titleLayout.getText().toString());
        }
        assertEquals("[# Puzzle, 2048, Sudoku, # Arcade, Snake]", rows.toString());
        assertEquals(1, server.hits.get());
    }
}
