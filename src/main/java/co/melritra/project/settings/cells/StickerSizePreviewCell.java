/*
 * Draws a fixed 240 dp tall preview: a grey background, a rounded square for an outgoing sticker
 * near the right edge, and optionally a time label under it. onDraw reads the size and the time
 * visibility from ProjectStorage on every call, so a change shows after the next invalidate and
 * the view keeps no copy of them. Colours come through the fragment, so they follow its theme.
 */
package co.melritra.project.settings.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import co.melritra.project.ProjectStorage;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.INavigationLayout;
import org.telegram.ui.ActionBar.Theme;

/**
 * A chat preview with an outgoing sticker drawn at the stored sticker size (10dp per step), with its
 * time below unless the time on stickers is hidden. Each draw reads the stored values.
 */
public class StickerSizePreviewCell extends View {

    private static final String SAMPLE_TIME = "12:00";

    private final BaseFragment fragment;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint timePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public StickerSizePreviewCell(Context context, BaseFragment fragment, INavigationLayout parentLayout) {
        super(context);
        this.fragment = fragment;
        timePaint.setTextSize(AndroidUtilities.dp(12));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever width the parent offers and does not use the height spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), AndroidUtilities.dp(240));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(fragment.getThemedColor(Theme.key_windowBackgroundGray));
        // A stored size of 14 gives a 140 dp square, and its corner radius below is a quarter of
        // the side, 35 dp.
        float side = AndroidUtilities.dp(ProjectStorage.stickerSize() * 10);
        // The square ends 16 dp in from the right edge, as an outgoing message would.
        float right = getWidth() - AndroidUtilities.dp(16);
        float top = AndroidUtilities.dp(12);
        paint.setColor(fragment.getThemedColor(Theme.key_avatar_backgroundActionBarBlue));
        AndroidUtilities.rectTmp.set(right - side, top, right, top + side);
        canvas.drawRoundRect(AndroidUtilities.rectTmp, side / 4, side / 4, paint);
        if (!ProjectStorage.hideTimeOnSticker()) {
            timePaint.setColor(fragment.getThemedColor(Theme.key_windowBackgroundWhiteGrayText));
            // The text is right-aligned to the square by subtracting its measured width; its
            // baseline sits 16 dp below the square, so a 140 dp sticker puts it at 12 + 140 + 16 =
            // 168 dp from the top.
            canvas.drawText(SAMPLE_TIME, right - timePaint.measureText(SAMPLE_TIME), top + side + AndroidUtilities.dp(16), timePaint);
        }
    }
}
