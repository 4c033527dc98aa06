// Stand-in for the host's PinnedLineView: the vertical line beside pinned messages, split into one part per message
// with the shown one's part highlighted.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.telegram.ui.ActionBar.Theme;

public class PinnedLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected;
    private int totalCount;

    public PinnedLineView(Context context, Theme.ResourcesProvider resourcesProvider) {
        super(context);
    }

    /**
     * The animated flag is ignored here; the host slides the highlight between parts.
     */
    public void set(int position, int totalCount, boolean animated) {
        selected = position;
        this.totalCount = totalCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (totalCount <= 0) {
            return;
        }
        int color = Theme.getColor(Theme.key_dialogTextBlue);
        paint.setColor(Theme.multAlpha(color, 0.3f));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        float part = getHeight() / (float) totalCount;
        paint.setColor(color);
        canvas.drawRect(0, part * selected, getWidth(), part * (selected + 1), paint);
    }
}
