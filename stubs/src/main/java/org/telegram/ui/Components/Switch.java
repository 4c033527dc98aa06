// Stand-in for the host's Switch: a platform switch that only its owner turns (a tap does not flip it).
package org.telegram.ui.Components;

import android.content.Context;
import android.content.res.ColorStateList;

import org.telegram.ui.ActionBar.Theme;

public class Switch extends android.widget.Switch {

    public Switch(Context context) {
        super(context);
    }

    @Override
    public void toggle() {
    }

    /** Draws the new state at once, not the first frame of the platform's thumb animation. */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        jumpDrawablesToCurrentState();
    }

    /**
     * Colours are looked up once here; the host keeps the keys and looks them up on each draw, so
     * theme changes reach it.
     */
    public void setColors(int track, int trackChecked, int thumb, int thumbChecked) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        setTrackTintList(new ColorStateList(states, new int[]{Theme.getColor(trackChecked), Theme.getColor(track)}));
        setThumbTintList(new ColorStateList(states, new int[]{Theme.getColor(thumbChecked), Theme.getColor(thumb)}));
    }

    /** This plain switch draws no icon on its thumb, whatever the type. */
    public void setDrawIconType(int type) {
    }
}
