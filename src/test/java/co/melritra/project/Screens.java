/*
 * Static helpers for Robolectric tests: freshConfig resets stored config and singletons, and open
 * starts LaunchActivity and opens a screen by entry. row, tap, pick, find and texts then drive and
 * read that screen's views. The most recently opened activity stays in the activity field. idle
 * and waitFor advance the main looper, and onStorage runs work on the storage queue and blocks for
 * its result, so every wait is bounded.
 */
package co.melritra.project;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.melritra.project.cool.CloneManager;
import co.melritra.project.cool.advertizment.admob.AdmobController;
import co.melritra.project.cool.advertizment.meta.MetaAdController;
import co.melritra.project.cool.advertizment.monetag.MoneTagController;
import co.melritra.project.cool.advertizment.unity.UnityAddController;
import co.melritra.project.cool.net.LocalServer;
import co.melritra.project.database.DataStorage;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * What the tests share: the shipped config afresh, screens opened through the entry list and worked as a user would,
 * and bounded waits on the app's background queues.
 */
public class Screens {

    /**
     * Replaced by every open call, so it holds the activity of the most recent one.
     */
    public static LaunchActivity activity;

    /** Waits out the start's config refresh, then loads the shipped config anew, with no ad network started. */
    public static CloneManager freshConfig() throws InterruptedException {
        // Runs before the prefs are cleared, so the refresh begun at start is finished and cannot
        // save its result after the reset.
        LocalServer.drain();
        // commit writes synchronously, unlike apply, so the cleared prefs are in place before
        // getInstance reads them.
        ApplicationLoader.applicationContext.getSharedPreferences("AppDataPrefs", Context.MODE_PRIVATE).edit().clear().commit();
        CloneManager.Instance = null;
        CloneManager manager = CloneManager.getInstance();
        // The ad controllers are cleared after the manager is built, so any controller its
        // initialisation created is dropped and the next getInstance makes a new one.
        AdmobController.Instance = null;
        MetaAdController.Instance = null;
        UnityAddController.Instance = null;
        MoneTagController.Instance = null;
        return manager;
    }

    @SuppressWarnings("unchecked")
    public static <T extends BaseFragment> T open(String entry) {
        // setup() takes the activity through create, start and resume before the entry is opened.
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        activity.openEntry(entry);
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller
        // assigns the result.
        return (T) activity.getLastFragment();
    }

    /** Scrolls the row into view, lays the list out and returns the row's view. */
    public static View row(ViewGroup list, int position) {
        RecyclerView listView = (RecyclerView) list;
        // scrollToPosition only takes effect on the next layout, so the explicit measure and
        // layout at 1080 by 1600 px bind the row's holder before it is looked up.
        listView.scrollToPosition(position);
        listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1080, 1600);
        // A holder exists only for a row laid out inside that viewport; for any other row this
        // line throws NullPointerException.
        return listView.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tap(ViewGroup list, int position) {
        // Goes through row first, so the target row is scrolled to and laid out before the click.
        row(list, position).performClick();
    }

    /** Taps the view showing the text in the newest dialog (or its clickable parent). */
    public static void pick(String text) {
        // Only the most recently shown dialog is searched, and the text must appear in it,
        // otherwise find returns null and the loop below fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        // Climbs to the nearest clickable ancestor, so a label inside a clickable row clicks the
        // row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static View find(View view, String text) {
        // The whole text must match exactly; a label that only contains the text does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first in child order, so when a text appears twice the first
            // match in layout order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts the view shows, in layout order. */
    public static ArrayList<String> texts(View view) {
        ArrayList<String> texts = new ArrayList<>();
        // A hidden or gone view drops its whole subtree, including children that are themselves
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts add no entries, and a parent's own text comes before its children's texts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Runs the main looper, its clock moved on so delayed posts run too. */
    public static void idle(long millis) {
        // idleFor moves the looper's clock forward by the given time and runs whatever becomes
        // due, so postDelayed work inside that window runs too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, giving background threads up to 20 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 2000 rounds of a 10 ms sleep bound the real wait near 20 s, and each round also
        // advances the main looper by 50 ms, so up to 100 s of posted delays can run.
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            Thread.sleep(10);
            idle(50);
        }
        // The condition is checked once more, so one that never held fails the test here instead
        // of passing silently.
        assertTrue(condition.call());
    }

    /** Runs the work on the storage queue (Room refuses the main thread) and gives its result. */
    public static <T> T onStorage(Callable<T> work) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        // The account is read at call time, so the work goes to the queue of whichever account is
        // selected then.
        DataStorage.getInstance(UserConfig.selectedAccount).getStorageQueue().postRunnable(() -> {
            try {
                result.complete(work.call());
            } catch (Exception e) {
                // An exception from the work is passed on to get, which throws it wrapped in an
                // ExecutionException.
                result.completeExceptionally(e);
            }
        });
        // Work that does not finish within 20 s ends with TimeoutException instead of blocking the
        // test run.
        return result.get(20, TimeUnit.SECONDS);
    }
}
