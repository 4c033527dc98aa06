package co.melritra.project.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

import java.time.Duration;

/** Opens the settings screens through the entry list and works their rows and dialogs as a user would. */
class Screens {

    static LaunchActivity activity;

    @SuppressWarnings("unchecked")
    static <T extends BaseFragment> T open(String entry) {
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        activity.openEntry(entry);
        return (T) activity.getLastFragment();
    }

    /** Scrolls the row into view, lays the list out and returns the row's view. */
    static View row(ViewGroup list, int position) {
        androidx.recyclerview.widget.RecyclerView listView = (androidx.recyclerview.widget.RecyclerView) list;
        listView.scrollToPosition(position);
        listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1080, 1600);
        return listView.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(ViewGroup list, int position) {
        row(list, position).performClick();
    }

    /** Taps the view showing the text in the newest dialog (or its clickable parent). */
    static void pick(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
