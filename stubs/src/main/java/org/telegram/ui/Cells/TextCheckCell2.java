// Stand-in for the host's TextCheckCell2: the header of an expandable group, with a "n/m" counter and
// arrow (the row tap) and a switch of its own (the switch tap).
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.Switch;

public class TextCheckCell2 extends FrameLayout {

    private final TextView textView;
    private final TextView collapseView;
    private final Switch checkBox;
    private boolean needDivider;

    public TextCheckCell2(Context context) {
        super(context);
        setMinimumHeight(AndroidUtilities.dp(50));
        LinearLayout texts = new LinearLayout(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        texts.addView(textView);
        collapseView = new TextView(context);
        collapseView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        collapseView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        collapseView.setPadding(AndroidUtilities.dp(8), 0, 0, 0);
        texts.addView(collapseView);
        addView(texts, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 21, 0, 70, 0));
        checkBox = new Switch(context);
        addView(checkBox, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 16, 0));
    }

    /**
     * The animated flag is ignored and the switch jumps to its new state, while the host's cell
     * animates the switch when it is true.
     */
    public void setTextAndCheck(String text, boolean checked, boolean divider, boolean animated) {
        textView.setText(text);
        checkBox.setChecked(checked);
        needDivider = divider;
        setWillNotDraw(!divider);
    }

    public void setCollapseArrow(String text, boolean collapsed, Runnable onSwitchClick) {
        collapseView.setText(text + (collapsed ? " \u25BE" : " \u25B4"));
        checkBox.setOnClickListener(v -> onSwitchClick.run());
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public Switch getCheckBox() {
        return checkBox;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            canvas.drawLine(AndroidUtilities.dp(21), getHeight() - 1, getWidth(), getHeight() - 1, Theme.dividerPaint);
        }
    }
}
