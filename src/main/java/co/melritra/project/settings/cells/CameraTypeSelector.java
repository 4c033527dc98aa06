/*
 * A row of three equal-width options, each a TextView on a rounded background. Each option's index
 * is its camera type, selected holds the marked one, and updateOptions repaints all three whenever
 * it changes.
 */
package co.melritra.project.settings.cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.melritra.project.ProjectStorage;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * The camera types side by side (0 Default, 1 CameraX, 2 System), the stored one marked. Picking
 * another type calls onSelectedCamera with it; storing it is left to the owner.
 */
public class CameraTypeSelector extends LinearLayout {

    private final TextView[] options = new TextView[3];
    private int selected;

    public CameraTypeSelector(Context context) {
        super(context);
        setPadding(AndroidUtilities.dp(17), AndroidUtilities.dp(12), AndroidUtilities.dp(17), AndroidUtilities.dp(12));
        String[] names = {
            LocaleController.getString("Default", R.string.Default),
            LocaleController.getString("CameraTypeX", R.string.CameraTypeX),
            LocaleController.getString("CameraTypeSystem", R.string.CameraTypeSystem)
        };
        // Starts from the stored type. A value outside 0 to 2 leaves no option marked.
        selected = ProjectStorage.cameraType();
        for (int a = 0; a < options.length; a++) {
            // The loop index is copied because the click lambda can only capture an effectively
            // final variable.
            int type = a;
            TextView option = options[a] = new TextView(context);
            option.setText(names[a]);
            option.setGravity(Gravity.CENTER);
            option.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            option.setPadding(0, AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12));
            option.setOnClickListener(v -> {
                // Tapping the already marked option does nothing, so onSelectedCamera is called
                // only on a real change.
                if (type != selected) {
                    onSelectedCamera(type);
                }
            });
            addView(option, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1f, 4, 0, 4, 0));
        }
        updateOptions();
    }

    /** Marks the picked type. */
    public void onSelectedCamera(int cameraType) {
        // Any int is accepted. updateOptions then marks the option with that index, or none if no
        // option has it.
        selected = cameraType;
        updateOptions();
    }

    private void updateOptions() {
        for (int a = 0; a < options.length; a++) {
            // The marked option gets the blue-text colour as fill with white text. The others get
            // gray fill with black text.
            boolean on = a == selected;
            options[a].setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(8), Theme.getColor(on ? Theme.key_windowBackgroundWhiteBlueText : Theme.key_windowBackgroundGray)));
            options[a].setTextColor(Theme.getColor(on ? Theme.key_windowBackgroundWhite : Theme.key_windowBackgroundWhiteBlackText));
        }
    }
}
