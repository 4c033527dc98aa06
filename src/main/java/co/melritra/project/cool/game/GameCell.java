/*
 * Draws a fixed-width game card straight onto its canvas: a rounded cover image, a title of at
 * most two lines, and tag chips and a price whenever their layouts are set. setGame stores the
 * game, starts the cover load and requests layout. onMeasure then rebuilds the title layout from
 * currentGame and derives the card height and the text positions. onDraw paints the image and each
 * layout that is present at those positions. The image receiver is attached and detached together
 * with the view.
 */
package co.melritra.project.cool.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Emoji;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.ChatMessageCell;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.DotDividerSpan;

public class GameCell extends FrameLayout {

    public ImageReceiver imageReceiver;
    public SpannableStringBuilder dotSpan;
    public TextPaint tagPaint;
    public Paint tagBackgroundPaint = new Paint();
    public AvatarDrawable itemDrawable;

    public StaticLayout titleLayout;
    public StaticLayout priceLayout;

    public int titleY;
    public int priceY;

    public TextPaint pricePaint;
    public GameClient.Game currentGame;
    public ArrayList<Integer> tagX = new ArrayList<>(2);
    public ArrayList<StaticLayout> tagLayouts = new ArrayList<>(2);

    public Drawable starDrawable;

    /**
     * Static, so every cell shares one paint, and each new cell replaces it with a freshly
     * configured one.
     */
    public static TextPaint titlePaint;

    /**
     * Baseline for all tag chips; tagX holds each chip's left edge, matched to tagLayouts by
     * index.
     */
    public int tagY;

