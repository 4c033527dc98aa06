package co.melritra.project.cool.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.melritra.project.cool.CloneManager;
import co.melritra.project.cool.advertizment.admob.AdmobController;
import co.melritra.project.cool.catalog.CatalogMessageFragment.CatalogChannelCell;
import co.melritra.project.cool.net.LocalServer;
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
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.EmptyTextProgressView;
import org.telegram.ui.LaunchActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** D1 and D2: the catalog screens opened from the entry list, fed by posts of the config's catalog channel. */
@RunWith(RobolectricTestRunner.class)
public class CatalogScreensTest {
    private static final String COUNTRIES = "[{\"name\":\"Peru\",\"flag\":\"\",\"channel\":\"1200\",\"group\":\"300\",\"total\":\"1500000\"},"
            + "{\"name\":\"Chile\",\"flag\":\"\",\"channel\":\"80\",\"group\":\"20\",\"total\":\"90000\"}]";
    private static final String PERU = "{\"News\":{\"1\":{\"name\":\"Lima News\",\"link\":\"@limanews\",\"subs\":\"15000\"},"
            + "\"2\":{\"name\":\"Daily\",\"link\":\"AbCdEf\",\"subs\":\"12000\"}},\"Sports\":{\"1\":{\"name\":\"Futbol\",\"link\":\"@futbol\",\"subs\":\"5000\"}}}";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File channel;
    private LaunchActivity activity;
    private final DataStorage storage = DataStorage.getInstance(UserConfig.selectedAccount);

