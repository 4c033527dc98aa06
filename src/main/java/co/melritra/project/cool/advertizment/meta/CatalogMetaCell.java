/*
 * Builds a fixed-height native banner ad row. The constructor lays out a media view, headline,
 * body, call-to-action button, date text and a rounded tag inside a NativeAdLayout, and
 * setNativeAdd later fills those views from a NativeBannerAd and registers them with the ad for
 * clicks. The cell is always measured at 130dp tall. The 152dp left margin on the text views keeps
 * them clear of the 4dp-offset, 120dp-wide media view. One AdOptionsView is created on the first
 * bind and moved back into the layout on each later bind, and drawDivider decides per bind whether
 * the bottom divider is painted.
 */
package co.melritra.project.cool.advertizment.meta;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

@SuppressLint("ViewConstructor")
public class CatalogMetaCell extends FrameLayout {

    public final TextView dateTextView;
    public final TextView statusTextView;
    public final TextView titleTextView;
    public final TextView bodyTextView;
    /**
     * Root container for the ad; every ad view sits inside it, and setNativeAdd registers it as a
     * clickable area.
     */
    public NativeAdLayout metaNativeAdLayout;
    /**
     * Set by setNativeAdd and read by onDraw to decide whether the bottom divider is painted.
     */
    public boolean drawDivider;
    public PinnedMessageButton pinnedMessageButton;
    public TagIconView adLabelView;
    public AdOptionsView adOptionsView;
    /**
     * Passed to registerViewForInteraction as the ad's media target.
     */
    public MediaView mediaView;

    @SuppressLint("SetTextI18n")
    public CatalogMetaCell(@NonNull Context context) {
        super(context);

        metaNativeAdLayout = new NativeAdLayout(context);
        addView(metaNativeAdLayout, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mediaView = new MediaView(context);
        mediaView.setVisibility(VISIBLE);

        // The 4dp top margin, the 120dp height and the 4dp bottom margin add up to 128dp, which
        // fits inside the 130dp height forced by onMeasure.
        metaNativeAdLayout.addView(mediaView, LayoutHelper.createFrame(120, 120, Gravity.LEFT | Gravity.TOP, 4, 4, 0, 4));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleTextView.setLines(1);
        titleTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        titleTextView.setMaxLines(1);
        titleTextView.setSingleLine(true);
        titleTextView.setGravity(Gravity.LEFT | Gravity.TOP);
        // Starts 152dp from the left and keeps 100dp free on the right, where the button and date
        // sit; one line at 12dp from the top, above the body at 40dp.
        metaNativeAdLayout.addView(titleTextView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 152, 12, 100, 0));

        bodyTextView = new TextView(context);
        bodyTextView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        bodyTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        // Capped at three lines because the cell height is fixed and cannot grow to fit longer
        // body text.
        bodyTextView.setMaxLines(3);
        bodyTextView.setGravity(Gravity.LEFT | Gravity.TOP);
        metaNativeAdLayout.addView(bodyTextView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 152, 40, 100, 0));


