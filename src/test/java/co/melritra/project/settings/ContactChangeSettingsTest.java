/*
 * Checks the contact change settings screen: one toggle, two single-choice sheets that store an
 * index and close, and a multi-choice sheet that flips each change type and stays open. Each
 * choice is then checked both in ProjectStorage and in the text of its row.
 */
package co.melritra.project.settings;

import static co.melritra.project.Screens.find;
import static co.melritra.project.Screens.pick;
import static co.melritra.project.Screens.row;
import static co.melritra.project.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import co.melritra.project.ProjectStorage;
import co.melritra.project.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.IntSupplier;

@RunWith(RobolectricTestRunner.class)
public class ContactChangeSettingsTest {

    private final ContactChangeSettings fragment = Screens.open("Contact change settings");

    @Test
    public void unseenFirstToggleIsStored() {
        tap(fragment.listView, fragment.notShowedChangesFirstRow);
        assertTrue(ProjectStorage.notShowedChangesFirst());
    }

    @Test
    public void radioSheetsStoreTheChoiceCloseAndTheRowShowsItLater() {
        // Each entry holds the row position, the label to pick, the storage reader and the
        // expected stored index; for example, "Don't save contact changes" stores 3.
        Object[][] sheets = {
            {fragment.defaultShowTypeRow, "All changes", (IntSupplier) ProjectStorage::defaultShowTypeInContactChange, 1},
            {fragment.contacttypeRow, "Don't save contact changes", (IntSupplier) ProjectStorage::contactTypeInContactChange, 3},
        };
        for (Object[] sheet : sheets) {
            tap(fragment.listView, (int) sheet[0]);
            pick((String) sheet[1]);
            assertEquals(sheet[3], ((IntSupplier) sheet[2]).getAsInt());
            // A single-choice sheet closes as soon as an option is picked.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The screen is idled before the row is checked, so the label it shows is read only
            // after the wait.
            Screens.idle(600);
            assertNotNull(find(row(fragment.listView, (int) sheet[0]), (String) sheet[1]));
        }
    }

    @Test
    public void changeTypeSheetFlipsEachTypeAndStaysOpen() {
        tap(fragment.listView, fragment.changetypeRow);
        // Each pick flips one type: Username is picked twice and ends off, which leaves only Photo
        // and Unblocked on.
        pick("Photo");
        pick("Username");
        pick("Unblocked");
        pick("Username");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ProjectStorage.photoChange() && ProjectStorage.unBlockedChange());
        assertFalse(ProjectStorage.usernameChange() || ProjectStorage.phoneNumberChange() || ProjectStorage.nameChange() || ProjectStorage.blockedChange());
        Screens.idle(600);
        // The row lists the enabled types joined with ", ".
        assertNotNull(find(row(fragment.listView, fragment.changetypeRow), "Photo, Unblocked"));
    }
}