    @Before
    public void setUp() throws Exception {
        LocalServer.drain();
        ApplicationLoader.applicationContext.getSharedPreferences("AppDataPrefs", Context.MODE_PRIVATE).edit().clear().commit();
        CloneManager.Instance = null;
        AdmobController.Instance = null;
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

    private <T> T onStorage(Callable<T> work) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        storage.getStorageQueue().postRunnable(() -> {
            try {
                result.complete(work.call());
            } catch (Exception e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    private void post(int id, int date, String text, String document, String content) throws Exception {
        JSONObject json = new JSONObject().put("text", text).put("date", date).put("document", document);
        Files.write(new File(channel, id + ".json").toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        if (content != null) {
            Files.write(new File(channel, document).toPath(), content.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.append(texts.length() > 0 ? "|" : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = texts(((ViewGroup) view).getChildAt(i));
                texts.append(texts.length() > 0 && !child.isEmpty() ? "|" : "").append(child);
            }
        }
        return texts.toString();
    }

    private CatalogFragment openCatalog() {
        activity.openEntry("Catalog");
        return (CatalogFragment) activity.getLastFragment();
    }

    @Test
    public void countriesFromTheNewestPostThenFromTheDatabase() throws Exception {
        post(2, 1000, "#countires old", "old.json", "[{\"name\":\"Atlantis\"}]");
        post(3, 2000, "#countires", "countries.json", COUNTRIES);
        CatalogFragment catalog = openCatalog();
        waitFor(() -> catalog.listAdapter.getItemCount() == 2);
        assertEquals("Peru|Channel: 1200\nGroup: 300|Total Audience: 1500000", texts(row(catalog.listView, 0)));
        assertEquals("Chile", ((CatalogFragment.CountryCell) row(catalog.listView, 1)).nameTextView.getText().toString());
        waitFor(() -> {
            try {
                return onStorage(() -> storage.getDatabase().countryDao().getAllCountry()).size() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        activity.onBackPressed();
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
        assertEquals(View.VISIBLE, catalog.emptyTextProgressView.getVisibility());
        assertEquals(View.INVISIBLE, catalog.emptyTextProgressView.getTextView().getVisibility());
        assertTrue(onStorage(() -> storage.getDatabase().countryDao().getAllCountry()).isEmpty());
    }

    @Test
    public void adRowOpensNothingAndCountryRowOpensItsChannels() throws Exception {
        AdmobController.getInstance().initAddNetworks();
        AdmobController.getInstance().loadAdmobNativeAdd(true);
        post(3, 2000, "#countires", "countries.json", COUNTRIES);
        CatalogFragment catalog = openCatalog();
        waitFor(() -> catalog.listAdapter.getItemCount() == 3);
        row(catalog.listView, 0).performClick();
        assertSame(catalog, activity.getLastFragment());
        row(catalog.listView, 2).performClick();
        assertEquals("Chile", ((CatalogCountryFragment) activity.getLastFragment()).countryModel.name);
    }

    private CatalogCountryFragment openPeru() throws Exception {
        CatalogFragment catalog = openCatalog();
        waitFor(() -> catalog.listAdapter.getItemCount() == 2);
        row(catalog.listView, 0).performClick();
        CatalogCountryFragment peru = (CatalogCountryFragment) activity.getLastFragment();
        waitFor(() -> peru.rowCount == 3);
        return peru;
    }

    @Test
    public void channelsByCategoryOpenByUsernameOrJoinLink() throws Exception {
        post(3, 2000, "#countires", "countries.json", COUNTRIES);
        post(4, 2100, "#Peru", "peru.json", PERU);
        folder.newFolder("futbol");
        CatalogCountryFragment peru = openPeru();
        assertEquals("Peru|1200 channels,300 groups", texts(peru.avatarContainer));
        assertEquals("[News, Sports]", peru.catalogFilterView.categories.toString());
        assertEquals("Lima News|15000|public|@limanews|News", texts(row(peru.listView, 1)));
        assertEquals("Daily", ((CatalogChannelCell) row(peru.listView, 2)).titleTextView.getText().toString());

        row(peru.catalogFilterView, 1).performClick();
        waitFor(() -> peru.rowCount == 2 && !(row(peru.listView, 1) instanceof EmptyTextProgressView));
        assertEquals("Peru|Sports", texts(peru.avatarContainer));
        assertEquals("Futbol|5000|public|@futbol|Sports", texts(row(peru.listView, 1)));

        row(peru.listView, 1).performClick();
        waitFor(() -> activity.getLastFragment() instanceof ChatActivity);
        TLRPC.Chat futbol = (TLRPC.Chat) MessagesController.getInstance(UserConfig.selectedAccount).getUserOrChat("futbol");
        assertEquals(futbol.id, activity.getLastFragment().getArguments().getLong("chat_id"));
        activity.onBackPressed();

        row(peru.catalogFilterView, 0).performClick();
        row(peru.listView, 2).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/joinchat/AbCdEf"));

        // An ad loading while the screen is open is announced with no arguments.
        AdmobController.getInstance().initAddNetworks();
        AdmobController.getInstance().loadAdmobNativeAdd(true);
        settle();
        assertEquals(3, peru.rowCount);
    }

    @Test
    public void reopenedCountryComesFromTheDatabaseUntilRefreshed() throws Exception {
        post(3, 2000, "#countires", "countries.json", COUNTRIES);
        post(4, 2100, "#Peru", "peru.json", PERU);
        openPeru();
        activity.onBackPressed();
        post(5, 2200, "#Peru", "peru2.json", "{\"News\":{\"1\":{\"name\":\"Andes\",\"link\":\"@andes\",\"subs\":\"100\"}}}");
        activity.onBackPressed();
        CatalogCountryFragment peru = openPeru();
        assertEquals("Lima News", ((CatalogChannelCell) row(peru.listView, 1)).titleTextView.getText().toString());

        peru.actionBar.findViewWithTag(1).performClick();
        assertEquals("Refreshing...", ShadowToast.getTextOfLatestToast());
        waitFor(() -> peru.channelModels.stream().anyMatch(channel -> "Andes".equals(channel.name)));
        List<TableModels.ChannelModel> stored = onStorage(() -> storage.getDatabase().channelDao().getChannelsByCountryWithPagination("Peru", 0, 200, "News"));
        assertEquals(1, stored.size());
        assertEquals("Andes", stored.get(0).name);
    }
}
