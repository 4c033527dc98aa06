/*
 * Drives the catalog screens, opened from LaunchActivity's entry list, with posts of the
 * "catalog_config" channel stored as numbered JSON files under the folder named by
 * "server.posts.dir". A post's text is a hashtag that selects its document: "#countires" carries
 * the country list, and "#Peru" or "#Chile" carries that country's categories and channels, each
 * as a JSON file next to the posts. The newest matching post by date is used, and parsed results
 * are saved in DataStorage. Later openings read the database, even after the post is gone or a
 * newer one appears. Loading runs in the background, so tests poll with waitFor or settle and read
 * rows through Screens helpers.
 */
package co.melritra.project.cool.catalog;

import static co.melritra.project.Screens.onStorage;
import static co.melritra.project.Screens.row;
import static co.melritra.project.Screens.texts;
import static co.melritra.project.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import co.melritra.project.Screens;
import co.melritra.project.cool.advertizment.AddController;
import co.melritra.project.cool.advertizment.NativeAddCell;
import co.melritra.project.cool.advertizment.admob.AdmobController;
import co.melritra.project.cool.catalog.CatalogMessageFragment.CatalogChannelCell;
import co.melritra.project.database.DataStorage;
import co.melritra.project.database.TableModels;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.EmptyTextProgressView;
import org.telegram.ui.LaunchActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The catalog screens opened from the entry list, fed by posts of the config's catalog channel. */
@RunWith(RobolectricTestRunner.class)
public class CatalogScreensTest {
    /**
     * Two countries with empty flags; their channel, group and total strings appear verbatim on
     * the country rows.
     */
    private static final String COUNTRIES = "[{\"name\":\"Peru\",\"flag\":\"\",\"channel\":\"1200\",\"group\":\"300\",\"total\":\"1500000\"},"
            + "{\"name\":\"Chile\",\"flag\":\"\",\"channel\":\"80\",\"group\":\"20\",\"total\":\"90000\"}]";
    /**
     * Maps each category name to numbered entries of name, link and subs. A link starting with "@"
     * is shown as public and opened by username; the other link is opened as a join code.
     */
    private static final String PERU = "{\"News\":{\"1\":{\"name\":\"Lima News\",\"link\":\"@limanews\",\"subs\":\"15000\"},"
            + "\"2\":{\"name\":\"Daily\",\"link\":\"AbCdEf\",\"subs\":\"12000\"}},\"Sports\":{\"1\":{\"name\":\"Futbol\",\"link\":\"@futbol\",\"subs\":\"5000\"}}}";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File channel;
    private LaunchActivity activity;
    /**
     * The selected account's storage, which outlives a single test.
     */
    private final DataStorage storage = DataStorage.getInstance(UserConfig.selectedAccount);

    @Before
    public void setUp() throws Exception {
        Screens.freshConfig();
        System.setProperty("server.posts.dir", folder.getRoot().getPath());
        channel = folder.newFolder("catalog_config");
        // The storage lives as long as the process: start from empty tables.
        onStorage(() -> {
            storage.getDatabase().clearAllTables();
            return null;
        });
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Closed screens stop observing the app-wide notifications.
        while (!activity.fragmentsStack.isEmpty()) {
            activity.onBackPressed();
        }
        System.clearProperty("server.posts.dir");
    }

