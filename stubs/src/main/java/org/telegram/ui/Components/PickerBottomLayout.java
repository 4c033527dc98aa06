// Stand-in for the host's PickerBottomLayout: a bottom bar with a cancel button and a done button with a badge.
package org.telegram.ui.Components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PickerBottomLayout extends FrameLayout {

    public TextView cancelButton;
    public LinearLayout doneButton;
    public TextView doneButtonTextView;
    public TextView doneButtonBadgeTextView;

    /**
     * No texts, colours or click handlers are set here, whereas the host labels both buttons
     * itself.
     */
    public PickerBottomLayout(Context context) {
        super(context);
        cancelButton = createText(context);
        addView(cancelButton, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));
        doneButton = new LinearLayout(context);
        doneButton.setOrientation(LinearLayout.HORIZONTAL);
        addView(doneButton, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.RIGHT | Gravity.TOP));
        doneButtonBadgeTextView = createText(context);
        doneButton.addView(doneButtonBadgeTextView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT));
        doneButtonTextView = createText(context);
        doneButton.addView(doneButtonTextView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT));
    }

    private static TextView createText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
