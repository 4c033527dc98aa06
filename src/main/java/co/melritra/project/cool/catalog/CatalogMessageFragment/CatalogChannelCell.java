/*
 * Builds a list row for one channel record and fills it from a TableModels.ChannelModel. The
 * constructor places every child by fixed dp offsets inside a FrameLayout, and onMeasure pins the
 * height to 130dp so those offsets always fit. setChannelModel copies the model's image, name,
 * subscribers, link and category into the views and turns the bottom divider on or off.
 * TagIconView is the rounded pill used for each tag.
 */
package co.melritra.project.cool.catalog.CatalogMessageFragment;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.melritra.project.database.TableModels;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AnimatedTextView;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.CubicBezierInterpolator;
import org.telegram.ui.Components.LayoutHelper;

/**
 * Fixed-height row with a 70dp thumbnail on the left and title and subscribers beside it. Status sits
 * top-right with the date under it, and a row of three tags runs below the thumbnail.
 */
public class CatalogChannelCell extends FrameLayout {
    public final BackupImageView backupImageView;
    public final TextView statusTextView;
    public final TextView titleTextView;
    public final TextView dateTextView;
    public final TextView subsTextView;
    public boolean drawDivider;
    /**
     * The three tag references are assigned in the constructor loop, not at declaration.
     */
    public TagIconView linkView;
    public TagIconView linkTypeView;
    public TagIconView categoryView;
    public AnimatedTextView valueTextView;

    public CatalogChannelCell(Context context) {
        super(context);
        int currentAccount = UserConfig.selectedAccount;
        backupImageView = new BackupImageView(context);
        // Aspect fit keeps non-square channel images whole inside the 70dp square.
        backupImageView.setAspectFit(true);
        backupImageView.setRoundRadius(AndroidUtilities.dp(8));
        // The thumbnail spans 16 to 86dp horizontally and 12 to 82dp vertically, with a 12dp
        // margin below.
        addView(backupImageView, LayoutHelper.createFrame(70, 70f, Gravity.TOP | Gravity.LEFT, 16, 12, 0, 12));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleTextView.setLines(1);
        titleTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        titleTextView.setMaxLines(1);
        titleTextView.setSingleLine(true);
        titleTextView.setGravity(Gravity.LEFT | Gravity.TOP);
        // It starts at 102dp, 16dp past the thumbnail's right edge, and the 100dp right margin
        // keeps long titles clear of the status label.
        addView(titleTextView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT, 102, 12, 100, 0));

        subsTextView = new TextView(context);
        subsTextView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        subsTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        subsTextView.setLines(1);
        subsTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        subsTextView.setMaxLines(1);
        subsTextView.setSingleLine(true);
        subsTextView.setGravity(Gravity.LEFT | Gravity.TOP);
        // Placed 28dp below the title's top at the same left edge, so the two stack beside the
        // thumbnail.
        addView(subsTextView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT, 102, 40, 100, 0));

        statusTextView = new TextView(context);
        statusTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        statusTextView.setLines(1);
        statusTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        // The padding gives the status label room around its text for a background, though no
        // background or color is set here.
        statusTextView.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(4), AndroidUtilities.dp(8), AndroidUtilities.dp(4));
        statusTextView.setMaxLines(1);
        statusTextView.setSingleLine(true);
        statusTextView.setGravity(Gravity.LEFT | Gravity.TOP);
        addView(statusTextView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT, 8, 12, 12, 0));

        valueTextView = new AnimatedTextView(context, true, true, !LocaleController.isRTL);
        valueTextView.setAnimationProperties(.55f, 0, 320, CubicBezierInterpolator.EASE_OUT_QUINT);
        valueTextView.setTextSize(AndroidUtilities.dp(16));
        valueTextView.setGravity((LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
        valueTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteValueText));

        dateTextView = new TextView(context);
        dateTextView.setTextColor(Theme.getColor(Theme.key_dialogTextGray));
        dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        dateTextView.setLines(1);
        dateTextView.setMaxLines(1);
        dateTextView.setSingleLine(true);
        dateTextView.setGravity(Gravity.LEFT | Gravity.TOP);
        // Right-aligned under the status label, at 54dp against the label's 12dp top.
        addView(dateTextView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT, 0, 54, 12, 0));

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The 94dp top equals 12 + 70 + 12, just under the thumbnail's bottom margin. Of the fixed
        // 130dp height, 130 − 94 − 12 leaves 24dp for the tag row.
        addView(linearLayout, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT, 16, 94, 0, 12));
        // Creation order fixes the left-to-right order of the tags: link type, link, then category.
        for (int i = 0; i < 3; i++) {
            TagIconView tagView = new TagIconView(context);
            if (i == 0) {
                linkTypeView = tagView;
            } else if (i == 1) {
                linkView = tagView;
            } else {
                categoryView = tagView;
            }
            // Each tag has 8dp of margin on both sides, so neighbours sit 16dp apart and the first
            // starts 24dp from the cell's left edge.
            linearLayout.addView(tagView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT, 8, 0, 8, 0));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced outright, so the row is always exactly 130dp tall.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(130), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setChannelModel(TableModels.ChannelModel curModel, boolean divider) {
        // A null model leaves every view and the divider flag as they were.
        if (curModel == null)
            return;

        backupImageView.setImage(curModel.image, "100_100", null);

        titleTextView.setText(curModel.name);

        subsTextView.setText(curModel.subs);

        // When link is null the link type tag is emptied, so a reused cell shows no earlier label.
        if (curModel.link != null) {
            // Only a leading @ counts as public, so "@news" shows public while "news" or any other
            // form shows private.
            if (curModel.link.startsWith("@")) {
                linkTypeView.setText("public");
            } else {
                linkTypeView.setText("private");
            }
        } else {
            linkTypeView.setText(null);
        }
        // Both tags are set even to null, which clears text left over from a previous model.
        categoryView.setText(curModel.category);
        linkView.setText(curModel.link);

        drawDivider = divider;
        // A FrameLayout skips onDraw by default, so drawing is switched on only when a divider is
        // wanted.
        setWillNotDraw(!divider);
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (drawDivider) {
            // The line starts 120dp in, to the right of the thumbnail, and sits at height − 1 so
            // it stays inside the view's bounds.
            canvas.drawLine(AndroidUtilities.dp(120), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
        }
    }

    /**
     * A text tag with a rounded themed background.
     */
    public static class TagIconView extends FrameLayout {
        public TextView titleView;

        public TagIconView(Context context) {
            super(context);

            titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // The 6dp side margins pad the text inside the rounded background.
            addView(titleView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL, 6, 0, 6, 0));
            updateColors();
        }

        /**
         * Always resolves through the global Theme, with no per-view resources provider.
         */
        public final int getThemedColor(int key) {
            return Theme.getColor(key);
        }

        /**
         * Colors are read when this runs, so after a theme change they update only if it is called
         * again.
         */
        public final void updateColors() {
            setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(18), getThemedColor(Theme.key_groupcreate_spanBackground)));
            titleView.setTextColor(getThemedColor(Theme.key_windowBackgroundWhiteBlackText));
        }

        public void setText(String text) {
            // Passing null empties the tag but leaves its background pill in place.
            titleView.setText(text);
        }
    }
}
