// Stand-in for the host's RadioColorCell: a radio mark with a text; the cell's click listener picks it.
package org.telegram.ui.Cells;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class RadioColorCell extends FrameLayout {

    private final RadioButton radioButton;

    public RadioColorCell(Context context) {
        super(context);
        radioButton = new RadioButton(context);
        radioButton.setClickable(false);
        radioButton.setFocusable(false);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        radioButton.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        radioButton.setMinHeight(AndroidUtilities.dp(48));
        addView(radioButton, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
    }

    public void setCheckColor(int color1, int color2) {
        radioButton.setButtonTintList(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{color2, color1}));
    }

    public void setTextAndValue(String text, boolean checked) {
        radioButton.setText(text);
        radioButton.setChecked(checked);
        radioButton.jumpDrawablesToCurrentState();
    }
}
