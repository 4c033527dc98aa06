/*
 * Builds a compact ad strip for a chat header that can show an ad from one of three SDKs: a Google
 * native ad, a Facebook native banner, or a Unity banner view. The constructor places the
 * headline, body, an "Ad" badge, a call-to-action button and two 35dp icon slots inside a
 * NativeAdView, and puts a thin vertical line on the outer frame. The native setters fill the
 * shared child views and pick which icon slot is visible, so only one of the image and media icons
 * shows at a time. The Unity setter instead lays the banner view over everything as a full-size
 * child.
 */
package co.melritra.project.cool.advertizment;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.unity3d.services.banners.BannerView;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BlurredFrameLayout;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.PinnedLineView;
import org.telegram.ui.Components.SizeNotifierFrameLayout;

public class NativeChatAddView extends BlurredFrameLayout {
    /**
     * Container the Google SDK uses to track clicks and impressions; every text and icon child
     * except the pinned line is added inside it rather than to this frame.
     */
    public NativeAdView nativeAdView;
    public TextView nameTextView;
    public TextView messageTextView;
    public PinnedLineView pinnedLineView;
    /**
     * Icon slot for Google ads; iconView sits in the same 35dp spot, and the setters swap their
     * visibility.
     */
    public ImageView imageView;
    public TextView ad_attribution;
    public PinnedMessageButton pinnedMessageButton;
    /**
     * Icon slot for Facebook ads, hidden until setFacebookNativeAdd runs, because that SDK renders
     * its icon into its own MediaView.
     */
    public MediaView iconView;

    public NativeChatAddView(Context context, SizeNotifierFrameLayout sizeNotifierFrameLayout) {
        super(context, sizeNotifierFrameLayout);

        nativeAdView = new NativeAdView(context);
        addView(nativeAdView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        nameTextView = new TextView(context);
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nameTextView.setMaxLines(1);
        nameTextView.setId(R.id.tv_list_tile_native_ad_headline);
        nameTextView.setTextColor(Theme.getColor(Theme.key_chat_topPanelTitle));
        nameTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        // The headline starts 82dp from the left, past the "Ad" badge at 58dp, and keeps a 44dp
        // right margin toward the call-to-action button.
        nativeAdView.addView(nameTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 18, Gravity.LEFT | Gravity.TOP, 82, 7.5f, 44, 0));

        messageTextView = new TextView(context);
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        messageTextView.setMaxLines(2);
        messageTextView.setId(R.id.tv_list_tile_native_ad_body);
        messageTextView.setTextColor(Theme.getColor(Theme.key_chat_topPanelMessage));
        // The body starts at 58dp, right of the icon that ends at 14 + 35 = 49dp, and sits 25.3dp
        // down so it falls below the 18dp-high top row that begins at 7.5dp.
        nativeAdView.addView(messageTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 58, 25.3f, 72, 0));

