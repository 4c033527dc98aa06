/*
 * Builds single-choice dialogs in code. Every public overload funnels into the private showDialog,
 * which fills a scrolling vertical list with one radio button per item, optionally adds icons and
 * a position under an anchor view, then shows it. Tapping a row dismisses the dialog before the
 * listener is called with that row's index.
 */
package co.melritra.project;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;

/**
 * Single-choice list dialogs: the item at the selected index is marked, and picking an item closes
 * the dialog and hands its index to the callback.
 */
public class PopupHelper {

    public interface OnItemClickListener {
        void onClick(int index);
    }

    public static void showDialog(CharSequence[] items, int[] icons, String title, int selected, Context context, OnItemClickListener listener) {
        showDialog(items, icons, title, selected, context, null, listener);
    }

    public static void showDialog(CharSequence[] items, String title, int selected, Context context, OnItemClickListener listener) {
        showDialog(items, null, title, selected, context, null, listener);
    }

    public static void showDialog(List<String> items, String title, int selected, Context context, OnItemClickListener listener) {
        // The list is copied into an array here, so later changes to it do not reach the open
        // dialog.
        showDialog(items.toArray(new CharSequence[0]), null, title, selected, context, null, listener);
    }

    /** The dialog opens just below the anchor view. */
    public static void showDialog(CharSequence[] items, String title, int selected, Context context, View anchor, OnItemClickListener listener) {
        showDialog(items, null, title, selected, context, anchor, listener);
    }

    private static void showDialog(CharSequence[] items, int[] icons, String title, int selected, Context context, View anchor, OnItemClickListener listener) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(linearLayout);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(scrollView).create();
        for (int a = 0; a < items.length; a++) {
            // A copy of the loop counter, because the click lambda can only capture an effectively
            // final value.
            int index = a;
            RadioButton button = new RadioButton(context);
            button.setText(items[a]);
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            button.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
            // A selected value outside 0 to items.length - 1, such as -1, leaves every button
            // unchecked.
            button.setChecked(a == selected);
            button.setMinHeight(AndroidUtilities.dp(48));
            button.setPadding(AndroidUtilities.dp(8), 0, AndroidUtilities.dp(16), 0);
            if (icons != null) {
                // icons[a] is a drawable resource id drawn to the right of the text; a non-null
                // icons array shorter than items throws ArrayIndexOutOfBoundsException.
                button.setCompoundDrawablesWithIntrinsicBounds(0, 0, icons[a], 0);
                button.setCompoundDrawablePadding(AndroidUtilities.dp(16));
            }
            // The buttons share no RadioGroup, but the dialog closes on the first tap, so only the
            // initial mark is ever seen.
            button.setOnClickListener(v -> {
                dialog.dismiss();
                listener.onClick(index);
            });
            linearLayout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // With TOP gravity y counts down from the screen top, so an anchor whose top is at 200
            // px and whose height is 48 px places the dialog at 248 px.
            params.y = location[1] + anchor.getHeight();
            dialog.getWindow().setAttributes(params);
        }
        dialog.show();
    }
}
