// Stand-in for the host's CubicBezierInterpolator: easing curves given by their two control points.
package org.telegram.ui.Components;

import android.view.animation.PathInterpolator;

public class CubicBezierInterpolator extends PathInterpolator {

    public static final CubicBezierInterpolator EASE_OUT_QUINT = new CubicBezierInterpolator(0.23f, 1f, 0.32f, 1f);

    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        super(x1, y1, x2, y2);
    }
}
