// Stand-in for the host's LoadingCell: a list row with a centred progress spinner.
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;

public class LoadingCell extends FrameLayout {

    public LoadingCell(Context context) {
        super(context);
        addView(new ProgressBar(context), LayoutHelper.createFrame(32, 32, Gravity.CENTER));
        setMinimumHeight(AndroidUtilities.dp(54));
    }
}
