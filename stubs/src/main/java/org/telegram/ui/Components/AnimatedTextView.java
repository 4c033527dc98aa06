// Stand-in for the host's AnimatedTextView: a single-line text view (changes show at once) sized in pixels.
package org.telegram.ui.Components;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class AnimatedTextView extends TextView {

    private final AnimatedTextDrawable drawable = new AnimatedTextDrawable();

    public class AnimatedTextDrawable {
        public float getCurrentWidth() {
            return getPaint().measureText(getText().toString());
        }
    }

    /**
     * The three flags are ignored here, while the host's view uses them to fit and place its text.
     */
    public AnimatedTextView(Context context, boolean autoTextSize, boolean allowCancel, boolean center) {
        super(context);
        setSingleLine(true);
    }

    public AnimatedTextDrawable getDrawable() {
        return drawable;
    }

    public void setAnimationProperties(float moveAmplitude, long startDelay, long duration, TimeInterpolator easeInterpolator) {
    }

    public void cancelAnimation() {
    }

    @Override
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setText(CharSequence text, boolean animated) {
        setText(text);
    }
}
