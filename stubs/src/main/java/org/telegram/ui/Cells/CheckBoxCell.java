// Stand-in for the host's CheckBoxCell: a check box with a text and an optional value; the row's owner sets the mark.
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.CheckBox2;

public class CheckBoxCell extends LinearLayout {

    private final CheckBox2 checkBoxRound;
    private final TextView textView;
    private final TextView valueTextView;
    private final int padding;
    private boolean needDivider;

    public CheckBoxCell(Context context, int type) {
        this(context, type, 17, null);
    }

    /**
     * The type argument is ignored here and every row looks the same, while the host's cell uses
     * type to pick its check box style and layout.
     */
    public CheckBoxCell(Context context, int type, int padding, Theme.ResourcesProvider resourcesProvider) {
        super(context);
        this.padding = padding;
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(AndroidUtilities.dp(50));
        checkBoxRound = new CheckBox2(context);
        checkBoxRound.setClickable(false);
        checkBoxRound.setFocusable(false);
        addView(checkBoxRound);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, resourcesProvider));
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        valueTextView = new TextView(context);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteValueText, resourcesProvider));
        addView(valueTextView);
        setPad(0);
    }

    public void setText(CharSequence text, String value, boolean checked, boolean divider) {
        setText(text, value, checked, divider, false);
    }

    /**
     * The animated flag is ignored and the mark jumps to its new state, while the host's cell
     * animates the check box when it is true.
     */
    public void setText(CharSequence text, String value, boolean checked, boolean divider, boolean animated) {
        textView.setText(text);
        valueTextView.setText(value);
        checkBoxRound.setChecked(checked);
        needDivider = divider;
        setWillNotDraw(!divider);
    }

    /**
     * The animated flag is ignored here, while the host's cell passes it on to its check box.
     */
    public void setChecked(boolean checked, boolean animated) {
        checkBoxRound.setChecked(checked);
    }

    /** Indents the row by pad steps, as the children of an expandable group are. */
    public void setPad(int pad) {
        setPaddingRelative(AndroidUtilities.dp(padding + pad * 24), 0, AndroidUtilities.dp(padding), 0);
    }

    public CheckBox2 getCheckBoxRound() {
        return checkBoxRound;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            canvas.drawLine(AndroidUtilities.dp(21), getHeight() - 1, getWidth(), getHeight() - 1, Theme.dividerPaint);
        }
    }
}
