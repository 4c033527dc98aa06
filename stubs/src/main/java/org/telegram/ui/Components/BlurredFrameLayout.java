// Stand-in for the host's BlurredFrameLayout: a panel over a SizeNotifierFrameLayout; the host blurs what lies below
// it, this one has a plain background.
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.Theme;

public class BlurredFrameLayout extends FrameLayout {

    /**
     * The SizeNotifierFrameLayout argument is not used here.
     */
    public BlurredFrameLayout(Context context, SizeNotifierFrameLayout sizeNotifierFrameLayout) {
        super(context);
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
    }
}
