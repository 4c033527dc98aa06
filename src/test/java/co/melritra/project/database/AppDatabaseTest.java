/*
 * Tests the Room DAOs against a fresh in-memory AppDatabase that is built before each test and
 * closed after it, and also tests the per-account DataStorage holder. Countries are checked to
 * replace on a name conflict, and a list insert is checked to be kept or dropped as a whole.
 * Channels are checked to filter by country and category with offset/limit paging, and games to
 * page and be replaced as a table. Contact changes are checked to be keyed by user id, and feeds
 * to get ascending row ids.
 */
package co.melritra.project.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.room.Room;

import co.melritra.project.Screens;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.UserConfig;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private AppDatabase db;

    @Before
    public void open() {
        // Because the database is in memory, every test starts with empty tables and ids counting
        // from the start; allowMainThreadQueries lets the tests call DAO methods directly, since
        // Room otherwise rejects queries on the main thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class).allowMainThreadQueries().build();
    }

    @After
    public void close() {
        // Closing drops the in-memory data, so nothing carries over to the next test.
        db.close();
    }

    /**
     * Only name and total are set and every other field keeps its default, which lets a later
     * replace be checked for clearing fields such as flag.
     */
    private static TableModels.CountryModel country(String name, String total) {
        TableModels.CountryModel model = new TableModels.CountryModel();
        model.name = name;
        model.total = total;
        return model;
    }

    private static TableModels.GameModel game(String name) {
        TableModels.GameModel model = new TableModels.GameModel();
        model.name = name;
        return model;
    }

    @Test
    public void storageIsPerAccountAndWorksOnItsQueue() throws Exception {
        // Each account index gets its own DataStorage, as the assertNotSame on the next index
        // shows.
        DataStorage storage = DataStorage.getInstance(UserConfig.selectedAccount);
        assertNotSame(storage, DataStorage.getInstance(UserConfig.selectedAccount + 1));
        // This storage is not the per-test in-memory database and may already hold other rows, so
        // a unique name lets the check below find only this run's row.
        String name = "Queue" + System.nanoTime();
        // The insert and the read run in that order inside one callable handed to
        // Screens.onStorage, and the callable's list is what comes back here.
        List<TableModels.CountryModel> all = Screens.onStorage(() -> {
            storage.getDatabase().countryDao().addCountry(country(name, "5"));
            return storage.getDatabase().countryDao().getAllCountry();
        });
        // anyMatch is used rather than a size check because the table can hold rows from
        // elsewhere.
        assertTrue(all.stream().anyMatch(model -> name.equals(model.name) && "5".equals(model.total)));
    }

    @Test
    public void countriesReplaceByNameAndAListIsStoredWhole() {
        AppDao.CountryDao dao = db.countryDao();
        TableModels.CountryModel peru = country("Peru", "100");
        peru.flag = "https://flags.example/pe.png";
        // Peru carries a flag and Chile has a null total; both go in with one list insert.
        dao.insertCountryList(Arrays.asList(peru, country("Chile", null)));
        // Re-adding Peru without a flag still leaves two rows: Peru now has total "200" and a null
        // flag, so the whole row was replaced by name rather than merged or duplicated.
        dao.addCountry(country("Peru", "200"));

        List<TableModels.CountryModel> all = dao.getAllCountry();
        assertEquals(2, all.size());
        for (TableModels.CountryModel model : all) {
            if (model.name.equals("Peru")) {
                assertEquals("200", model.total);
                assertNull(model.flag);
            } else {
                assertNull(model.total);
            }
        }

        try {
            // Bolivia is valid but the second entry has no name; the call throws, and the
            // unchanged count of 2 shows Bolivia was dropped too.
            dao.insertCountryList(Arrays.asList(country("Bolivia", "1"), country(null, "2")));
            fail("a country without a name must be refused");
        } catch (RuntimeException expected) {
        }
        assertEquals(2, dao.getAllCountry().size());
    }

    @Test
    public void channelsByCountryAndCategoryWithPaging() {
        AppDao.ChannelDao dao = db.channelDao();
        Gson gson = new Gson();
        // Fields missing from a JSON string, such as link for C and D, stay unset after Gson
        // parses it.
        String[] json = {
                "{\"name\":\"A\",\"link\":\"@a\",\"subs\":\"9\"}",
                "{\"name\":\"B\",\"link\":\"hash\",\"subs\":\"30\"}",
                "{\"name\":\"C\",\"subs\":\"10\"}",
                "{\"name\":\"D\",\"subs\":\"5\"}"};
        String[] categories = {"News", "News", "News", "Music"};
        for (int i = 0; i < json.length; i++) {
            TableModels.ChannelModel model = gson.fromJson(json[i], TableModels.ChannelModel.class);
            model.category = categories[i];
            // A, B and C are Peru/News, and D is Chile/Music.
            model.country = i < 3 ? "Peru" : "Chile";
            // Each channel is inserted on its own and in order, so A gets id 1, which the
            // replacement below targets.
            dao.insertChannelModelList(Arrays.asList(model));
        }
        // Id 1 already belongs to A, so this row replaces A: the name becomes A2, subs becomes 80
        // and link is no longer "@a".
        TableModels.ChannelModel replaced = gson.fromJson("{\"id\":1,\"name\":\"A2\",\"subs\":\"80\"}", TableModels.ChannelModel.class);
        replaced.category = "News";
        replaced.country = "Peru";
        dao.updateAndInsertChannel(replaced);

        // countryExists returns a row count (3 Peru rows: A2, B, C), not a boolean.
        assertEquals(3, dao.countryExists("Peru"));
        assertEquals(0, dao.countryExists("Narnia"));
        // Distinct categories come back in first-inserted order.
        assertEquals(Arrays.asList("News", "Music"), dao.getUniqueCategories());

        // The arguments are country, offset, limit, category: offset 0 with limit 2 gives A2 and
        // B, and offset 2 leaves only C, while Chile has no News rows.
        List<TableModels.ChannelModel> page = dao.getChannelsByCountryWithPagination("Peru", 0, 2, "News");
        assertEquals(2, page.size());
        assertEquals("A2", page.get(0).name);
        assertEquals(1, page.get(0).id);
        assertEquals("B", page.get(1).name);
        assertEquals("hash", page.get(1).link);
        page = dao.getChannelsByCountryWithPagination("Peru", 2, 2, "News");
        assertEquals(1, page.size());
        assertEquals("C", page.get(0).name);
        assertEquals(0, dao.getChannelsByCountryWithPagination("Chile", 0, 10, "News").size());

        // After clearAllTable both the per-country count and the category list are empty.
        dao.clearAllTable();
        assertEquals(0, dao.countryExists("Chile"));
        assertTrue(dao.getUniqueCategories().isEmpty());
    }

    @Test
    public void gamesPageAndAreReplacedAsAWhole() {
        AppDao.GameModelDao dao = db.gameModelDao();
        dao.addGames(Arrays.asList(game("g1"), game("g2"), game("g3")));
        // getGamesPaginated takes the limit first and then the offset, the reverse of the channel
        // query: limit 2 with offset 1 skips g1 and returns g2 and g3, where g3 has generated id
        // 3.
        List<TableModels.GameModel> page = dao.getGamesPaginated(2, 1);
        assertEquals(2, page.size());
        assertEquals("g2", page.get(0).name);
        assertEquals(3, page.get(1).id);

        // addGamesWithTransaction replaces the whole table, so only n1 remains afterwards.
        dao.addGamesWithTransaction(Arrays.asList(game("n1")));
        page = dao.getGamesPaginated(10, 0);
        assertEquals(1, page.size());
        assertEquals("n1", page.get(0).name);

        dao.clearTable();
        assertTrue(dao.getGamesPaginated(10, 0).isEmpty());
    }

    @Test
    public void contactChangesAndFeedsReturnTheirRowIds() {
        AppDao.ContactChangeDao changes = db.contactChangeDao();
        AppEntity.ContactChange change = new AppEntity.ContactChange();
        change.user_id = 77;
        change.date = 1000;
        change.type = 1;
        // The returned row id equals user_id, so user_id is the key of a contact change.
        assertEquals(77, changes.insert(change));
        // Inserting the same user again with type 2 replaces the row, leaving one row with date
        // 1000 and type 2.
        change.type = 2;
        changes.insert(change);
        List<AppEntity.ContactChange> stored = changes.getContactChanges();
        assertEquals(1, stored.size());
        assertEquals(1000, stored.get(0).date);
        assertEquals(2, stored.get(0).type);

        AppDao.FeedDao feeds = db.feedDao();
        long first = feeds.insert(new TableModels.Feed());
        // Feed ids are generated in ascending order, and getFeeds lists the older feed first.
        assertEquals(first + 1, feeds.insert(new TableModels.Feed()));
        assertEquals(2, feeds.getFeeds().size());
        assertEquals(first, feeds.getFeeds().get(0).id);
        feeds.clearFeeds();
        assertTrue(feeds.getFeeds().isEmpty());
    }
}
