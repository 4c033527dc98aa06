/*
 * An empty FrameLayout that only passes its context to the parent constructor and adds no views.
 */
package co.melritra.project.settings.cells;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Row type 11 of the settings lists; no row of these screens uses it, so it holds nothing.
 */
public class AccountCell extends FrameLayout {

    public AccountCell(Context context) {
        super(context);
    }
}
