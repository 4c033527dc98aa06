/*
 * Checks Scraper, which picks a country from the signed-in user's phone number, builds a tgstat
 * ratings link from it and its filters, fetches the page and parses its post cards. The result is
 * posted through didPostLoaded. The local server serves one page under scraper.base. The singleton
 * is reset before each test so the next getInstance reads the country of the user signed in for
 * that test.
 */
package co.melritra.project.cool.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import co.melritra.project.Screens;
import co.melritra.project.cool.net.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class ScraperTest {

    private LocalServer server;
    private String base;
    private Object[] posted;
    /**
     * Keeps the arguments of the latest didPostLoaded post, and the tests wait until this is
     * non-null.
     */
    private final NotificationCenter.NotificationCenterDelegate observer = (id, account, args) -> posted = args;

    /**
     * Builds one rating card in the markup the scraper reads: a rank ribbon, a thumbnail whose src
     * has no scheme, a channel link, a post link, a date title that uses the rank as the hour, and
     * one text-dark div for each text.
     */
    private static String card(String rank, String name, String handle, String... texts) {
        StringBuilder b = new StringBuilder("<div class='card ribbon-box border'>")
                .append("<div class='ribbon ribbon-secondary float-right position-absolute'>").append(rank).append("</div>")
                .append("<img class='img-thumbnail rounded-circle' src='//img.test/").append(handle).append(".jpg'>")
                .append("<a class='d-block font-14 text-dark font-weight-bold mt-n1 max-width-320 text-truncate' href='/channel/@")
                .append(handle).append("'>").append(name).append("</a>")
                .append("<a class='popup_ajax text-dark' href='/channel/@").append(handle).append("/7'>post</a>")
                .append("<div class='text-center font-12 mt-1 mb-n1' data-original-title=' 3 May 2024 ").append(rank).append(":00 '></div>");
        for (String text : texts) {
            b.append("<div class='text-dark'> ").append(text).append(" </div>");
        }
        return b.append("</div>").toString();
    }

    @Before
    public void setUp() throws Exception {
        // The second card has only two texts instead of the four in the other cards, and the
        // assertions show it is dropped while cards 1 and 3 are kept.
        String page = "<html><body>" + card("1", "Addis News", "addis_news", "Rain today", "12.5k", "40", "9")
                + card("2", "Lost card", "lost", "only", "two")
                + card("3", "Tech ET", "tech_et", "New phone", "8k", "3", "1") + "</body></html>";
        // The route matches the link built for a number starting with 251, which is reached under
        // the base path.
        server = new LocalServer().respond("/et.tgstat.com/ratings/posts/pt", 200, page);
        // The server URL with an empty path becomes the base that every scraper link starts with.
        System.setProperty("scraper.base", base = server.url(""));
        // Clears the singleton so getInstance builds a scraper for the phone number signed in by
        // each test.
        Scraper.Instance = null;
        NotificationCenter.getGlobalInstance().addObserver(observer, NotificationCenter.didPostLoaded);
    }

    @After
    public void tearDown() {
        NotificationCenter.getGlobalInstance().removeObserver(observer, NotificationCenter.didPostLoaded);
        System.clearProperty("scraper.base");
        server.close();
    }

    /**
     * Only the phone number is set, and that is enough for the scraper to choose a country.
     */
    private static void signIn(String phone) {
        TLRPC.User user = new TLRPC.User();
        user.phone = phone;
        UserConfig.getInstance(UserConfig.selectedAccount).setCurrentUser(user);
    }

    @Test
    public void scrapsPostsOfTheUsersCountry() throws Exception {
        signIn("251911223344");
        Scraper scraper = Scraper.getInstance();
        scraper.scrapPost();
        // Scraping finishes off the test thread, so the test waits until the notification has
        // arrived.
        Screens.waitFor(() -> posted != null);

        // The first argument is true on success.
        assertEquals(true, posted[0]);
        assertFalse(scraper.scraping);
        assertEquals("Ethiopia", scraper.country.name);
        assertEquals(2, scraper.messageDataArrayList.size());
        Scraper.MessageData first = scraper.messageDataArrayList.get(0);
        assertEquals("Rain today", first.message);
        assertEquals("12.5k", first.viewCount);
        assertEquals("40", first.shareCount);
        assertEquals("9", first.forwardCount);
        assertEquals("Addis News", first.channelName);
        // The channel link is the @handle taken from href '/channel/@addis_news'.
        assertEquals("@addis_news", first.channelLink);
        // The date comes from the title ' 3 May 2024 1:00 ' with its surrounding spaces trimmed,
        // and the 1 is card 1's rank.
        assertEquals("3 May 2024 1:00", first.postDate);
        // The src '//img.test/...' has no scheme, and https: is added to it.
        assertEquals("https://img.test/addis_news.jpg", first.channelPhoto);
        assertEquals("1", first.number);
        // The second kept post is card 3, because card 2 was dropped.
        assertEquals("3", scraper.messageDataArrayList.get(1).number);
    }

    @Test
    public void failingPagePostsTheError() throws Exception {
        // No route is registered for this country's page, so the fetch fails.
        signIn("989121234567");
        Scraper scraper = Scraper.getInstance();
        scraper.scrapPost();
        Screens.waitFor(() -> posted != null);

        assertEquals("Iran", scraper.country.name);
        // On failure the first argument is false and the second carries the error, while the list
        // stays empty.
        assertEquals(false, posted[0]);
        assertNotNull(posted[1]);
        assertFalse(scraper.scraping);
        assertTrue(scraper.messageDataArrayList.isEmpty());
    }

    @Test
    public void linkCarriesCountryAndFilters() {
        signIn("77011234567");
        Scraper scraper = new Scraper();
        // A number starting with 7 builds its links on tgstat.ru/en.
        String link = base + "/tgstat.ru/en/ratings/posts/";
        // With the default filters the link ends in "pt?sort=views".
        assertEquals(link + "pt?sort=views", scraper.getLink());

        scraper.filter.categoryFilter = Scraper.CategoryFilter.SPORT.getLink();
        scraper.filter.dateFilter = Scraper.DateFilter.LAST_WEEK.getValue();
        scraper.filter.sortFilter = Scraper.SortFilter.FORWARD_TO_CHANNELS.getValue();
        // The sport category adds a "sport/" segment, the last week filter gives "ppw" and the
        // forwards sort gives sort=quotes.
        assertEquals(link + "sport/ppw?sort=quotes", scraper.getLink());

        // The ALL category adds no segment, whether it is given by its name or by its link.
        scraper.filter.categoryFilter = Scraper.CategoryFilter.ALL.getName();
        assertEquals(link + "ppw?sort=quotes", scraper.getLink());
        scraper.filter.categoryFilter = Scraper.CategoryFilter.ALL.getLink();
        assertEquals(link + "ppw?sort=quotes", scraper.getLink());

        // Without a filter object, only the country's base link is returned.
        scraper.filter = null;
        assertEquals(link, scraper.getLink());

        signIn("15551234567");
        Scraper unlisted = new Scraper();
        // A number starting with 1 matches no listed country, so there is no link and scrapPost
        // returns without starting to scrape.
        assertNull(unlisted.getLink());
        unlisted.scrapPost();
        assertFalse(unlisted.scraping);
    }
}
