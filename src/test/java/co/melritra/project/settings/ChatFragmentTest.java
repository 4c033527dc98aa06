/*
 * Drives the chat settings screen through its list rows and checks both the ProjectStorage values
 * and the text the rows show. Row positions are read from the fragment's fields at the moment of
 * use, because showing or hiding rows renumbers the list and a removed row holds -1. The tests
 * cover plain toggles, single-choice selectors and the rows they reveal or remove, the sticker
 * size slider with its reset item, expandable group headers with select-all checkboxes, and camera
 * type rows whose quality list comes from a Robolectric camera.
 */
package co.melritra.project.settings;

import static co.melritra.project.Screens.find;
import static co.melritra.project.Screens.pick;
import static co.melritra.project.Screens.row;
import static co.melritra.project.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import co.melritra.project.ProjectStorage;
import co.melritra.project.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.telegram.ui.Cells.TextCheckCell2;
import org.telegram.ui.Components.SeekBarView;

import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.ToIntFunction;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    /**
     * JUnit creates a new test instance for every test method, so each test gets a newly opened
     * screen from this initializer.
     */
    private final ChatFragment fragment = Screens.open("Chat settings");

    /**
     * Pairs a row-position getter with a storage reader; the getter takes the fragment so the
     * position is read only when that row is about to be tapped.
     */
    private Object[] toggle(ToIntFunction<ChatFragment> row, BooleanSupplier value) {
        return new Object[]{row, value};
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachToggleRowFlipsAndStoresItsOwnValue() {
        Object[][] rows = {
            toggle(f -> f.hideTimeOnStickerRow, ProjectStorage::hideTimeOnSticker),
            toggle(f -> f.unlimitedRecentStickersRow, ProjectStorage::unlimitedRecentStickers),
            toggle(f -> f.hideCategoriesRow, ProjectStorage::hideCategories),
            toggle(f -> f.disableJumpToNextChannelRow, ProjectStorage::disableJumpToNextChannel),
            toggle(f -> f.scrollingTitleRow, ProjectStorage::slidingChatTitle),
            toggle(f -> f.hideKeyboardOnScrollRow, ProjectStorage::hideKeyboardOnScroll),
            toggle(f -> f.addCommaAfterMentionRow, ProjectStorage::addCommaAfterMention),
            toggle(f -> f.formatTimeWithSecondsRow, ProjectStorage::fullTime),
            toggle(f -> f.numberRoundingRow, ProjectStorage::roundedNumbers),
            toggle(f -> f.pencilIconForEditedMessagesRow, ProjectStorage::showPencilIcon),
            toggle(f -> f.hideSideShareButtonRow, ProjectStorage::hideSideShareButton),
            toggle(f -> f.hidePhotoCounterRow, ProjectStorage::hidePhotoCounter),
            toggle(f -> f.hideInstantCameraTileRow, ProjectStorage::hideCameraTile),
            toggle(f -> f.playGifAsVideoRow, ProjectStorage::gifAsVideo),
            toggle(f -> f.rememberLastCameraUsedRow, ProjectStorage::rememberLastCameraUsed),
            toggle(f -> f.staticZoomRow, ProjectStorage::staticZoom),
            toggle(f -> f.autoPauseRow, ProjectStorage::autoPause),
            toggle(f -> f.disablePlaybackRow, ProjectStorage::disablePlayback),
            toggle(f -> f.voiceEnhancementRow, ProjectStorage::voicesAgc),
            toggle(f -> f.turnSoundOnVDKeyRow, ProjectStorage::turnSoundOnVDKey),
            toggle(f -> f.disableProximityRow, ProjectStorage::disableProximityEvents),
        };
        // All values start off; each tap must turn on its own value and leave every other one alone.
        for (int i = 0; i < rows.length; i++) {
            // The position is read inside the loop, so a tap that moved rows cannot leave a stale
            // number.
            int position = ((ToIntFunction<ChatFragment>) rows[i][0]).applyAsInt(fragment);
            tap(fragment.listView, position);
            for (int j = 0; j < rows.length; j++) {
                // Rows are tapped in table order, so after the i-th tap exactly the first i+1
                // values are on: for example, after the third tap hideTimeOnSticker,
                // unlimitedRecentStickers and hideCategories are true while
                // disableJumpToNextChannel is still false.
                assertEquals("after tapping row " + position + ", value " + j, j <= i, ((BooleanSupplier) rows[j][1]).getAsBoolean());
            }
        }
    }

    @Test
    public void selectorsStoreThePickedIndexAndShowIt() {
        // Each entry holds a row getter, the option label to pick, the storage reader and the
        // index that label must store; for example, "Forward" on the outgoing double-tap row
        // stores 4.
        Object[][] selectors = {
            {(IntSupplier) () -> fragment.doubleTapActionOutOwnerRow, "Forward", (IntSupplier) ProjectStorage::doubleTapActionOutOwner, 4},
            {(IntSupplier) () -> fragment.doubleTapActionRow, "Reactions", (IntSupplier) ProjectStorage::doubleTapAction, 1},
            {(IntSupplier) () -> fragment.bottomButtonRow, "DISCUSS", (IntSupplier) ProjectStorage::bottomButton, 2},
            {(IntSupplier) () -> fragment.doubleTapSeekDurationRow, "30 seconds", (IntSupplier) ProjectStorage::doubleTapSeekDuration, 3},
            {(IntSupplier) () -> fragment.cameraInVideoMessageRow, "Rear", (IntSupplier) ProjectStorage::videoMessagesCamera, 1},
        };
        row(fragment.listView, fragment.doubleTapRow);
        for (Object[] selector : selectors) {
            tap(fragment.listView, ((IntSupplier) selector[0]).getAsInt());
            pick(selector[1].toString());
            // The stored value is the index of the picked option, not its label.
            assertEquals(selector[3], ((IntSupplier) selector[2]).getAsInt());
            // The row must then display the picked label.
            assertNotNull(find(row(fragment.listView, ((IntSupplier) selector[0]).getAsInt()), selector[1].toString()));
        }
        // "Ask every time" has no camera to remember: the remember row goes, and another choice brings it back.
        tap(fragment.listView, fragment.cameraInVideoMessageRow);
        pick("Ask every time");
        // A position of -1 means the row is gone from the list.
        assertEquals(-1, fragment.rememberLastCameraUsedRow);
        tap(fragment.listView, fragment.cameraInVideoMessageRow);
        pick("Front");
        // Picking a concrete camera puts the remember row straight back below the camera row.
        assertEquals(fragment.cameraInVideoMessageRow + 1, fragment.rememberLastCameraUsedRow);
        // Reactions on either side brings in the reaction row, whose picker stores the reaction.
        assertEquals(fragment.doubleTapActionOutOwnerRow + 1, fragment.doubleTapReactionRow);
        tap(fragment.listView, fragment.doubleTapReactionRow);
        // The reaction is stored as the same string the picker shows.
        pick("\uD83D\uDD25");
        assertEquals("\uD83D\uDD25", ProjectStorage.doubleTapReaction());
        assertNotNull(find(row(fragment.listView, fragment.doubleTapReactionRow), "\uD83D\uDD25"));
        row(fragment.listView, fragment.doubleTapRow);
        tap(fragment.listView, fragment.doubleTapActionRow);
        pick("Copy");
        // The outgoing side is still "Forward", so once the incoming side switches from Reactions
        // to Copy neither side uses reactions and the reaction row is removed.
        assertEquals(-1, fragment.doubleTapReactionRow);
    }

    @Test
    public void stickerSizeSliderStoresTheSizeAndResetBringsBack14() {
        row(fragment.listView, fragment.stickerSizeRow);
        // The reset item stays hidden while the size is at its default.
        assertEquals(View.GONE, fragment.resetItem.getVisibility());
        SeekBarView seekBar = fragment.stickerSizeCell.sizeBar.seekBarView;
        long now = SystemClock.uptimeMillis();
        float y = seekBar.getHeight() / 2f;
        // Pressing and releasing at the bar's full width, at half its height, drives the slider to
        // its maximum, which stores 20 and shows "LARGE".
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seekBar.getWidth(), y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, seekBar.getWidth(), y, 0));
        // The size is a float, so it is compared within 0.01.
        assertEquals(20, ProjectStorage.stickerSize(), 0.01);
        assertEquals("LARGE", fragment.stickerSizeCell.sizeBar.headerValue.getText().toString());
        assertEquals(View.VISIBLE, fragment.resetItem.getVisibility());

        fragment.resetItem.performClick();
        // The screen is idled before reading so the reset has time to apply before the stored 14
        // and the header text are checked.
        Screens.idle(300);
        assertEquals(14, ProjectStorage.stickerSize(), 0.01);
        assertEquals("14", fragment.stickerSizeCell.sizeBar.headerValue.getText().toString());
        assertEquals(View.GONE, fragment.resetItem.getVisibility());
    }

    @Test
    public void groupHeaderSwitchSetsAllChildrenAndChildrenToggleAlone() {
        // Each entry holds a header getter, a first-child getter, a selected-count getter and the
        // number of children in that group.
        Object[][] groups = {
            {(IntSupplier) () -> fragment.quickAdminShortCutRow, (IntSupplier) () -> fragment.permissionsRow, (IntSupplier) fragment::getShortcutsSelectedCount, 4},
            {(IntSupplier) () -> fragment.messageMenuRow, (IntSupplier) () -> fragment.copyPhotoRow, (IntSupplier) fragment::getMessageMenuSelectedCount, 6},
            {(IntSupplier) () -> fragment.confirmSendRow, (IntSupplier) () -> fragment.confirmSendStickersRow, (IntSupplier) fragment::getConfirmSelectedCount, 4},
        };
        for (Object[] group : groups) {
            IntSupplier header = (IntSupplier) group[0], firstChild = (IntSupplier) group[1], count = (IntSupplier) group[2];
            int size = (int) group[3];
            TextCheckCell2 cell = (TextCheckCell2) row(fragment.listView, header.getAsInt());
            // Clicking only the header's checkbox sets every child, so the count equals the group
            // size; a second click clears them all to 0.
            cell.getCheckBox().performClick();
            assertEquals(size, count.getAsInt());
            assertTrue(cell.isChecked());
            cell.getCheckBox().performClick();
            assertEquals(0, count.getAsInt());

            // Tapping the header body expands the group, so the first child sits right below the
            // header and rowCount still matches the adapter's item count.
            tap(fragment.listView, header.getAsInt());
            assertEquals(header.getAsInt() + 1, firstChild.getAsInt());
            assertEquals(fragment.rowCount, fragment.listAdapter.getItemCount());
            // This taps the second child alone, giving a count of 1, and the header then shows
            // "1/" and the size followed by a marker character.
            tap(fragment.listView, firstChild.getAsInt() + 1);
            assertEquals(1, count.getAsInt());
            assertNotNull(find(row(fragment.listView, header.getAsInt()), "1/" + size + " \u25B4"));
            // Tapping the header again collapses the group, and the child position returns to -1.
            tap(fragment.listView, header.getAsInt());
            assertEquals(-1, firstChild.getAsInt());
        }
        // These are the second child of each group, which is the only one left on.
        assertTrue(ProjectStorage.administratorsShortcut() && ProjectStorage.showSaveMessageButton() && ProjectStorage.confirmSendGifs());
    }

    @Test
    public void cameraXTypeAddsItsRowsAndQualityComesFromTheCamera() {
        // A single back-facing camera "0" is registered with three output sizes, so the quality
        // picker has real sizes to list.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1280, 720)).addOutputSize(new Size(1920, 1080)).addOutputSize(new Size(960, 720)).build());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("0", characteristics);

        // The CameraX rows are absent until the second camera type is chosen.
        assertEquals(-1, fragment.cameraXOptimizeRow);
        ViewGroup selector = (ViewGroup) row(fragment.listView, fragment.cameraTypeSelectorRow);
        // The selector's second child stores camera type 1 and inserts the optimize and quality
        // rows directly below it, in that order.
        selector.getChildAt(1).performClick();
        assertEquals(1, ProjectStorage.cameraType());
        assertEquals(fragment.cameraTypeSelectorRow + 1, fragment.cameraXOptimizeRow);
        assertEquals(fragment.cameraXOptimizeRow + 1, fragment.cameraXQualityRow);

        tap(fragment.listView, fragment.cameraXOptimizeRow);
        assertTrue(ProjectStorage.useCameraXOptimizedMode());
        tap(fragment.listView, fragment.cameraXQualityRow);
        // The quality dialog lists "1080p", taken from the registered 1920x1080 size.
        assertNotNull(find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1080p"));
        pick("720p");
        // Picking "720p" stores the height 720.
        assertEquals(720, ProjectStorage.cameraResolution());
        assertNotNull(find(row(fragment.listView, fragment.cameraXQualityRow), "720p"));

        ((ViewGroup) row(fragment.listView, fragment.cameraTypeSelectorRow)).getChildAt(2).performClick();
        // The selector's third child stores type 2, removes the quality row and shows the system
        // camera advice in its own row.
        assertEquals(2, ProjectStorage.cameraType());
        assertEquals(-1, fragment.cameraXQualityRow);
        assertNotNull(find(row(fragment.listView, fragment.cameraAdviseRow), "System opens the device's camera app."));
    }
}
