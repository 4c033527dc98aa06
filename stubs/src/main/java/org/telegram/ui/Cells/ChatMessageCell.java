// Stand-in for the host's ChatMessageCell: only its text layout helper.
package org.telegram.ui.Cells;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

public class ChatMessageCell {

    /** At most maxLines lines, the last one cut with an ellipsis; lines after the first linesCount are smallWidth wide. */
    public static StaticLayout generateStaticLayout(CharSequence text, TextPaint paint, int maxWidth, int smallWidth, int linesCount, int maxLines) {
        int[] rightIndents = new int[linesCount + 1];
        rightIndents[linesCount] = maxWidth - smallWidth;
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, maxWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setMaxLines(maxLines)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setIndents(null, rightIndents)
                .build();
    }
}
