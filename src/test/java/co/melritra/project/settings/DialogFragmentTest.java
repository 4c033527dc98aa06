/*
 * Checks the dialog settings screen and the notifications it posts. Observers added in the
 * instance initializer record every posted event id in order, so each toggle can be matched to its
 * exact events. Folder selectors change the stored index, the preview row and their own label. The
 * folders row opens FiltersSetupActivity, and changing the fab shape rebuilds the first screen's
 * view.
 */
package co.melritra.project.settings;

import static co.melritra.project.Screens.find;
import static co.melritra.project.Screens.pick;
import static co.melritra.project.Screens.row;
import static co.melritra.project.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import co.melritra.project.ProjectStorage;
import co.melritra.project.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.FiltersSetupActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DialogFragmentTest {

    private final DialogFragment fragment = Screens.open("Dialog settings");
    /**
     * Holds posted event ids in arrival order, so both the order and any duplicates are checked.
     */
    private final ArrayList<Integer> posted = new ArrayList<>();

    {
        // Field initializers and this block run in source order, so the screen is already open
        // when the observers are added and events posted while opening are not recorded.
        NotificationCenter center = NotificationCenter.getInstance(UserConfig.selectedAccount);
        for (int id : new int[]{NotificationCenter.storiesEnabledUpdate, NotificationCenter.dialogFiltersUpdated, NotificationCenter.mainUserInfoChanged}) {
            center.addObserver((event, account, args) -> posted.add(event), id);
        }
    }

    private View preview() {
        return row(fragment.listView, fragment.chatListRow);
    }

    @Test
    public void togglesStoreTheirValuePostTheirUpdatesAndRedrawThePreview() {
        Object[][] toggles = {
            {fragment.hideStoriesRow, (BooleanSupplier) ProjectStorage::hideStories, List.of(NotificationCenter.storiesEnabledUpdate)},
            {fragment.notificationCounterRow, (BooleanSupplier) ProjectStorage::notificationCounter, List.of(NotificationCenter.dialogFiltersUpdated)},
            {fragment.hideAllChatRow, (BooleanSupplier) ProjectStorage::hideAllChats, List.of(NotificationCenter.dialogFiltersUpdated, NotificationCenter.mainUserInfoChanged)},
        };
        // The preview row is fetched before any tap, so later calls see it redrawn.
        preview();
        for (Object[] toggle : toggles) {
            posted.clear();
            tap(fragment.listView, (int) toggle[0]);
            assertTrue(((BooleanSupplier) toggle[1]).getAsBoolean());
            // Lists are compared in order: hiding all chats posts two events, while the other
            // toggles post one each.
            assertEquals(toggle[2], posted);
        }
        // With all chats hidden its tab label disappears, and the counter toggle adds counts such
        // as "Personal 3".
        assertEquals(View.GONE, find(preview(), "All chats 12").getVisibility());
        assertNotNull(find(preview(), "Personal 3"));
    }

    @Test
    public void folderSelectorsStoreThePickAndTheFoldersRowOpensFolders() {
        preview();
        tap(fragment.listView, fragment.folderTitleRow);
        pick("Icons only");
        // "Icons only" stores 2 and removes the text label "Personal" from the preview.
        assertEquals(2, ProjectStorage.tabIcons());
        assertNull(find(preview(), "Personal"));
        assertNotNull(find(row(fragment.listView, fragment.folderTitleRow), "Icons only"));
        tap(fragment.listView, fragment.folderStlyleRow);
        pick("Pills");
        assertEquals(4, ProjectStorage.tabStyle());
        assertNotNull(find(row(fragment.listView, fragment.folderStlyleRow), "Pills"));
        // Each folder selector posts exactly one dialogFiltersUpdated.
        assertEquals(List.of(NotificationCenter.dialogFiltersUpdated, NotificationCenter.dialogFiltersUpdated), posted);

        tap(fragment.listView, fragment.folderActivityRow);
        assertTrue(Screens.activity.getLastFragment() instanceof FiltersSetupActivity);
    }

    @Test
    public void fabShapeIsStoredAndRebuildsTheScreensBelow() {
        View entryList = Screens.activity.fragmentsStack.get(0).fragmentView;
        ViewGroup fabCell = (ViewGroup) row(fragment.listView, fragment.floatingButtonRow);
        ((ViewGroup) fabCell.getChildAt(1)).getChildAt(1).performClick();
        assertTrue(ProjectStorage.squareFab());
        // A different view object at the bottom of the stack shows that screen was rebuilt after
        // the shape change.
        assertNotSame(entryList, Screens.activity.fragmentsStack.get(0).fragmentView);
    }
}