    /**
     * The document file is written only when content is given, so null content leaves a post whose
     * document cannot be fetched.
     */
    private void post(int id, int date, String text, String document, String content) throws Exception {
        JSONObject json = new JSONObject().put("text", text).put("date", date).put("document", document);
        Files.write(new File(channel, id + ".json").toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        if (content != null) {
            Files.write(new File(channel, document).toPath(), content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Lets background work that should change nothing run for a while. */
    private static void settle() throws InterruptedException {
        // Alternates real sleeps, which give background threads time, with 50 ms of main looper
        // time, which runs posted UI work, over twenty rounds.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            Screens.idle(50);
        }
    }

    private CatalogFragment openCatalog() {
        // openEntry picks the entry by its label, and the catalog then becomes the top fragment.
        activity.openEntry("Catalog");
        return (CatalogFragment) activity.getLastFragment();
    }

    @Test
    public void countriesFromTheNewestPostThenFromTheDatabase() throws Exception {
        // Post 2 is older (date 1000), so its one-country document loses to post 3.
        post(2, 1000, "#countires old", "old.json", "[{\"name\":\"Atlantis\"}]");
        post(3, 2000, "#countires", "countries.json", COUNTRIES);
        CatalogFragment catalog = openCatalog();
        waitFor(() -> catalog.listAdapter.getItemCount() == 2);
        // A country row shows the name, a combined channel and group line, then the total
        // audience.
        assertEquals("[Peru, Channel: 1200\nGroup: 300, Total Audience: 1500000]", texts(row(catalog.listView, 0)).toString());
        assertEquals("Chile", ((CatalogFragment.CountryCell) row(catalog.listView, 1)).nameTextView.getText().toString());
        // Waits until both countries are saved, so the reopened screen has rows to read.
        waitFor(() -> onStorage(() -> storage.getDatabase().countryDao().getAllCountry()).size() == 2);

        activity.onBackPressed();
        // Deleting the winning post leaves only the older Atlantis post, so finding two countries
        // with Peru first proves the list now comes from the database.
        new File(channel, "3.json").delete();
        CatalogFragment reopened = openCatalog();
        waitFor(() -> reopened.listAdapter.getItemCount() == 2);
        assertEquals("Peru", reopened.countryModels.get(0).name);
    }

    @Test
    public void undownloadableDocumentLeavesTheListEmptyAndLoading() throws Exception {
        post(3, 2000, "#countires", "countries.json", null);
        CatalogFragment catalog = openCatalog();
        settle();
        assertEquals(0, catalog.listAdapter.getItemCount());
        // The empty view stays visible with its text hidden, which is the progress state, and
        // nothing reaches the database.
        assertEquals(View.VISIBLE, catalog.emptyTextProgressView.getVisibility());
        assertEquals(View.INVISIBLE, catalog.emptyTextProgressView.getTextView().getVisibility());
        assertTrue(onStorage(() -> storage.getDatabase().countryDao().getAllCountry()).isEmpty());
    }

    @Test
    public void adRowOpensNothingAndCountryRowOpensItsChannels() throws Exception {
        // An admob native ad is loaded before the screen opens, so the list gains an ad row at
        // position 0 and the countries move to rows 1 and 2.
        AdmobController.getInstance().initAddNetworks();
        AdmobController.getInstance().loadAdmobNativeAdd(true);
        post(3, 2000, "#countires", "countries.json", COUNTRIES);
        CatalogFragment catalog = openCatalog();
        waitFor(() -> catalog.listAdapter.getItemCount() == 3);
        // Clicking the ad row pushes no screen.
        row(catalog.listView, 0).performClick();
        assertSame(catalog, activity.getLastFragment());
        // Row 2 is Chile, the second country after the ad row.
        row(catalog.listView, 2).performClick();
        assertEquals("Chile", ((CatalogCountryFragment) activity.getLastFragment()).countryModel.name);
    }

    private CatalogCountryFragment openPeru() throws Exception {
        CatalogFragment catalog = openCatalog();
        waitFor(() -> catalog.listAdapter.getItemCount() == 2);
        row(catalog.listView, 0).performClick();
        CatalogCountryFragment peru = (CatalogCountryFragment) activity.getLastFragment();
        // Position 0 holds a non-channel row and the two News channels follow, which makes three
        // rows.
        waitFor(() -> peru.rowCount == 3);
        return peru;
    }

    @Test
    public void channelsByCategoryOpenByUsernameOrJoinLink() throws Exception {
        post(3, 2000, "#countires", "countries.json", COUNTRIES);
        post(4, 2100, "#Peru", "peru.json", PERU);
        // Gives @futbol a channel folder under the posts directory; the tap below resolves that
        // username to a chat.
        folder.newFolder("futbol");
        CatalogCountryFragment peru = openPeru();
        // The header shows the country name and the channel and group counts taken from the
        // country's strings.
        assertEquals("[Peru, 1200 channels,300 groups]", texts(peru.avatarContainer).toString());
        assertEquals("[News, Sports]", peru.catalogFilterView.categories.toString());
        // A channel row shows the name, subs, "public" for an "@" link, the link itself and the
        // category.
        assertEquals("[Lima News, 15000, public, @limanews, News]", texts(row(peru.listView, 1)).toString());
        assertEquals("Daily", ((CatalogChannelCell) row(peru.listView, 2)).titleTextView.getText().toString());

        // Filter position 1 is Sports. Selecting it reloads the list, which briefly shows a
        // progress row, and the header's second text becomes the category.
        row(peru.catalogFilterView, 1).performClick();
        waitFor(() -> peru.rowCount == 2 && !(row(peru.listView, 1) instanceof EmptyTextProgressView));
        assertEquals("[Peru, Sports]", texts(peru.avatarContainer).toString());
        assertEquals("[Futbol, 5000, public, @futbol, Sports]", texts(row(peru.listView, 1)).toString());

        // A public channel opens in ChatActivity, using the chat id resolved from its username.
        row(peru.listView, 1).performClick();
        waitFor(() -> activity.getLastFragment() instanceof ChatActivity);
        TLRPC.Chat futbol = (TLRPC.Chat) MessagesController.getInstance(UserConfig.selectedAccount).getUserOrChat("futbol");
        assertEquals(futbol.id, activity.getLastFragment().getArguments().getLong("chat_id"));
        activity.onBackPressed();

        // Back on News, row 2 is Daily, whose link is a join code. The tap therefore starts a view
        // intent ending in "/joinchat/AbCdEf" instead of pushing a chat.
        row(peru.catalogFilterView, 0).performClick();
        row(peru.listView, 2).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/joinchat/AbCdEf"));

        // An ad loading while the screen is open is announced with no arguments.
        AdmobController.getInstance().initAddNetworks();
        // A plain ad load posts didAddLoadded with no arguments, which this screen ignores, so the
        // row count stays at 3.
        AdmobController.getInstance().loadAdmobNativeAdd(true);
        settle();
        assertEquals(3, peru.rowCount);

        // A batch of ads placed in the first category shows at its rows, and the channels move down.
        ArrayList<Object> ads = new ArrayList<>();
        ads.add(AddController.getInstance().getNativeAdd(activity));
        // Posted with this screen's class guid and a list of ads, the notification puts the ad at
        // row 1 and moves Lima News to row 2.
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.didAddLoadded, peru.getClassGuid(), ads, 1);
        assertTrue(row(peru.listView, 1) instanceof NativeAddCell);
        assertEquals("Lima News", ((CatalogChannelCell) row(peru.listView, 2)).titleTextView.getText().toString());
    }

    @Test
    public void aCountryShowsOnlyItsOwnCategories() throws Exception {
        post(3, 2000, "#countires", "countries.json", COUNTRIES);
        post(4, 2100, "#Peru", "peru.json", PERU);
        // Chile's second category holds a channel with no link.
        post(5, 2200, "#Chile", "chile.json", "{\"Music\":{\"1\":{\"name\":\"Cueca\",\"link\":\"@cueca\",\"subs\":\"700\"}},"
                + "\"Radio\":{\"1\":{\"name\":\"Radio Uno\",\"subs\":\"600\"}}}");
        openPeru();
        activity.onBackPressed();
        // No ad is loaded in this test, so row 1 of the catalog is Chile.
        row(((CatalogFragment) activity.getLastFragment()).listView, 1).performClick();
        CatalogCountryFragment chile = (CatalogCountryFragment) activity.getLastFragment();
        // Only Chile's categories appear; Peru's, from the earlier opening, are not carried over.
        waitFor(() -> chile.rowCount == 2 && row(chile.listView, 1) instanceof CatalogChannelCell);
        assertEquals("[Music, Radio]", chile.catalogFilterView.categories.toString());
        assertEquals("Cueca", ((CatalogChannelCell) row(chile.listView, 1)).titleTextView.getText().toString());

        // A channel with no link carries no public or private label, in a cell that showed one before.
        row(chile.catalogFilterView, 1).performClick();
        waitFor(() -> chile.rowCount == 2 && !(row(chile.listView, 1) instanceof EmptyTextProgressView));
        assertEquals("[Radio Uno, 600, Radio]", texts(row(chile.listView, 1)).toString());
    }

    @Test
    public void refreshShowsTheNewestDocumentThenTheCountryComesFromTheDatabase() throws Exception {
        post(3, 2000, "#countires", "countries.json", COUNTRIES);
        post(4, 2100, "#Peru", "peru.json", PERU);
        CatalogCountryFragment peru = openPeru();
        // A newer Peru post with a different News list, written after the screen has opened.
        post(5, 2200, "#Peru", "peru2.json", "{\"News\":{\"1\":{\"name\":\"Andes\",\"link\":\"@andes\",\"subs\":\"900\"},"
                + "\"2\":{\"name\":\"Cusco\",\"link\":\"@cusco\",\"subs\":\"800\"}}}");
        // The action bar item tagged 1 refreshes: it shows a toast and loads the newest document
        // again.
        peru.actionBar.findViewWithTag(1).performClick();
        assertEquals("Refreshing...", ShadowToast.getTextOfLatestToast());
        waitFor(() -> peru.channelModels.size() == 2 && "Andes".equals(peru.channelModels.get(0).name));
        assertEquals("Andes", ((CatalogChannelCell) row(peru.listView, 1)).titleTextView.getText().toString());
        // Reads page 0, up to 200 News channels for Peru; both are stored in order, with Cusco
        // second.
        List<TableModels.ChannelModel> stored = onStorage(() -> storage.getDatabase().channelDao().getChannelsByCountryWithPagination("Peru", 0, 200, "News"));
        assertEquals(2, stored.size());
        assertEquals("Cusco", stored.get(1).name);

        activity.onBackPressed();
        // Written while the country screen is closed; this post is newer than peru2 but holds the
        // original list.
        post(6, 2300, "#Peru", "peru3.json", PERU);
        activity.onBackPressed();
        CatalogCountryFragment reopened = openPeru();
        // The reopened screen still shows Andes, so the country comes from the database rather
        // than from the newer post.
        assertEquals("Andes", ((CatalogChannelCell) row(reopened.listView, 1)).titleTextView.getText().toString());
    }
}
