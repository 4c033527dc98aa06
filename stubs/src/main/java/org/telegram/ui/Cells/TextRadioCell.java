// Stand-in for the host's TextRadioCell: an empty row (the add-on's lists create it but bind nothing to it).
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class TextRadioCell extends FrameLayout {

    /**
     * Nothing is shown here, while the host's cell has a text and a radio mark.
     */
    public TextRadioCell(Context context) {
        super(context);
    }
}
