// Stand-in for the host's SizeNotifierFrameLayout: a screen's root frame, whose content blurred panels show through.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

public class SizeNotifierFrameLayout extends FrameLayout {

    public SizeNotifierFrameLayout(Context context) {
        super(context);
    }

    /** Redraws the panels that show this frame's content blurred; here they are plain, so this frame is redrawn. */
    public void invalidateBlur() {
        invalidate();
    }

    private int bottomClip;

    /** Leaves the bottom value pixels undrawn. */
    public void setBottomClip(int value) {
        bottomClip = value;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight() - bottomClip);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /** The host tells its height listener here; nothing here listens for the height. */
    public void notifyHeightChanged() {
    }

    /** Draws the content that the blurred panels show; a subclass draws its list here. */
    public void drawList(Canvas blurCanvas, boolean top) {
    }
}