        statusTextView = new TextView(context);
        statusTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        statusTextView.setLines(1);
        statusTextView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        statusTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        statusTextView.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(4), AndroidUtilities.dp(8), AndroidUtilities.dp(4));
        statusTextView.setMaxLines(1);
        statusTextView.setSingleLine(true);
        statusTextView.setGravity(Gravity.LEFT | Gravity.TOP);

        pinnedMessageButton = new PinnedMessageButton(context);

        // Call-to-action button, 24dp down and 12dp in from the right edge; setNativeAdd shows or
        // hides it depending on whether the ad has call-to-action text.
        metaNativeAdLayout.addView(pinnedMessageButton, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT, 8, 24, 12, 0));
        dateTextView = new TextView(context);
        dateTextView.setTextColor(Theme.getColor(Theme.key_dialogTextGray));
        dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        dateTextView.setLines(1);
        dateTextView.setMaxLines(1);
        dateTextView.setSingleLine(true);
        dateTextView.setGravity(Gravity.LEFT | Gravity.TOP);
        // Right-aligned like the button, but lower at 54dp from the top.
        metaNativeAdLayout.addView(dateTextView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT, 0, 54, 12, 0));
        TagIconView tagIconView = new TagIconView(context);
        // The tag sits 94dp from the top, against the right edge. adLabelView refers to this same
        // instance.
        metaNativeAdLayout.addView(tagIconView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT, 16, 94, 16, 12));
        adLabelView = tagIconView;
    }


    @SuppressLint("RtlHardcoded")
    public static class TagIconView extends FrameLayout {
        public TextView titleView;

        public TagIconView(@NonNull Context context) {
            super(context);

            titleView = new TextView(context);
            titleView.setPadding(dp(4), dp(2), dp(4), dp(2));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            addView(titleView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL, 6, 0, 6, 0));

            // Colours are read from the theme once here, so updateColors must be called again for
            // a later theme change to show.
            updateColors();
        }

        public final void updateColors() {
            // A 24dp corner radius on a wrap-content view gives the label fully rounded ends.
            setBackground(Theme.createRoundRectDrawable(dp(24), getThemedColor(Theme.key_avatar_backgroundArchived)));
            titleView.setTextColor(getThemedColor(Theme.key_avatar_text));
        }

        public void setText(String text) {
            titleView.setText(text);
        }

        public final int getThemedColor(int key) {
            return Theme.getColor(key);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly 130dp whatever the parent offers; the width spec is passed
        // through unchanged.
        int heightSpec = MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(130), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }


    /**
     * Binds an ad to the cell and returns early on a null ad, which leaves the previous content in
     * place. unregisterView runs before registerViewForInteraction so the ad is released from any
     * view it was registered with before. Text is then filled in, the clickable list is rebuilt,
     * and the divider state is applied.
     */
    public void setNativeAdd(NativeBannerAd ad, boolean drawDivider) {
        if (ad == null)
            return;
        ad.unregisterView();


        // Built once against the first ad bound; later binds reuse this instance.
        if (adOptionsView == null) {
            adOptionsView = new AdOptionsView(getContext(), ad, metaNativeAdLayout);
        }
        // The view is detached from its current parent first because addView throws if the child
        // already has one, and that includes metaNativeAdLayout itself on a repeat bind.
        if (adOptionsView.getParent() != null) {
            ((ViewGroup) adOptionsView.getParent()).removeView(adOptionsView);
        }

        // Index 0 makes it the first child, so it is drawn beneath the other views in the
        // top-right corner.
        metaNativeAdLayout.addView(adOptionsView, 0, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));

        adLabelView.setText(ad.getAdTranslation());
        // The button is shown only when the ad supplies call-to-action text; GONE also takes it
        // out of the layout.
        if (ad.getAdCallToAction() != null) {
            pinnedMessageButton.setText(ad.getAdCallToAction());
            pinnedMessageButton.setVisibility(VISIBLE);
        } else {
            pinnedMessageButton.setVisibility(GONE);
        }

        statusTextView.setText(ad.getAdSocialContext());
        titleTextView.setText(ad.getAdHeadline());
        bodyTextView.setText(ad.getAdBodyText());

        List<View> clickableViews = new ArrayList<>();
        // Both the whole layout and the button are click targets, while mediaView is passed
        // separately as the media target.
        clickableViews.add(metaNativeAdLayout);
        clickableViews.add(pinnedMessageButton);

        ad.registerViewForInteraction(this, mediaView, clickableViews);

        this.drawDivider = drawDivider;
        // Drawing is enabled only when a divider is wanted, so onDraw is skipped otherwise;
        // invalidate then redraws with the new setting.
        if (drawDivider) {
            setWillNotDraw(false);
        } else {
            setWillNotDraw(true);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The divider runs from 120dp to the right edge along the last pixel row.
        if (drawDivider)
            canvas.drawLine(dp(120), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);

    }


    /**
     * Single-line rounded call-to-action button that truncates with an ellipsis at the end once it
     * reaches its width cap.
     */
    public class PinnedMessageButton extends AppCompatTextView {
        public PinnedMessageButton(final Context context) {
            super(context);
            setSingleLine(true);
            setLines(1);
            setMaxLines(1);
            setEllipsize(TextUtils.TruncateAt.END);
            setTextColor(Theme.getColor(Theme.key_featuredStickers_buttonText));
            setBackground(Theme.AdaptiveRipple.filledRect(Theme.getColor(Theme.key_featuredStickers_addButton), 16));
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            setGravity(Gravity.CENTER);
            setPadding(AndroidUtilities.dp(14), AndroidUtilities.dp(4), AndroidUtilities.dp(14), AndroidUtilities.dp(4));
        }


        @Override
        public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
            // The width is capped at the smaller of the offered size and 45% of the display width,
            // and AT_MOST lets short labels stay narrow. For example, a 1080px-wide display with
            // 1000px offered gives a cap of 486px.
            int widthSpec = MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(widthMeasureSpec), (int) (AndroidUtilities.displaySize.x * 0.45f)), MeasureSpec.AT_MOST);
            super.onMeasure(widthSpec, heightMeasureSpec);
        }
    }

}
