// Stand-in for the host's DotDividerSpan: draws its text as a small round dot in the text colour.
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import org.telegram.messenger.AndroidUtilities;

public class DotDividerSpan extends ReplacementSpan {

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return AndroidUtilities.dp(3);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.drawCircle(x + AndroidUtilities.dp(1.5f), (top + bottom) / 2f, AndroidUtilities.dp(1.5f), paint);
    }
}
