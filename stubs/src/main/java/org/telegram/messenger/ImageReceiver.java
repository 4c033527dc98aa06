// Stand-in for the host's ImageReceiver: draws an image file from this machine into its coordinates on a parent view,
// or the placeholder it was given while there is no such file.
package org.telegram.messenger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ImageReceiver {

    private final View parentView;
    private final RectF rect = new RectF();
    private final Path clipPath = new Path();
    private Drawable currentDrawable;
    private int roundRadius;
    private boolean aspectFit;
    private float imageX, imageY, imageW, imageH;

    public ImageReceiver(View parentView) {
        this.parentView = parentView;
    }

    public void setRoundRadius(int radius) {
        roundRadius = radius;
        parentView.invalidate();
    }

    public void setAspectFit(boolean value) {
        aspectFit = value;
        parentView.invalidate();
    }

    public void setImageCoords(float x, float y, float width, float height) {
        imageX = x;
        imageY = y;
        imageW = width;
        imageH = height;
    }

    public void setImage(ImageLocation imageLocation, String imageFilter, Drawable thumb, String ext, Object parentObject, int cacheType) {
        setImage(imageLocation, imageFilter, null, null, thumb, 0, ext, parentObject, cacheType);
    }

    public void setImage(ImageLocation imageLocation, String imageFilter, ImageLocation thumbLocation, String thumbFilter, long size, String ext, Object parentObject, int cacheType) {
        setImage(imageLocation, imageFilter, thumbLocation, thumbFilter, null, size, ext, parentObject, cacheType);
    }

    /** The image file, else the thumb file, else the thumb drawable. */
    public void setImage(ImageLocation imageLocation, String imageFilter, ImageLocation thumbLocation, String thumbFilter, Drawable thumb, long size, String ext, Object parentObject, int cacheType) {
        Drawable drawable = load(imageLocation);
        if (drawable == null) {
            drawable = load(thumbLocation);
        }
        setImageBitmap(drawable != null ? drawable : thumb);
    }

    public void setImageBitmap(Drawable drawable) {
        currentDrawable = drawable;
        parentView.invalidate();
    }

    private Drawable load(ImageLocation location) {
        Bitmap bitmap = location == null ? null : BitmapFactory.decodeFile(location.path);
        return bitmap == null ? null : new BitmapDrawable(parentView.getResources(), bitmap);
    }

    /** Scaled to fill the coordinates (aspect fit: to fit inside them), centred, clipped to the round radius. */
    public void draw(Canvas canvas) {
        if (currentDrawable == null || imageW <= 0 || imageH <= 0) {
            return;
        }
        float w = currentDrawable.getIntrinsicWidth(), h = currentDrawable.getIntrinsicHeight();
        float scale = w <= 0 || h <= 0 ? 0 : aspectFit ? Math.min(imageW / w, imageH / h) : Math.max(imageW / w, imageH / h);
        w = scale == 0 ? imageW : w * scale;
        h = scale == 0 ? imageH : h * scale;
        canvas.save();
        rect.set(imageX, imageY, imageX + imageW, imageY + imageH);
        clipPath.reset();
        clipPath.addRoundRect(rect, roundRadius, roundRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        int left = (int) (imageX + (imageW - w) / 2), top = (int) (imageY + (imageH - h) / 2);
        currentDrawable.setBounds(left, top, (int) (left + w), (int) (top + h));
        currentDrawable.draw(canvas);
        canvas.restore();
    }

    /** Images are swapped at once here, so there is no crossfade to turn on or off. */
    public void setCrossfadeWithOldImage(boolean value) {
    }

    /** The image is decoded in setImage and kept, so there is nothing to load on attach or release on detach. */
    public void onAttachedToWindow() {
    }

    public void onDetachedFromWindow() {
    }
}