        ad_attribution = new TextView(context);
        ad_attribution.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        ad_attribution.setText("Ad");
        ad_attribution.setPadding(dp(4), dp(2), dp(4), dp(2));
        ad_attribution.setMaxLines(1);
        ad_attribution.setId(R.id.tv_list_tile_native_ad_attribution_large);
        ad_attribution.setTextColor(Theme.getColor(Theme.key_avatar_text));
        // A 4dp rounded, theme-tinted background makes the badge read as a small pill beside the
        // headline.
        ad_attribution.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(4), Theme.getColor(Theme.key_avatar_backgroundArchived)));
        nativeAdView.addView(ad_attribution, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, 18, Gravity.LEFT | Gravity.TOP, 58, 7.5f, 0, 0));

        pinnedMessageButton = new PinnedMessageButton(context);
        // The button is pinned top right, 10dp down and 8dp in from the edge;
        // PinnedMessageButton.onMeasure caps its width.
        nativeAdView.addView(pinnedMessageButton, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, 28, Gravity.RIGHT | Gravity.TOP, 0, 10, 8, 0));

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setId(R.id.iv_list_tile_native_ad_icon);
        nativeAdView.addView(imageView, LayoutHelper.createFrame(35, 35, Gravity.CENTER_VERTICAL, 14, 0, 0, 0));

        iconView = new MediaView(context);
        iconView.setVisibility(View.GONE);
        nativeAdView.addView(iconView, LayoutHelper.createFrame(35, 35, Gravity.CENTER_VERTICAL, 14, 0, 0, 0));

        pinnedLineView = new PinnedLineView(context, null);
        pinnedLineView.set(0, 1, false);
        // The 2dp line is added to the outer frame, not to nativeAdView, 8dp from the left so it
        // sits before the 14dp-offset icon.
        addView(pinnedLineView, LayoutHelper.createFrame(2, 50, Gravity.LEFT | Gravity.TOP, 8, 4, 0, 12));
    }

    /**
     * Switches to the media icon slot, shows the call to action on the button or "Ad" when there
     * is none, puts the social context in the top line and the headline in the body line, then
     * registers this view, the media icon and the listed children as clickable with the SDK. A
     * null ad leaves the view unchanged.
     */
    public void setFacebookNativeAdd(NativeBannerAd nativeAd) {
        if (nativeAd == null) return;
        imageView.setVisibility(View.GONE);
        if (nativeAd.getAdCallToAction() != null)
            pinnedMessageButton.setText(nativeAd.getAdCallToAction());
        else
            pinnedMessageButton.setText("Ad");

        iconView.setVisibility(View.VISIBLE);
        nameTextView.setText(nativeAd.getAdSocialContext());
        messageTextView.setText(nativeAd.getAdHeadline());
        // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift.
        messageTextView.setVisibility(nativeAd.getAdBodyText() == null ? INVISIBLE : VISIBLE);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(this);
        clickableViews.add(pinnedMessageButton);
        clickableViews.add(messageTextView);
        clickableViews.add(iconView);
        clickableViews.add(nameTextView);
        nativeAd.registerViewForInteraction(this, iconView, clickableViews);
    }

    /**
     * Detaches the banner from any earlier parent first, since a View can have only one parent and
     * addView would throw otherwise; the banner is then added full size on top of the existing
     * children.
     */
    public void setUnityBanner(BannerView banner) {
        if (banner == null) return;
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        addView(banner, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
    }


    /**
     * Switches to the image icon slot, copies the icon, headline, body and call-to-action text
     * into the shared views, then registers those views with nativeAdView and hands it the ad
     * last. A null ad leaves the view unchanged.
     */
    public void setNativeAdd(NativeAd nativeAd) {
        if (nativeAd == null) return;

        iconView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        NativeAd.Image logoImage = nativeAd.getIcon();
        // With no icon in the ad, the image view keeps whatever drawable it showed before.
        if (logoImage != null)
            imageView.setImageDrawable(logoImage.getDrawable());

        if (nativeAd.getCallToAction() != null) {
            pinnedMessageButton.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(pinnedLineView);
        } else
            pinnedMessageButton.setText("Ad");


        nameTextView.setText(nativeAd.getHeadline());
        messageTextView.setText(nativeAd.getBody());
        messageTextView.setVisibility(nativeAd.getBody() == null ? INVISIBLE : VISIBLE);

        nativeAdView.setIconView(imageView);
        nativeAdView.setBodyView(messageTextView);
        nativeAdView.setHeadlineView(nameTextView);
        nativeAdView.setCallToActionView(imageView);
        // The ad is bound only after the asset views are registered, so the SDK sees all of them
        // when it attaches the ad.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * A rounded, single-line call-to-action label in the theme's button colors; long text is cut
     * off with an ellipsis.
     */
    public class PinnedMessageButton extends TextView {

        public PinnedMessageButton(Context context) {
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
            setPadding(dp(14), 0, dp(14), 0);
        }

        // Caps the button width at 45% of the screen width
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // On a 1080px-wide screen the cap is 486px: a parent offering 600px measures the
            // button AT_MOST 486, while one offering 300px gives 300.
            int width = Math.min(MeasureSpec.getSize(widthMeasureSpec), (int) (AndroidUtilities.displaySize.x * 0.45f));
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
        }
    }
}
