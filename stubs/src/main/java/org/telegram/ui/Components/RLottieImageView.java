// Stand-in for the host's RLottieImageView: shows the animation's resource as a still image of the given size.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.telegram.messenger.AndroidUtilities;

public class RLottieImageView extends ImageView {

    public RLottieImageView(Context context) {
        super(context);
    }

    /**
     * Reads the raw resource as a bitmap, where the host reads it as Lottie animation data.
     */
    public void setAnimation(int resId, int w, int h) {
        Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(resId));
        setImageDrawable(new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, AndroidUtilities.dp(w), AndroidUtilities.dp(h), true)));
    }

    /** A still image has no frames to repeat or play. */
    public void setAutoRepeat(boolean repeat) {
    }

    public void playAnimation() {
    }
}
