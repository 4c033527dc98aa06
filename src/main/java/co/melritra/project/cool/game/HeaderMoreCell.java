/*
 * Shows a fixed 40dp header row with a bold title on the left and a tappable single-line label on
 * the right. The label can carry an end icon tinted blue. Tapping the label calls onMorePressed,
 * which does nothing here and is meant to be overridden.
 */
package co.melritra.project.cool.game;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.ui.ActionBar.SimpleTextView;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class HeaderMoreCell extends FrameLayout {
    public SimpleTextView titleCell;
    public TextView moreTextView;

    public HeaderMoreCell(Context context) {
        super(context);

        titleCell = new SimpleTextView(getContext());
        titleCell.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        titleCell.setTextSize(16);
        titleCell.setTypeface(AndroidUtilities.getTypeface("fonts/roboto_bold.ttf"));
        titleCell.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        // The 100dp right margin keeps the title from running under the label.
        addView(titleCell, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, 20, 0, 100, 0));

        moreTextView = new TextView(context);
        moreTextView.setTextColor(Theme.getColor(Theme.key_dialogTextGray3));
        moreTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        moreTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        moreTextView.setLines(1);
        moreTextView.setMaxLines(1);
        moreTextView.setSingleLine(true);
        moreTextView.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(4), AndroidUtilities.dp(8), AndroidUtilities.dp(4));
        moreTextView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        // Gap between the label text and its end icon.
        moreTextView.setCompoundDrawablePadding(AndroidUtilities.dp(8));
        addView(moreTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 0, 0));
        moreTextView.setOnClickListener(view -> onMorePressed());
    }

    public void setHeaderTextAndIcon(String titleText, String moreText, int resId) {
        try {
            titleCell.setText(titleText);
            moreTextView.setText(moreText);
            // mutate() keeps the blue tint from changing other users of this drawable. A bad resId
            // throws and is logged, but the title and label text set above stay in place.
            Drawable d = getResources().getDrawable(resId).mutate();
            if (d != null) {
                d.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.key_dialogTextBlue), PorterDuff.Mode.MULTIPLY));
            }
            // The icon goes at the end of the label, sized to its intrinsic bounds.
            moreTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
        } catch (Throwable e) {
            FileLog.e(e);
        }
    }

    public void setHeader(String header) {
        // Changes only the title; the label text and icon stay as they were.
        titleCell.setText(header);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly 40dp whatever the parent asks; width passes through.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(40), MeasureSpec.EXACTLY));
    }

    /**
     * Hook for label taps; subclasses override it to react.
     */
    public void onMorePressed() {

    }
}
