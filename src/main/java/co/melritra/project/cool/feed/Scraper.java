/*
 * Scrapes a country's top-post rating pages and hands the parsed posts to the UI through a global
 * notification. getInstance lazily builds one shared Scraper, whose constructor fills the country
 * list and a map keyed by dialing code. scrapPost resolves the country with getCountry, which
 * reads the user's phone once and caches the match, then builds the URL with getLink from the
 * current filter. It fetches and parses the page on the network queue and swaps in the results on
 * the UI thread. The scraping flag and the non-empty result list keep a second fetch from
 * starting.
 */
package co.melritra.project.cool.feed;

import android.text.TextUtils;

import co.melritra.project.cool.LogManager;
import co.melritra.project.cool.feature.channels.ChannelManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;

public class Scraper {
    /**
     * Volatile so the unlocked first read in getInstance sees a fully built instance published by
     * another thread.
     */
    public static volatile Scraper Instance;

    public ArrayList<MessageData> messageDataArrayList = new ArrayList<>();
    /**
     * Read from UserConfig.selectedAccount once, when the Scraper is built, so a later account
     * switch does not change it.
     */
    public int currentAccount = UserConfig.selectedAccount;
    /**
     * Once non-null, getCountry returns this cached value and never looks at the phone number
     * again.
     */
    public Country country;
    public ArrayList<Country> countries = new ArrayList<>();
    /**
     * Keyed by dialing code: Russia and Kazakhstan both use "7", so the later put leaves
     * Kazakhstan under that key.
     */
    public HashMap<String, Country> countriesMap = new HashMap<>();

    public Filter filter = new Filter();


    /**
     * Set on the caller's thread just before the fetch is queued, and cleared once the outcome
     * reaches the UI thread.
     */
    public boolean scraping;


    public Scraper() {
        countries = new ArrayList<>();
        countries.add(new Country("Ethiopia", "https://et.tgstat.com/ratings/posts/", "251"));
        countries.add(new Country("Russia", "https://tgstat.ru/en/ratings/posts/", "7"));
        countries.add(new Country("Iran", "https://ir.tgstat.com/ratings/posts/", "98"));
        countries.add(new Country("China", "https://cn.tgstat.com/ratings/posts/", "86"));
        countries.add(new Country("Belarus", "https://by.tgstat.com/en/ratings/posts/", "375"));
        countries.add(new Country("Uzbekistan", "https://uz.tgstat.com/en/ratings/posts/", "998"));
        countries.add(new Country("Kazakhstan", "https://kaz.tgstat.com/en/ratings/posts/", "7"));
        countries.add(new Country("Kyrgyzstan", "https://kg.tgstat.com/en/ratings/posts/", "996"));
        countries.add(new Country("Ukraine", "https://uk.tgstat.com/en/ratings/posts/", "380"));
        countries.add(new Country("India", "https://in.tgstat.com/ratings/posts/", "91"));


        // Setting "scraper.base" (e.g. http://127.0.0.1:8080) serves each link's host and path under
        // that base instead; unset, the links stay as they are.
        String base = System.getProperty("scraper.base");
        for (Country country : countries) {
            if (base != null) country.link = base + country.link.substring(country.link.indexOf("//") + 1);
            countriesMap.put(country.code, country);
        }
    }

    /**
     * The argument is used only when nothing is cached yet. List order decides ties, so a phone
     * starting with "7" gets Russia, not Kazakhstan.
     */
    public Country getCountry(int currentAccount) {

        if (country != null) return country;
        String phone = UserConfig.getInstance(currentAccount).getCurrentUser().phone;
        // Returns null without caching, so the next call tries the phone again.
        if (TextUtils.isEmpty(phone)) return null;

        // First country whose dialing code prefixes the user's phone number
        Country userCountry = null;
        for (Country country : countries) {
            if (phone.startsWith(country.code)) {
                userCountry = country;
                break;
            }
        }

        // When no code matches, this stores null, and the next call repeats the whole lookup.
        country = userCountry;
        return country;
    }

