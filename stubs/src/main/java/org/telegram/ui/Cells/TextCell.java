// Stand-in for the host's TextCell: an empty row (the add-on's lists create it but bind nothing to it).
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class TextCell extends FrameLayout {

    /**
     * Nothing is shown here, while the host's cell has a text, an optional value and an icon.
     */
    public TextCell(Context context) {
        super(context);
    }
}
