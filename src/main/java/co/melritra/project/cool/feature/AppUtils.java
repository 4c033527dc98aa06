/*
 * Builds a bottom sheet with four checkbox rows, each flipping one static flag on SharedAppConfig,
 * and shows it through the given fragment. Every click saves the whole config and resets the alpha
 * of the ghost mode menu item. Turning the first flag on or off also asks the PlusFilterController
 * of the selected account to update the user status. When the sheet is dismissed and the activity
 * is a LaunchActivity, status updates are resumed there.
 */
package co.melritra.project.cool.feature;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

import co.melritra.project.PlusFilterController;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CheckBoxCell;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.LaunchActivity;

public class AppUtils {

    public static void showGhostAlert(Activity parentActivity, BaseFragment fragment, ActionBarMenuItem ghostModeItem) {
        // Views and the sheet need an activity as context, so nothing is built or shown without
        // one.
        if (parentActivity == null) {
            return;
        }

        BottomSheet.Builder builder = new BottomSheet.Builder(parentActivity);

        builder.getDismissRunnable();
        builder.setTitle("Ghost Mode Setting");


        Dialog dialog;

        CheckBoxCell[] cell = new CheckBoxCell[4];
        LinearLayout linearLayout = new LinearLayout(parentActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (int a = 0; a < 4; a++) {
            cell[a] = new CheckBoxCell(parentActivity, 1);
            cell[a].setBackgroundDrawable(Theme.getSelectorDrawable(false));
            // The row index is stored as the tag so the one click listener can tell which flag to
            // flip.
            cell[a].setTag(a);
            if (a == 0) {
                cell[a].setText("Ghost Mode", "", SharedAppConfig.isGhostModeEnabled, false);
            } else if (a == 1) {
                cell[a].setText("Hide Typing Status", "", SharedAppConfig.hideTypingStatus, false);
            } else if (a == 2) {
                cell[a].setText("Don't Mark Message as Read", "", SharedAppConfig.DoNotMarkMessageAsRead, false);
            } else {
                cell[a].setText("Show Deleted Message", "", SharedAppConfig.showDeletedMessage, false);
            }
            // The padding is mirrored for right-to-left locales: left 8dp and right 16dp in
            // left-to-right, left 16dp and right 8dp in right-to-left.
            cell[a].setPadding(LocaleController.isRTL ? AndroidUtilities.dp(16) : AndroidUtilities.dp(8), 0, LocaleController.isRTL ? AndroidUtilities.dp(8) : AndroidUtilities.dp(16), 0);
            linearLayout.addView(cell[a], LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
            cell[a].setOnClickListener(v -> {
                // The tag was set above to an Integer from 0 to 3, so it is never null here, and
                // each comparison unboxes it.
                Integer num = (Integer) v.getTag();

                if (num == 0) {

                    SharedAppConfig.isGhostModeEnabled = !SharedAppConfig.isGhostModeEnabled;
                    // The check mark is set from the flag just flipped, so the row always matches
                    // the stored value; the true argument animates the change.
                    cell[num].setChecked(SharedAppConfig.isGhostModeEnabled, true);

                    // Only this flag triggers a status update, and it goes to the account that is
                    // selected at click time.
                    PlusFilterController.getInstance(UserConfig.selectedAccount).updateUserStatus();

                } else if (num == 1) {
                    SharedAppConfig.hideTypingStatus = !SharedAppConfig.hideTypingStatus;
                    cell[num].setChecked(SharedAppConfig.hideTypingStatus, true);
                } else if (num == 2) {
                    SharedAppConfig.DoNotMarkMessageAsRead = !SharedAppConfig.DoNotMarkMessageAsRead;
                    cell[num].setChecked(SharedAppConfig.DoNotMarkMessageAsRead, true);
                } else if (num == 3) {
                    SharedAppConfig.showDeletedMessage = !SharedAppConfig.showDeletedMessage;
                    cell[num].setChecked(SharedAppConfig.showDeletedMessage, true);
                }
                // Each click persists all four flags, not only the one that changed.
                SharedAppConfig.saveConfig();
                // The menu item is fully opaque while ghost mode is on and dimmed to 0.3 while it
                // is off, whichever row was clicked.
                ghostModeItem.setAlpha(SharedAppConfig.isGhostModeEnabled ? 1.0f : 0.3f);

            });
        }
        builder.setCustomView(linearLayout);
        dialog = builder.create();

        dialog.setOnDismissListener(dialog1 -> {
            if (parentActivity instanceof LaunchActivity) {
                ((LaunchActivity) parentActivity).resumeStatusUpdate();
            }
        });
        // Only the activity is checked for null above, so the fragment must be non-null when this
        // is called.
        fragment.showDialog(dialog);
    }

}
