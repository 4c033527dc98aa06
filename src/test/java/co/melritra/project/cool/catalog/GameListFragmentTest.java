/*
 * Checks the game catalog screen end to end against a local HTTP server: one fetch of the game
 * list, storing every game in the database, and showing the games a page at a time. Scrolling
 * appends later pages from the database, and tapping a row opens the game's link in the player.
 * Each test first points the games.link property at a fresh server and empties the game table, so
 * earlier state does not leak in. After opening the screen, settle runs the storage queue, the
 * network queue and the main looper before anything is asserted.
 */
package co.melritra.project.cool.catalog;

import static co.melritra.project.Screens.onStorage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import co.melritra.project.Screens;
import co.melritra.project.cool.net.LocalServer;
import co.melritra.project.database.DataStorage;
import co.melritra.project.games.GamePlayerWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.ui.Components.BotWebViewSheet;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class GameListFragmentTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // The fragment's fetch goes to this server, so server.hits counts it.
        System.setProperty("games.link", server.url("/games"));
        // Lets work still queued from an earlier test finish before this one counts hits.
        LocalServer.drain();
        // Runs on the storage queue and waits for it, so every test starts with an empty game
        // table.
        onStorage(() -> {
            DataStorage.getInstance(0).getDatabase().gameModelDao().clearTable();
            return null;
        });
    }

    @After
    public void tearDown() {
        System.clearProperty("games.link");
        server.close();
    }

    /** Lets the storage queue, the network queue and the main looper hand work to each other until all are idle. */
    private static void settle() throws Exception {
        // Five rounds is a fixed bound. Each round waits for the storage queue, then for the
        // network queue and main looper, so a hand-off chain up to that length completes.
        for (int i = 0; i < 5; i++) {
            onStorage(() -> null);
            LocalServer.drain();
        }
    }

    private GameListFragment open() throws Exception {
        // Settling here means the fetch, the database write and the first page load have finished
        // when the fragment is returned.
        GameListFragment fragment = Screens.open("Games");
        settle();
        return fragment;
    }

    @Test
    public void fetchesStoresAndPagesGamesAndATapPlaysOne() throws Exception {
        StringBuilder games = new StringBuilder();
        // 120 games are two full pages of 50 plus 20 more. The first entry opens the array with
        // "[" and every later one starts with ",", giving [{"name":"Game 0",...},...].
        for (int i = 0; i < 120; i++) {
            games.append(i == 0 ? "[" : ",").append("{\"name\":\"Game ").append(i)
                    .append("\",\"link\":\"").append(server.url("/play/" + i)).append("\",\"image\":\"\"}");
        }
        server.respond("/games", 200, games + "]");
        GameListFragment fragment = open();

        // A single request fills the database; paging later never calls the server again.
        assertEquals(1, server.hits.get());
        // A page of 200 at offset 0 is large enough to read back all 120 stored rows.
        assertEquals(120, onStorage(() -> DataStorage.getInstance(0).getDatabase().gameModelDao().getGamesPaginated(200, 0)).size());
        // Only the first page of 50 is in the adapter after opening.
        assertEquals(50, fragment.gameModels.size());
        assertEquals("Game 0", ((GameListFragment.GameCell) fragment.listView.getChildAt(0)).nameTextView.getText().toString());

        // Scrolling near the end loads the next page from the database, once for all the scroll events before it comes.
        fragment.listView.scrollBy(0, 100000);
        // A second scroll event arrives while the first page load is still pending, which tests
        // that the load is not started twice.
        fragment.listView.scrollBy(0, -1);
        settle();
        // 100 distinct names for 100 rows shows the second page was appended once, with no row
        // duplicated.
        assertEquals(100, fragment.gameModels.stream().map(game -> game.name).distinct().count());
        assertEquals(100, fragment.gameModels.size());
        fragment.listView.scrollToPosition(99);
        // Idling the looper lays out row 99, the last of the second page, so the scroll listener
        // asks for the third page.
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        assertEquals(120, fragment.gameModels.size());
        assertEquals("Game 119", fragment.gameModels.get(119).name);
        // The third page held only 20 rows, fewer than a full 50, and the fragment then marks the
        // end as reached.
        assertTrue(fragment.endReached);

        View child = fragment.listView.getChildAt(0);
        // The first visible row depends on where the list is scrolled, so the expected link is
        // built from that row's adapter position.
        int position = fragment.listView.getChildAdapterPosition(child);
        child.performClick();
        LaunchActivity activity = (LaunchActivity) fragment.getParentActivity();
        GamePlayerWebView player = (GamePlayerWebView) activity.getLastFragment();
        assertEquals(server.url("/play/" + position), shadowOf(player.webView).getLastLoadedUrl());
        assertTrue(player.webView.getSettings().getJavaScriptEnabled());
        // The game opens once: in the player, with no web sheet besides.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BotWebViewSheet);
        // The count is still the one list fetch, because neither the tap nor paging causes another
        // request to the server.
        assertEquals(1, server.hits.get());
    }

    @Test
    public void anEmptyGameListIsFetchedOnce() throws Exception {
        server.respond("/games", 200, "[]");
        GameListFragment fragment = open();

        assertEquals(1, server.hits.get());
        // An empty array is still fetched only once, and loading is cleared, so the screen does
        // not stay in its loading state.
        assertFalse(fragment.loading);
    }

    @Test
    public void anHttpErrorIsShownInTheEmptyView() throws Exception {
        server.respond("/games", 500, "down");
        GameListFragment fragment = open();

        assertEquals(0, fragment.gameModels.size());
        assertEquals(View.VISIBLE, fragment.emptyTextProgressView.getVisibility());
        // A 500 status shows the generic server message, the same text RequestManagerTest expects
        // for a 500.
        assertEquals("Server Error!Try again later!", fragment.emptyTextProgressView.getTextView().getText().toString());
        assertEquals(View.VISIBLE, fragment.emptyTextProgressView.getTextView().getVisibility());
    }
}
