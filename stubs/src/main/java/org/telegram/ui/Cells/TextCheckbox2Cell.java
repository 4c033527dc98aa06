// Stand-in for the host's TextCheckbox2Cell: an empty row (the add-on's lists create it but bind nothing to it).
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class TextCheckbox2Cell extends FrameLayout {

    /**
     * Nothing is shown here, while the host's cell has a text and a check box.
     */
    public TextCheckbox2Cell(Context context) {
        super(context);
    }
}
