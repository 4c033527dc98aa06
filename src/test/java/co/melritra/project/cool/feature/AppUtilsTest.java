/*
 * Checks the ghost mode sheet opened from the launch activity. Its check boxes change fields in
 * SharedAppConfig, which the config saves and later loads again. The first box also changes the
 * alpha of the menu item and the account's offline status.
 */
package co.melritra.project.cool.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MessagesController;
import org.telegram.ui.Cells.CheckBoxCell;
import org.telegram.ui.LaunchActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /**
     * Depth-first walk that collects every CheckBoxCell. It does not look inside a cell it has
     * found.
     */
    private static void collect(View view, ArrayList<CheckBoxCell> cells) {
        if (view instanceof CheckBoxCell) {
            cells.add((CheckBoxCell) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), cells);
            }
        }
    }

    @Test
    public void ghostSheetTogglesSavedFlags() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // An alpha of 0.3 marks ghost mode as off in the menu.
        assertEquals(0.3f, activity.ghostModeItem.getAlpha(), 0);
        activity.openEntry("Ghost mode");
        ArrayList<CheckBoxCell> cells = new ArrayList<>();
        collect(activity.getVisibleDialog().getWindow().getDecorView(), cells);
        assertEquals(4, cells.size());

        // By the assertions below, the first box is ghost mode and the third is
        // DoNotMarkMessageAsRead.
        cells.get(0).performClick();
        cells.get(2).performClick();
        assertTrue(SharedAppConfig.isGhostModeEnabled);
        assertTrue(cells.get(0).getCheckBoxRound().isChecked());
        assertEquals(1f, activity.ghostModeItem.getAlpha(), 0);
        assertTrue(MessagesController.getInstance(0).statusOffline);

        // A restart of the config restores what the sheet saved.
        SharedAppConfig.isGhostModeEnabled = false;
        SharedAppConfig.DoNotMarkMessageAsRead = false;
        // Reloading turns both fields back on while hideTypingStatus, which was never clicked,
        // stays off.
        SharedAppConfig.loadConfig();
        assertTrue(SharedAppConfig.isGhostModeEnabled);
        assertTrue(SharedAppConfig.DoNotMarkMessageAsRead);
        assertFalse(SharedAppConfig.hideTypingStatus);

        // Clicking the first box again clears ghost mode, sets the alpha back to 0.3 and turns the
        // offline status off.
        cells.get(0).performClick();
        assertFalse(SharedAppConfig.isGhostModeEnabled);
        assertEquals(0.3f, activity.ghostModeItem.getAlpha(), 0);
        assertFalse(MessagesController.getInstance(0).statusOffline);
    }
}
