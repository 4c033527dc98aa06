/*
 * Shows a header and a row of two equal-width previews, a circle at index 0 and a rounded square
 * at index 1, each 56 dp inside an 80 dp tall slot. A tap on a slot writes that shape to
 * ProjectStorage only when it differs from the stored one. The tap then repaints both previews and
 * calls the subclass's rebuildFragments. updateShapes reads the stored flag every time, so the
 * previews follow storage rather than any state in the view.
 */
package co.melritra.project.settings.cells;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import co.melritra.project.ProjectStorage;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Components.LayoutHelper;

/**
 * The floating button's shapes (round, square) as previews, the stored one in the accent colour.
 * Picking the other shape stores it and calls rebuildFragments so open screens take it up.
 */
public abstract class FabShapeCell extends LinearLayout {

    private final View[] shapes = new View[2];

    public FabShapeCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        HeaderCell headerCell = new HeaderCell(context);
        headerCell.setText(LocaleController.getString("FabShape", R.string.FabShape));
        addView(headerCell);
        LinearLayout row = new LinearLayout(context);
        for (int a = 0; a < shapes.length; a++) {
            // Captured for each slot by its click listener; index 1 means square.
            boolean square = a == 1;
            FrameLayout container = new FrameLayout(context);
            container.setOnClickListener(v -> {
                // Tapping the shape already stored does nothing, so rebuildFragments runs only on
                // a real change.
                if (square != ProjectStorage.squareFab()) {
                    ProjectStorage.setSquareFab(square);
                    updateShapes();
                    rebuildFragments();
                }
            });
            shapes[a] = new View(context);
            container.addView(shapes[a], LayoutHelper.createFrame(56, 56, Gravity.CENTER));
            // Width 0 with weight 1 splits the row evenly between the two slots.
            row.addView(container, LayoutHelper.createLinear(0, 80, 1f, 0, 0, 0, 8));
        }
        addView(row);
        updateShapes();
    }

    private void updateShapes() {
        for (int a = 0; a < shapes.length; a++) {
            // A slot is highlighted when its shape matches storage: with squareFab true, slot 1
            // gets the accent colour and slot 0 gets grey.
            boolean on = (a == 1) == ProjectStorage.squareFab();
            // A 28 dp radius on a 56 dp view makes the round preview a full circle, while 12 dp
            // keeps the square's corners slightly rounded.
            shapes[a].setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(a == 1 ? 12 : 28), Theme.getColor(on ? Theme.key_windowBackgroundWhiteBlueText : Theme.key_windowBackgroundGray)));
        }
    }

    public abstract void rebuildFragments();
}
