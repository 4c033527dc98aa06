/*
 * Checks the game sections screen opened from the catalog's action bar. It fetches sections from
 * game.sections.link and lists each section title as a header followed by its games. A second
 * check makes sure that touch dragging still works while the action bar is partly scrolled away.
 */
package co.melritra.project.cool.game;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import co.melritra.project.Screens;
import co.melritra.project.cool.catalog.GameListFragment;
import co.melritra.project.cool.net.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.AndroidUtilities;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("games.link", server.url("/games"));
        // Points the section fetch at the local server, next to the games list used by the catalog
        // screen.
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
        // Two sections: Puzzle with two games and Arcade with one.
        server.respond("/sections", 200, "[{\"title\":\"Puzzle\",\"games\":[{\"name\":\"2048\",\"image\":\"\",\"link\":\"a\"},"
                + "{\"name\":\"Sudoku\",\"image\":\"\",\"link\":\"b\"}]},{\"title\":\"Arcade\",\"games\":[{\"name\":\"Snake\",\"image\":\"\",\"link\":\"c\"}]}]");
        GameListFragment list = Screens.open("Games");
        // In this screen's action bar, the view tagged 1 opens the sections fragment.
        list.actionBar.findViewWithTag(1).performClick();
        GameFragment fragment = (GameFragment) Screens.activity.getLastFragment();
        // Waits for the section fetch and the main looper, so the list rows have been laid out.
        LocalServer.drain();

        GameContainer container = (GameContainer) fragment.viewPagerFixed.getChildAt(0);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < container.recyclerListView.getChildCount(); i++) {
            View row = container.recyclerListView.getChildAt(i);
            // Header rows are written with a leading "# " so the order of headers and games can be
            // compared in one string.
            rows.add(row instanceof HeaderMoreCell ? "# " + ((HeaderMoreCell) row).titleCell.getText() : ((GameCell) row).titleLayout.getText().toString());
        }
        assertEquals("[# Puzzle, 2048, Sudoku, # Arcade, Snake]", rows.toString());
        // hits counts only the registered /sections route, so this shows the sections were fetched
        // once.
        assertEquals(1, server.hits.get());

        // A drag started while the action bar is partly hidden stays the user's drag; no snap scroll takes over.
        fragment.setScrollY(-AndroidUtilities.dp(20));
        RecyclerView games = container.recyclerListView;
        long now = SystemClock.uptimeMillis();
        // The pointer moves 120 px upward, from y 500 to y 380, which is more than the touch slop,
        // so the list should start dragging.
        games.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 500, 0));
        games.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 380, 0));
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, games.getScrollState());
    }
}
