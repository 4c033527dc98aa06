// Stand-in for the host's FlickerLoadingView: an empty placeholder row (the add-on's lists bind nothing to it).
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

public class FlickerLoadingView extends FrameLayout {

    public FlickerLoadingView(Context context) {
        super(context);
    }
}