    public GameCell(Context context) {
        super(context);

        // FrameLayout skips onDraw by default; without this line the cell would paint nothing.
        setWillNotDraw(false);

        // mutate() gives this cell its own drawable state, so the colour filter below does not
        // tint other users of the same star resource.
        starDrawable = context.getResources().getDrawable(R.drawable.ic_rating_star_filled).mutate();
        starDrawable.setBounds(0, 0, starDrawable.getIntrinsicWidth(), starDrawable.getIntrinsicHeight());
        starDrawable.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.key_dialogTextBlack), PorterDuff.Mode.MULTIPLY));
        ImageSpan span = new ImageSpan(starDrawable, ImageSpan.ALIGN_BOTTOM);

        imageReceiver = new ImageReceiver(this);
        // The cover is clipped to 4dp rounded corners.
        imageReceiver.setRoundRadius(AndroidUtilities.dp(4));
        imageReceiver.setCrossfadeWithOldImage(false);
        itemDrawable = new AvatarDrawable();


        dotSpan = new SpannableStringBuilder(".");
        dotSpan.setSpan(new DotDividerSpan(), 0, 1, 0);

        pricePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        pricePaint.setTextSize(AndroidUtilities.dp(10));
        pricePaint.setColor(Theme.getColor(Theme.key_dialogTextBlack));
        pricePaint.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));

        tagPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tagPaint.setColor(Theme.getColor(Theme.key_dialogTextBlack));
        tagPaint.setTextSize(AndroidUtilities.dp(8));

        tagBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tagBackgroundPaint.setColor(Theme.getColor(Theme.key_dialogTextBlack));
        tagBackgroundPaint.setStyle(Paint.Style.STROKE);
        tagBackgroundPaint.setColor(Theme.getColor(Theme.key_dialogTextBlack));

        titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        titlePaint.setTextSize(AndroidUtilities.dp(16));
        titlePaint.setColor(Theme.getColor(Theme.key_dialogTextBlack));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Layouts from the previous game are dropped first, so stale text is never drawn after a
        // rebind.
        titleLayout = priceLayout = null;
        tagLayouts.clear();
        tagX.clear();

        // The card is 140dp wide and the text gets 132dp of it; the cover fills the full width and
        // is 170dp tall.
        int width = AndroidUtilities.dp(140);
        int textWidth = width - AndroidUtilities.dp(8);
        imageReceiver.setImageCoords(0, 0, width, AndroidUtilities.dp(170));

        // Text starts 4dp below the cover, so titleY is 174dp.
        int height = AndroidUtilities.dp(170) + AndroidUtilities.dp(4);
        titleY = height;
        // If currentGame or its name is null, the exception is caught and logged. The cell then
        // measures with no title.
        try {
            // the title is shown without line breaks, in at most two lines
            String title = currentGame.name.trim();
            // Line breaks are removed, so the title wraps only by width.
            while (title.contains("\n")) {
                title = title.replace("\n", "");
            }
            // Emoji are swapped for 13dp images before layout, and the title is wrapped to
            // textWidth.
            titleLayout = ChatMessageCell.generateStaticLayout(Emoji.replaceEmoji(title, titlePaint.getFontMetricsInt(), AndroidUtilities.dp(13), false), titlePaint, textWidth, textWidth, 0, 2);
            int lineCount = titleLayout.getLineCount();
            if (lineCount > 0) {
                int textHeight;
                textHeight = titleLayout.getLineBottom(lineCount - 1);
                // The price sits 6dp below the bottom of the last title line; e.g. with a 40dp
                // two-line title, priceY = 174 + 40 + 6 = 220dp.
                priceY = titleY + textHeight + AndroidUtilities.dp(6);
                height += titleLayout.getHeight();
            }
        } catch (Exception e) {
            FileLog.e(e);
        }


        // The height term is the cover, the 4dp gap, the title height and an 8dp bottom margin;
        // e.g. a 40dp title gives 170 + 4 + 40 + 8 = 222dp.
        setMeasuredDimension(width, MeasureSpec.makeMeasureSpec(height + AndroidUtilities.dp(8), MeasureSpec.EXACTLY));
    }

    /**
     * Rebinding the same instance is a no-op. A different, non-null game reloads the cover with
     * itemDrawable as placeholder and requests layout so the title is rebuilt.
     */
    public void setGame(GameClient.Game game) {
        if (currentGame == game) {
            return;
        }
        currentGame = game;
        // The cover is loaded from the game's image path, with "200_200" as the image filter key.
        imageReceiver.setImage(ImageLocation.getForPath(game.image), "200_200", itemDrawable, null, null, 1);
        requestLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (imageReceiver != null) {
            imageReceiver.draw(canvas);
        }

        if (!tagLayouts.isEmpty()) {
            for (int a = 0; a < tagLayouts.size(); a++) {
                StaticLayout layout = tagLayouts.get(a);
                if (layout == null) {
                    continue;
                }
                canvas.save();
                // The chip frame starts 5dp left of and 3dp above the text origin, so the border
                // surrounds the text.
                canvas.translate(tagX.get(a) - AndroidUtilities.dp(5), tagY - AndroidUtilities.dp(3));
                // rectTmp is a shared scratch rect, which avoids allocating on every draw.
                RectF rect = AndroidUtilities.rectTmp;
                // The frame is the text width plus 11dp and the text height plus 5dp; e.g. 40x10dp
                // text at tagX 20dp draws a frame from x 15dp to 66dp and y tagY-3dp to tagY+12dp.
                rect.set(1, 0, tagLayouts.get(a).getWidth() + AndroidUtilities.dp(11), tagLayouts.get(a).getHeight() + AndroidUtilities.dp(5));
                canvas.drawRoundRect(rect, AndroidUtilities.dp(3), AndroidUtilities.dp(3), tagBackgroundPaint);
                canvas.restore();

                canvas.save();
                canvas.translate(tagX.get(a), tagY);
                layout.draw(canvas);
                canvas.restore();
            }
        }

        // The title and price are drawn only if the last measure pass built them, so after a
        // failed measure only the cover appears.
        if (titleLayout != null) {
            canvas.save();
            canvas.translate(AndroidUtilities.dp(0), titleY);
            titleLayout.draw(canvas);
            canvas.restore();
        }

        if (priceLayout != null) {
            canvas.save();
            canvas.translate(AndroidUtilities.dp(0), priceY);
            priceLayout.draw(canvas);
            canvas.restore();
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver is kept in step with the view's window lifecycle so it can resume and
        // release the cover image.
        imageReceiver.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        imageReceiver.onDetachedFromWindow();
    }

}
