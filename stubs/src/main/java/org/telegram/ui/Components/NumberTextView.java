// Stand-in for the host's NumberTextView: a text view showing a number.
package org.telegram.ui.Components;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class NumberTextView extends TextView {

    public NumberTextView(Context context) {
        super(context);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    /**
     * No digit animation here, whatever animated says.
     */
    public void setNumber(int number, boolean animated) {
        setText(String.valueOf(number));
    }
}
