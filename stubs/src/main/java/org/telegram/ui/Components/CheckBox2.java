// Stand-in for the host's CheckBox2: a platform check box that only its owner marks (a tap does not flip it).
package org.telegram.ui.Components;

import android.content.Context;
import android.content.res.ColorStateList;

import org.telegram.ui.ActionBar.Theme;

public class CheckBox2 extends android.widget.CheckBox {

    public CheckBox2(Context context) {
        super(context);
    }

    @Override
    public void toggle() {
    }

    /** Draws the new state at once, not the first frame of the platform's check animation. */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        jumpDrawablesToCurrentState();
    }

    /** This plain check box always draws the platform box, whatever the arc size. */
    public void setDrawBackgroundAsArc(int type) {
    }

    /**
     * Colours are looked up once here; the host looks its keys up on each draw, so theme changes
     * reach it.
     */
    public void setColor(int background, int background2, int check) {
        setButtonTintList(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{Theme.getColor(background), Theme.getColor(background2)}));
    }
}
