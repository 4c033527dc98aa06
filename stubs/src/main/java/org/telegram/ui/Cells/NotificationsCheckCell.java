// Stand-in for the host's NotificationsCheckCell: an empty row (the add-on's lists create it but bind nothing to it).
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class NotificationsCheckCell extends FrameLayout {

    /**
     * Nothing is shown here, while the host's cell has a title, a value and a switch.
     */
    public NotificationsCheckCell(Context context) {
        super(context);
    }
}
