// Stand-in for the host's SizeNotifierFrameLayout: a screen's root frame, whose content blurred panels show through.
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

public class SizeNotifierFrameLayout extends FrameLayout {

    public SizeNotifierFrameLayout(Context context) {
        super(context);
    }

    /** Redraws the panels that show this frame's content blurred; here they are plain, so this frame is redrawn. */
    public void invalidateBlur() {
        invalidate();
    }
}
