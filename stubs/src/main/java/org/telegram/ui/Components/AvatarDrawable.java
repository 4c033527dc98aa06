// Stand-in for the host's AvatarDrawable: a coloured circle with the first letter of a name.
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import org.telegram.ui.ActionBar.Theme;

public class AvatarDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String letter = "";

    public AvatarDrawable() {
        paint.setColor(Theme.getColor(Theme.key_avatar_backgroundActionBarBlue));
        textPaint.setColor(Theme.getColor(Theme.key_avatar_text));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Every avatar is the letter circle here, whatever the type. */
    public void setAvatarType(int value) {
    }

    /**
     * The id is ignored, so every avatar gets one background colour and one initial, where the
     * host picks the colour from the id and draws the first letters of both names.
     */
    public void setInfo(long id, String firstName, String lastName) {
        String name = firstName != null && !firstName.isEmpty() ? firstName : lastName;
        letter = name == null || name.isEmpty() ? "" : name.substring(0, name.offsetByCodePoints(0, 1)).toUpperCase();
    }

    @Override
    public void draw(Canvas canvas) {
        float size = Math.min(getBounds().width(), getBounds().height());
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), size / 2, paint);
        textPaint.setTextSize(size / 2);
        canvas.drawText(letter, getBounds().exactCenterX(), getBounds().exactCenterY() + size / 6, textPaint);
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
        return PixelFormat.TRANSLUCENT;
    }
}
