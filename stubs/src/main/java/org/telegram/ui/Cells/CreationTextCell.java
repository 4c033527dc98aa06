// Stand-in for the host's CreationTextCell: an empty row whose text starts after startPadding dp.
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class CreationTextCell extends FrameLayout {

    public int startPadding = 70;

    /**
     * Nothing is drawn here, while the host's cell shows a text with an icon, both starting after
     * startPadding.
     */
    public CreationTextCell(Context context) {
        super(context);
    }
}
