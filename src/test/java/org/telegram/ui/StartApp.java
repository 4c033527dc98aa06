/*
 * Runs as one Robolectric test: the activity is built and resumed, an optional entry is opened,
 * settle drains queued work, and only then is the front window drawn to a PNG and its texts
 * printed, so both show the settled screen.
 */
package org.telegram.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import co.melritra.project.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): launches LaunchActivity, opens the entry named by -Dentry, lets queued
 * work finish, writes target/screens/&lt;entry&gt;.png and prints the screen's visible texts. Its name keeps it
 * out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup() runs create, start and resume, so the activity is on screen before any entry is
        // opened.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        String entry = System.getProperty("entry", "");
        // An empty property skips opening; a false from openEntry throws, listing the names held
        // in activity.entries.
        if (!entry.isEmpty() && !activity.openEntry(entry)) {
            throw new IllegalArgumentException("No entry '" + entry + "'; entries: " + activity.entries.keySet());
        }
        settle();
        // A showing dialog has its own window, so its decor view is captured instead of the
        // activity's, which would leave the dialog out of the image.
        View root = activity.getVisibleDialog() != null && activity.getVisibleDialog().isShowing()
                ? activity.getVisibleDialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
        // Clamped to at least 1 pixel because createBitmap throws for a zero width or height, as a
        // view that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Spaces become underscores: -Dentry="Chat list" writes Chat_list.png, and no entry writes
        // entries.png.
        File file = new File(dir, (entry.isEmpty() ? "entries" : entry.replace(' ', '_')) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
        System.out.println("Visible texts:");
        for (String text : Screens.texts(root)) {
            System.out.println("  " + text);
        }
    }

    /** Runs the main looper while background queues finish their work. */
    public static void settle() throws InterruptedException {
        // Thirty rounds of idling plus 100 ms real sleeps give background threads about 3 s to
        // post their results back.
        for (int i = 0; i < 30; i++) {
            // The main looper's clock moves only when told: advance it so delayed posts run too.
            Screens.idle(100);
            Thread.sleep(100);
        }
        Screens.idle(0);
    }
}