    /**
     * Double-checked locking: the second read under the lock stops two threads that both saw null
     * from each building an instance. The monitor is the ChannelManager class object, shared with
     * anything else that synchronizes on it.
     */
    public static Scraper getInstance() {
        Scraper localInstance = Instance;
        if (localInstance == null) {
            synchronized (ChannelManager.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new Scraper();
                }
            }
        }
        return localInstance;
    }


    public String getLink() {


        getCountry(currentAccount);
        if (country == null) return null;

        // A null filter yields the bare country link, with no date segment and no sort query.
        if (filter == null)
            return country.link;

        String formattedString = country.link;

        // ALL, by its URL segment or its display name "All", is skipped. Any other non-empty value
        // is appended as-is as a path segment, so it must already be the URL segment.
        if (!TextUtils.isEmpty(filter.categoryFilter) && !Objects.equals(filter.categoryFilter, CategoryFilter.ALL.getName())
                && !Objects.equals(filter.categoryFilter, CategoryFilter.ALL.getLink())) {
            formattedString += filter.categoryFilter + "/";
        }

        // Filter values are appended verbatim, so dateFilter must be a DateFilter value such as
        // "py", not a display name. Empty or null falls back to TODAY's "pt".
        if (!TextUtils.isEmpty(filter.dateFilter)) {
            formattedString += filter.dateFilter + "?sort=";
        } else {
            formattedString += DateFilter.TODAY.getValue() + "?sort=";
        }

        // Likewise sortFilter must be a SortFilter value. Empty or null falls back to "views".
        if (!TextUtils.isEmpty(filter.sortFilter)) {
            formattedString += filter.sortFilter;
        } else {
            formattedString += SortFilter.VIEWS.getValue();
        }


        LogManager.log(Scraper.class.getSimpleName(), "get link called  = " + formattedString);
        return formattedString;
    }


    /**
     * Starts at most one background fetch. It does nothing while a fetch is running, when no
     * country matches, or while earlier results are still held. To load again after a filter
     * change, messageDataArrayList must be emptied first.
     */
    public void scrapPost() {

        getCountry(currentAccount);

        LogManager.log(Scraper.class.getSimpleName(), "country =" + country);


        // A non-empty list means results are already loaded, so a caller that wants fresh data has
        // to clear it before calling.
        if (!messageDataArrayList.isEmpty() || scraping || country == null) return;
        LogManager.log(Scraper.class.getSimpleName(), "scraping = true");

        String link = getLink();
        if (TextUtils.isEmpty(link)) return;
        // Set before posting the task, so a repeat call made while the fetch is still running
        // returns at the guard above.
        scraping = true;
        Utilities.externalNetworkQueue.postRunnable(() -> {
            try {
                // Jsoup performs the HTTP GET and parses the HTML. A network or HTTP error
                // surfaces as the IOException handled below.
                Document doc = Jsoup.connect(link).get();
                // Each post card on the ratings page
                Elements elements = doc.select("div.card.ribbon-box.border");

                ArrayList<MessageData> messageDataInternal = new ArrayList<>();
                for (Element element : elements) {
                    // Per-card try: a card with fewer than four div.text-dark elements throws on
                    // get(). Only that card is dropped and the rest still parse.
                    try {
                        Elements textElements = element.select("div.text-dark");
                        Elements channelLinkElement = element.select("a.d-block.font-14.text-dark.font-weight-bold.mt-n1.max-width-320.text-truncate");
                        String channelHref = channelLinkElement.attr("href");
                        // Keeps the text after the last slash. For "a/b/c" that is "c", and an
                        // href with no slash is kept whole because lastIndexOf returns -1 and the
                        // start becomes 0.
                        String channelLink = channelHref.substring(channelHref.lastIndexOf('/') + 1);

                        Elements aElement = element.select("a.popup_ajax.text-dark");
                        String aElementHref = aElement.attr("href");
                        String messageId = aElementHref.substring(aElementHref.lastIndexOf('/') + 1);


                        MessageData data = new MessageData();
                        data.postDate = element.select("div.text-center.font-12.mt-1.mb-n1").attr("data-original-title").trim();
                        // The "https:" prefix forms a full URL only when src is protocol-relative,
                        // beginning with "//". A missing img gives just "https:".
                        data.channelPhoto = "https:" + element.select("img.img-thumbnail.rounded-circle").attr("src").trim();
                        // The text-dark divs are read by position: 0 is the message, 1 views, 2
                        // shares, 3 forwards. A change in their page order shifts every field.
                        data.message = textElements.get(0).text().trim();
                        data.viewCount = textElements.get(1).text().trim();
                        data.shareCount = textElements.get(2).text().trim();
                        data.forwardCount = textElements.get(3).text().trim();
                        data.channelName = element.select("a.d-block.font-14.text-dark.font-weight-bold.mt-n1.max-width-320.text-truncate").text().trim();
                        data.number = element.select("div.ribbon.ribbon-secondary.float-right.position-absolute").text().trim();
                        data.channelLink = channelLink;


                        messageDataInternal.add(data);
                    } catch (Exception exception) {
                        exception.printStackTrace();

                        LogManager.log(Scraper.class.getSimpleName(), "exepction fond" + exception.getMessage());

                    }
                }

                // The list swap and the flag reset happen on the UI thread, so UI readers see the
                // new list together with scraping false. The argument true is sent even when zero
                // cards parsed.
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        scraping = false;
                        messageDataArrayList = messageDataInternal;
                        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.didPostLoaded, true);
                    }
                });


            } catch (IOException e) {
                // Cleared here on the network thread and again in the UI runnable. The list is
                // left unchanged, so a later scrapPost can retry.
                scraping = false;
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        scraping = false;
                        // Failure notification: false followed by the exception message, where
                        // success sends only true.
                        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.didPostLoaded, false, e.getMessage());
                    }
                });
                LogManager.log(Scraper.class.getSimpleName(), "exepction fond 2" + e.getMessage());
            }
        });
    }

    /**
     * name is the label shown to the user. link is the URL segment. ALL is matched by link or name
     * in getLink.
     */
    public enum CategoryFilter {
        ALL("All", "all"),
        LINGUISTICS("🗣️ Linguistics", "language"),
        CAREER("🎓 Career", "career"),
        EDUTAINMENT("🌟 Edutainment", "edutainment"),
        COURSES_AND_GUIDES("📚 Courses and guides", "courses"),
        SPORT("⚽ Sport", "sport"),
        FASHION_AND_BEAUTY("💄 Fashion and beauty", "fashion"),
        MEDICINE("🏥 Medicine", "medicine"),
        HEALTH_AND_FITNESS("💪 Health and Fitness", "fitness"),
        PICTURES_AND_PHOTOS("📸 Pictures and photos", "photos"),
        SOFTWARE_AND_APPS("💻 Software & Applications", "software"),
        VIDEO_AND_FILMS("🎥 Video and films", "films"),
        MUSIC("🎵 Music", "music"),
        GAMES("🎮 Games", "games"),
        FOOD_AND_COOKING("🍔 Food and cooking", "food"),
        QUOTES("💬 Quotes", "quotes"),
        HANDIWORK("🧶 Handiwork", "handiwork"),
        FAMILY_AND_CHILDREN("👨‍👩‍👧‍👦 Family & Children", "family"),
        NATURE("🌿 Nature", "nature"),
        INTERIOR_AND_CONSTRUCTION("🏠 Interior and construction", "interior"),
        TELEGRAM("✉️ Telegram", "telegram"),
        INSTAGRAM("📷 Instagram", "instagram"),
        SALES("💰 Sales", "sales"),
        TRANSPORT("🚗 Transport", "transport"),
        RELIGION("✝️ Religion", "religion"),
        ESOTERICS("🔮 Esoterics", "esoterics"),
        DARKNET("🌐 Darknet", "darknet"),
        BOOKMAKING("📖🎲 Bookmaking", "bookmaking"),
        SHOCK_CONTENT("😱 Shock content", "shock"),
        EROTIC("💋 Erotic", "erotic"),
        ADULT("🔞 Adult", "adult"),
        OTHER("❓ Other", "other"),
        BLOGS("📝 Blogs", "blogs"),
        NEWS_AND_MEDIA("📰 News and media", "news"),
        HUMOR_AND_ENTERTAINMENT("😄 Humor and entertainment", "humor"),
        TECHNOLOGIES("🌐💡 Technologies", "technologies"),
        ECONOMICS("💰📊 Economics", "economics"),
        BUSINESS_AND_STARTUPS("🏢💼 Business and startups", "business"),
        CRYPTOCURRENCIES("💰🪙 Cryptocurrencies", "cryptocurrencies"),
        TRAVEL("✈️ Travel", "travel"),
        MARKETING_PR_ADVERTISING("📣 Marketing, PR, advertising", "marketing"),
        PSYCHOLOGY("🧠 Psychology", "psychology"),
        DESIGN("🎨 Design", "design"),
        POLITICS("🏛️ Politics", "politics"),
        ART("🎨 Art", "art"),
        LAW("⚖️ Law", "law"),
        EDUCATION("🎓 Education", "education"),
        BOOKS("📚 Books", "books");
        final public String name;

        final public String link;


        CategoryFilter(String name, String link) {
            this.name = name;
            this.link = link;
        }

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }

        /**
         * Case-insensitive match on the display label. Returns null when nothing matches, and also
         * for a null argument, since equalsIgnoreCase(null) is false.
         */
        public static CategoryFilter getByCategoryName(String category) {
            for (CategoryFilter c : CategoryFilter.values()) {
                if (c.getName().equalsIgnoreCase(category)) {
                    return c;
                }
            }
            return null;
        }

        /**
         * Same as getByCategoryName but matches the URL segment, for example "sport" gives SPORT.
         */
        public static CategoryFilter getByCategoryValue(String category) {
            for (CategoryFilter c : CategoryFilter.values()) {
                if (c.getLink().equalsIgnoreCase(category)) {
                    return c;
                }
            }
            return null;
        }

        /**
         * Labels in declaration order, with "All" first.
         */
        public static ArrayList<String> getAllNames() {
            ArrayList<String> nameList = new ArrayList<>();
            for (CategoryFilter c : CategoryFilter.values()) {
                nameList.add(c.getName());
            }
            return nameList;
        }
    }

    /**
     * name is the label shown to the user and value goes after "?sort=" in getLink.
     * FORWARD_TO_CHANNELS sends "quotes".
     */
    public enum SortFilter {
        FORWARDS("Forwards", "forwards"),
        VIEWS("Views", "views"),
        COMMENTS("Comments", "comments"),
        REACTIONS("Reactions", "reactions"),
        FORWARD_TO_CHANNELS("Forward to Channels", "quotes");
        final public String name;
        final public String value;


        /**
         * Filled in the static block because enum constants are built before other static fields
         * are initialised, so the constructor cannot put into these maps. Lookups are exact and
         * case-sensitive and return null for unknown keys.
         */
        public static final Map<String, SortFilter> lookup = new HashMap<>();
        public static final Map<String, SortFilter> nameLookup = new HashMap<>();


        static {
            for (SortFilter sort : SortFilter.values()) {
                lookup.put(sort.getValue(), sort);
                nameLookup.put(sort.getName(), sort);
            }
        }

        SortFilter(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public static SortFilter getByValue(String value) {
            return lookup.get(value);
        }

        public static SortFilter getByName(String name) {
            return nameLookup.get(name);
        }

        public static ArrayList<String> getAllNames() {
            ArrayList<String> nameList = new ArrayList<>();
            for (SortFilter sort : SortFilter.values()) {
                nameList.add(sort.getName());
            }
            return nameList;
        }
    }

    /**
     * name is the label shown to the user, and value is the path segment that getLink puts before
     * "?sort=".
     */
    public enum DateFilter {
        TODAY("Today", "pt"),
        YESTERDAY("Yesterday", "py"),
        LAST_TWO_DAYS("Last Two Days", "py2"),
        SEVEN_DAYS("Last Seven Days", "p7d"),
        CURRENT_WEEK("Current Week", "pcw"),
        LAST_WEEK("Last Week", "ppw"),
        CURRENT_MONTH("Current Month", "pcm"),
        LAST_MONTH("Last Month", "ppm");

        /**
         * Same pattern as SortFilter: exact-match maps from value and from label, filled after the
         * constants exist.
         */
        public static final Map<String, DateFilter> lookup = new HashMap<>();
        public static final Map<String, DateFilter> nameLookup = new HashMap<>();


        final public String name;
        final public String value;

        static {
            for (DateFilter date : DateFilter.values()) {
                lookup.put(date.getValue(), date);
                nameLookup.put(date.getName(), date);
            }
        }

        DateFilter(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public static DateFilter getByName(String name) {
            return nameLookup.get(name);
        }

        public static DateFilter getByValue(String value) {
            return lookup.get(value);
        }

        public static ArrayList<String> getAllNames() {
            ArrayList<String> nameList = new ArrayList<>();
            for (DateFilter date : DateFilter.values()) {
                nameList.add(date.getName());
            }
            return nameList;
        }
    }

    /**
     * Holds the strings getLink appends verbatim: category and date as path segments, sort as the
     * query value. Each can be null or empty to take the defaults, and category may also be ALL's
     * name or link to skip the segment.
     */
    public static class Filter {

        public String categoryFilter;
        public String dateFilter;
        public String sortFilter;

    }


    /**
     * One parsed post card. Counts stay as the page's text rather than numbers, and number is the
     * ribbon text on the card.
     */
    public static class MessageData {
        public String channelName;
        public String channelLink;
        public String channelPhoto;
        public String message;
        public String viewCount;
        public String shareCount;
        public String forwardCount;
        public String postDate;
        public String number;
    }

    /**
     * code is a dialing code without "+", matched as a phone prefix. link is not final because the
     * constructor rewrites it when scraper.base is set.
     */
    public static class Country {

        public String name;
        public String link;
        public String code;

        public Country(String name, String link, String code) {
            this.name = name;
            this.link = link;
            this.code = code;
        }
    }
}
