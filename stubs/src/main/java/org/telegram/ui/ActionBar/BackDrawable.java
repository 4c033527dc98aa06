// Stand-in for the host's BackDrawable: a back arrow that turns into a cross at rotation 1.
package org.telegram.ui.ActionBar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import org.telegram.messenger.AndroidUtilities;

public class BackDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rotation;

    public BackDrawable(boolean close) {
        paint.setColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        paint.setStrokeWidth(AndroidUtilities.dp(2));
        rotation = close ? 1 : 0;
    }

    /**
     * Ignores animated and jumps to the value; the host's animates the change when animated is
     * true.
     */
    public void setRotation(float value, boolean animated) {
        rotation = value;
        invalidateSelf();
    }

    /**
     * Switches from arrow to cross at rotation 0.5 here; the host's morphs between the two shapes
     * as the rotation moves from 0 to 1.
     */
    @Override
    public void draw(Canvas canvas) {
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        float size = AndroidUtilities.dp(8);
        if (rotation >= 0.5f) {
            canvas.drawLine(cx - size, cy - size, cx + size, cy + size, paint);
            canvas.drawLine(cx - size, cy + size, cx + size, cy - size, paint);
        } else {
            canvas.drawLine(cx - size, cy, cx + size, cy, paint);
            canvas.drawLine(cx - size, cy, cx, cy - size, paint);
            canvas.drawLine(cx - size, cy, cx, cy + size, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return AndroidUtilities.dp(24);
    }

    @Override
    public int getIntrinsicHeight() {
        return AndroidUtilities.dp(24);
    }
}
