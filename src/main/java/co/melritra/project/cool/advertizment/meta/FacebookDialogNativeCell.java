/*
 * Shows a native banner ad as a 70dp list row styled like a dialog entry. The constructor inflates
 * a NativeAdLayout from a layout resource, finds its icon, headline, body and small attribution
 * views by id, and adds an "Ad" badge. inflateAd then fills those views from a NativeBannerAd and
 * registers the layout and the small view for clicks. A divider is painted along the bottom on
 * every draw, and updateColor re-reads theme colours.
 */
package co.melritra.project.cool.advertizment.meta;

import static org.telegram.messenger.AndroidUtilities.dp;
import static org.telegram.messenger.AndroidUtilities.leftBaseline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

@SuppressLint("ViewConstructor")
public class FacebookDialogNativeCell extends FrameLayout {


    /**
     * Badge created in code and given the large-attribution id, placed 74dp from the left and
     * 7.5dp from the top of the inflated layout.
     */
    public TextView ad_attribution;
    public NativeAdLayout frameLayout;
    public MediaView iconView;
    public TextView headlineView;
    public TextView bodyView;
    /**
     * Holds the call-to-action text on a green pill.
     */
    public TextView attributionViewSmall;
    public AdOptionsView adOptionsView;

    @SuppressLint("ClickableViewAccessibility")
    public FacebookDialogNativeCell(@NonNull Context context) {
        super(context);
        // Drawing is enabled so that onDraw paints the bottom divider.
        setWillNotDraw(false);
        setFocusable(true);
        setHapticFeedbackEnabled(true);

        // Inflate the ad layout
        frameLayout = (NativeAdLayout) LayoutInflater.from(context).inflate(R.layout.faceboook_native_add_layout, null);

        attributionViewSmall = frameLayout.findViewById(R.id.tv_list_tile_native_ad_attribution_small);
        iconView = frameLayout.findViewById(R.id.iv_list_tile_native_ad_icon);
        headlineView = frameLayout.findViewById(R.id.tv_list_tile_native_ad_headline);
        bodyView = frameLayout.findViewById(R.id.tv_list_tile_native_ad_body);
        // Inflated without a parent, then added here to fill the whole cell.
        addView(frameLayout, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, 0, 0, 0, 0));
        headlineView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        headlineView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        bodyView.setTextColor(Theme.getColor(Theme.key_dialogTextGray3));


        ad_attribution = new TextView(context);
        ad_attribution.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
        ad_attribution.setText("Ad");
        ad_attribution.setPadding(AndroidUtilities.dp(4), AndroidUtilities.dp(2), AndroidUtilities.dp(4), AndroidUtilities.dp(2));

        ad_attribution.setMaxLines(1);
        ad_attribution.setId(R.id.tv_list_tile_native_ad_attribution_large);

        ad_attribution.setTextColor(Theme.getColor(Theme.key_avatar_text));
        ad_attribution.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(4), Theme.getColor(Theme.key_avatar_backgroundArchived)));
        frameLayout.addView(ad_attribution, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, 18, Gravity.LEFT | Gravity.TOP, 74, 7.5f, 0, 0));

        // Emptied at construction; inflateAd sets the real text.
        attributionViewSmall.setText("");
        attributionViewSmall.setPadding(AndroidUtilities.dp(6), AndroidUtilities.dp(4), AndroidUtilities.dp(6), AndroidUtilities.dp(4));

        attributionViewSmall.setTextColor(Theme.getColor(Theme.key_avatar_text));
        attributionViewSmall.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(16), Theme.getColor(Theme.key_avatar_backgroundGreen)));
    }

    /**
     * Binds an ad to the cell. The ad is dereferenced at once, so it must not be null. The method
     * drops the ad's earlier view registration, moves the single options view back into the
     * layout, writes the advertiser name and social context into the headline and body, and
     * registers the layout with iconView as the media target.
     */
    public void inflateAd(final NativeBannerAd nativeAd) {
        nativeAd.unregisterView();

        // Built once against the first ad bound; later binds reuse this instance.
        if (adOptionsView == null) {
            adOptionsView = new AdOptionsView(getContext(), nativeAd, frameLayout);
        }
        // Removed from any parent first because addView throws if the view still has one.
        if (adOptionsView.getParent() != null) {
            ((ViewGroup) adOptionsView.getParent()).removeView(adOptionsView);
        }

        frameLayout.addView(adOptionsView, 0, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));

        // Create native UI using the ad metadata.
        headlineView.setText(nativeAd.getAdvertiserName());
        bodyView.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the view's space, so the row layout stays the same with
        // or without a call to action.
        attributionViewSmall.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        attributionViewSmall.setText(nativeAd.getAdCallToAction());


        // Register the native ad view and its clickable views with the native ad instance.
        List<View> clickableViews = new ArrayList<>();
        // The whole layout and the call-to-action view are both registered as click targets.
        clickableViews.add(frameLayout);
        clickableViews.add(attributionViewSmall);

        nativeAd.registerViewForInteraction(frameLayout, iconView, clickableViews);

    }

    /**
     * Call after a theme change; it refreshes the text colours set in the constructor and also
     * replaces the background with a selector drawable.
     */
    public void updateColor() {
        headlineView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        bodyView.setTextColor(Theme.getColor(Theme.key_dialogTextGray3));
        setBackground(Theme.getSelectorDrawable(true));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at 70dp; width follows the parent.
        int heightSpec = MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(70), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // The divider starts at leftBaseline dp and runs to the right edge along the bottom pixel
        // row.
        canvas.drawLine(dp(leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);

    }

}
