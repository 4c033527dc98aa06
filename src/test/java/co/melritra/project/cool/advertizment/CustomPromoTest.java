/*
 * Drives CustomAddManager against a temporary folder named by the process-wide property
 * "server.posts.dir". Each post of the "promo" channel there is a numbered JSON file holding text,
 * a date and an optional photo file name. The singleton is cleared before every test, so
 * getInstance builds a new manager that reads the posts again. Loading is asynchronous: tests
 * either poll with waitFor, or drain Utilities.stageQueue with a latch and then idle the main
 * looper, before checking whether a promo was accepted.
 */
package co.melritra.project.cool.advertizment;

import static co.melritra.project.Screens.texts;
import static co.melritra.project.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import co.melritra.project.Screens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.Utilities;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The promo from promo_ch ("promo" in the shipped config), served from a local folder of channel posts. */
@RunWith(RobolectricTestRunner.class)
public class CustomPromoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File channel;

    @Before
    public void setUp() throws Exception {
        Screens.freshConfig();
        // Without this reset the singleton would keep the promo parsed by an earlier test.
        CustomAddManager.Instance = null;
        System.setProperty("server.posts.dir", folder.getRoot().getPath());
        channel = folder.newFolder("promo");
    }

    @After
    public void tearDown() {
        // The property is global to the JVM, so leaving it set would point later tests at a folder
        // that TemporaryFolder has deleted.
        System.clearProperty("server.posts.dir");
    }

    /**
     * Writes id.json. The photo file gets a single byte only so that the file the post names
     * exists on disk.
     */
    private void post(int id, int date, String text, String photo) throws Exception {
        JSONObject json = new JSONObject().put("text", text).put("date", date);
        if (photo != null) {
            json.put("photo", photo);
            Files.write(new File(channel, photo).toPath(), new byte[]{1});
        }
        Files.write(new File(channel, id + ".json").toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds a post text as promo JSON. Because desc and button are fixed, every accepted promo
     * shows "Try it" and "Get".
     */
    private static String promo(String name, String link) throws Exception {
        return new JSONObject().put("name", name).put("desc", "Try it").put("link", link).put("button", "Get").toString();
    }

    @Test
    public void newestPhotoPostIsThePromoShownInTheCell() throws Exception {
        // Post 3 is the newest by date but has no photo, so it is passed over. Of the two photo
        // posts, post 2 (date 3000) beats post 1 (date 1000).
        post(1, 1000, promo("Older", "https://shop.example/old"), "old.png");
        post(2, 3000, "{“name”: “Newest”, “desc”: “Try it”, “link”: “https://shop.example/new”, “button”: “Get”}", "new.png"); // typographic quotes
        post(3, 5000, promo("No photo", "https://shop.example/text"), null);
        CustomAddManager manager = CustomAddManager.getInstance();
        manager.loadCustomAdd();
        waitFor(() -> manager.getPromo() != null);
        CustomAddManager.CustomPromo promo = manager.getPromo();
        assertEquals("Newest", promo.name);
        assertEquals(2, promo.messageObject.getId());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAddCell cell = new NativeAddCell(activity);
        activity.setContentView(cell);
        cell.setCustomAdd(promo);
        shadowOf(Looper.getMainLooper()).idle();
        // The cell shows the name, an "Ad" label, the description and the button text, in that
        // order.
        assertEquals("[Newest, Ad, Try it, Get]", texts(cell).toString());
        // Draws the avatar into a bitmap the size of the view so the shadow's description names
        // the loaded image. An ending of "/new.png" proves that the chosen post's photo was used.
        Bitmap avatar = Bitmap.createBitmap(cell.avatarImageView.getWidth(), cell.avatarImageView.getHeight(), Bitmap.Config.ARGB_8888);
        cell.avatarImageView.draw(new Canvas(avatar));
        assertTrue(shadowOf(avatar).getDescription().endsWith("/new.png"));
        // Tapping the container starts an activity whose data is the promo's link.
        cell.container.performClick();
        assertEquals("https://shop.example/new", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void promoLinkingToThisAppIsRefused() throws Exception {
        // The link carries this app's own package name, so the promo must be refused even though
        // it has a photo.
        post(4, 2000, promo("Self", "https://store.example/details?id=" + ApplicationLoader.applicationContext.getPackageName()), "self.png");
        CustomAddManager manager = CustomAddManager.getInstance();
        manager.loadCustomAdd();
        // A nonzero dialog_id and a cleared isLoading mark the fetch as finished, but parsing
        // still runs afterwards on stageQueue.
        waitFor(() -> manager.dialog_id != 0 && !manager.isLoading);
        CountDownLatch parsed = new CountDownLatch(1);
        // A runnable queued behind the parse on the same queue counts down only once the parse has
        // run. Awaiting it therefore ensures the post was examined before the null check.
        Utilities.stageQueue.postRunnable(parsed::countDown);
        assertTrue(parsed.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.getPromo());

        // A newer post with neither desc nor link, loaded through loadPromoMessage on the same
        // manager.
        post(5, 3000, new JSONObject().put("name", "No link").put("button", "Get").toString(), "nolink.png");
        manager.loadPromoMessage();
        waitFor(() -> !manager.isLoading);
        CountDownLatch parsedAgain = new CountDownLatch(1);
        Utilities.stageQueue.postRunnable(parsedAgain::countDown);
        assertTrue(parsedAgain.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle(); // no crash: a promo without a link is refused
        assertNull(manager.getPromo());
    }
}
