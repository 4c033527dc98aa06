/*
 * A fixed-height list cell that shows one advertisement, taken from a custom promo, a native ad, a
 * native banner ad or a banner view. A single container of avatar, media view, title, "Ad" tag,
 * description and button is built once. Each setter moves that container into whatever view the ad
 * needs. On attach, and on each didAddLoadded notification, the cell asks AddController for its
 * current ad and picks a setter by the returned object's type. Once setCustomAdd has set
 * currentCustom, the network setters return at once, so a promo is not replaced.
 */
package co.melritra.project.cool.advertizment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.unity3d.services.banners.BannerView;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.DownloadController;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.browser.Browser;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;

public class NativeAddCell extends FrameLayout implements NotificationCenter.NotificationCenterDelegate {

    /**
     * These four text views live inside container. The native setters hand them to the network's
     * ad view as headline, body and call-to-action views, or list them as clickable views.
     */
    public TextView titleTextView;
    public TextView adTitleTextView;
    public TextView descTextView;
    public TextView buttonTextView;
    public BackupImageView avatarImageView;
    /**
     * Occupies the same 52dp frame as avatarImageView, so each setter shows one and hides the
     * other. Only the native banner path shows it, passing it to registerViewForInteraction.
     */
    public MediaView metaMediaView;
    /**
     * Created lazily on the first native banner ad, then reused. It is detached from any old
     * parent before being added again.
     */
    public NativeAdLayout metaMativeAdLayout;
    /**
     * Created lazily on the first native ad and reused the same way as metaMativeAdLayout.
     */
    public NativeAdView nativeAdView;
    public FrameLayout container;
    /**
     * Set by setCustomAdd. While true, setMetaBannerNativeAdd, setNativeAd and setUnityBanner
     * return without changing the cell.
     */
    public boolean currentCustom;
    /**
     * Adds one pixel to the measured height and turns on the two divider lines in onDraw. Every
     * setter except setUnityBanner forces it to true.
     */
    public boolean needDivider;

    public NativeAddCell(Context context) {
        // Cells made with this constructor draw dividers.
        this(context, true);
    }

    public NativeAddCell(Context context, boolean divider) {
        super(context);

        // Listens for ad loads while attached: added here and on attach, removed on detach.
        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.didAddLoadded);

        // FrameLayout skips onDraw by default, so without this the divider lines would never
        // paint.
        setWillNotDraw(false);
        setFocusable(true);
        setHapticFeedbackEnabled(true);
        needDivider = divider;
        init(context);
    }

    /**
     * Builds the shared child views. container gets a parent in the setters: the native ones
     * wrap it in the network's ad view.
     */
    public final void init(Context context){
            container = new FrameLayout(context);

            avatarImageView = new BackupImageView(context);
            avatarImageView.setVisibility(GONE);
            // A radius of 26dp on a 52dp image makes the avatar a circle. The margins mirror for
            // RTL: 10dp leading and 16dp trailing in LTR, swapped in RTL.
            avatarImageView.getImageReceiver().setRoundRadius(AndroidUtilities.dp(26));
            container.addView(avatarImageView, LayoutHelper.createFrame(52, 52, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), LocaleController.isRTL ? 16 : 10, 10, LocaleController.isRTL ? 10 : 16, 10));

            metaMediaView = new MediaView(context);
            metaMediaView.setVisibility(GONE);
            container.addView(metaMediaView, LayoutHelper.createFrame(52, 52, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), LocaleController.isRTL ? 16 : 10, 10, LocaleController.isRTL ? 10 : 16, 10));

            titleTextView = new TextView(context);
            titleTextView.setMaxLines(1);
            titleTextView.setPadding(0,0, AndroidUtilities.dp(5), 0);
            titleTextView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
            titleTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleTextView.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
            // The title starts 105dp from the leading edge, clearing the 10dp + 52dp image and the
            // "Ad" tag placed at 80dp on the same 10dp top line.
            container.addView(titleTextView, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT, (LocaleController.isRTL ? 70 : 105), 10, LocaleController.isRTL ? 105 : 70, 0));


            adTitleTextView = new TextView(context);
            adTitleTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            adTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            adTitleTextView.setPadding(AndroidUtilities.dp(4),AndroidUtilities.dp(2),AndroidUtilities.dp(4),AndroidUtilities.dp(2));
            adTitleTextView.setTextColor(Theme.getColor(Theme.key_avatar_text));
            adTitleTextView.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(4), Theme.getColor(Theme.key_avatar_backgroundArchived)));
            adTitleTextView.setText("Ad");
            // The tag sits at 80dp leading, between the image and the title, with the same 10dp
            // top margin as the title.
            container.addView(adTitleTextView, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT, (LocaleController.isRTL ? 70 : 80), 10, LocaleController.isRTL ? 80 : 70, 0));

            descTextView = new TextView(context);
            descTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            descTextView.setMaxLines(3);
            descTextView.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT | Gravity.CENTER_VERTICAL);
            descTextView.setTextColor(Theme.getColor(Theme.key_dialogTextGray3));
            // The description starts 32dp from the top, below the single-line title, with 80dp
            // margins on both sides and up to three lines.
            container.addView(descTextView, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT, 80, 32, 80, 0));

            buttonTextView = new TextView(context);
            buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // Stays empty until a setter supplies the call-to-action text.
            buttonTextView.setText("");
            buttonTextView.setTypeface(Typeface.DEFAULT_BOLD);
            buttonTextView.setPadding(AndroidUtilities.dp(6),AndroidUtilities.dp(2),AndroidUtilities.dp(6),AndroidUtilities.dp(4));
            buttonTextView.setTextColor(Theme.getColor(Theme.key_avatar_text));
            buttonTextView.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(16), Theme.getColor(Theme.key_avatar_backgroundGreen)));
            // The button is pinned to the bottom trailing corner: 14dp in from the side and 8dp up
            // from the bottom, mirrored in RTL.
            container.addView(buttonTextView, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT), LocaleController.isRTL ? 14 : 0, 0, LocaleController.isRTL ? 0 : 14, 8));

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width passes through unchanged, but the height is forced to exactly 84dp plus one
        // pixel when a divider is drawn. For example, at density 2 that is 168 + 1 = 169 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(84) + (needDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (needDivider) {
            // The top line runs at y 0 and the bottom line at height - 1. Each is inset by
            // leftBaseline dp on the leading side: from dp(leftBaseline) to the full width in LTR,
            // or from 0 to width - dp(leftBaseline) in RTL.
            canvas.drawLine(LocaleController.isRTL ? 0 : AndroidUtilities.dp(AndroidUtilities.leftBaseline), 0, getMeasuredWidth() - (LocaleController.isRTL ? AndroidUtilities.dp(AndroidUtilities.leftBaseline) : 0), 1, Theme.dividerPaint);
            canvas.drawLine(LocaleController.isRTL ? 0 : AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth() - (LocaleController.isRTL ? AndroidUtilities.dp(AndroidUtilities.leftBaseline) : 0), getMeasuredHeight() - 1, Theme.dividerPaint);
        }
    }

    /**
     * Re-reads theme colors for the title, the description, the "Ad" tag background and the cell
     * background. Nothing in this class calls it.
     */
    public void updateColor() {
        titleTextView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        descTextView.setTextColor(Theme.getColor(Theme.key_dialogTextGray3));
        adTitleTextView.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(4), Theme.getColor(Theme.key_avatar_backgroundArchived)));
        setBackgroundColor(Theme.getColor(Theme.key_dialogBackground));
    }

    /**
     * A null promo leaves the cell untouched. Otherwise it shows the promo's name, description and
     * button, and the whole container opens promo.link when tapped.
     */
    public void setCustomAdd(CustomAddManager.CustomPromo promo){
        if(promo == null){
            return;
        }
        MessageObject messageObject = promo.messageObject;
        currentCustom = true;
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(promo.name);
        descTextView.setVisibility(View.VISIBLE);
        descTextView.setText(promo.desc);
        buttonTextView.setVisibility(View.VISIBLE);
        buttonTextView.setText(promo.button);
        // A view may have only one parent, so the container is pulled out of any network ad view
        // it sits in before being added directly to the cell.
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        addView(container, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Browser.openUrl(getContext(), promo.link);
            }
        });

        // An image is shown only when the promo message holds a photo with at least one size.
        // Otherwise the avatar keeps its prior visibility, GONE after init.
        if (messageObject.messageOwner.media instanceof TLRPC.TL_messageMediaPhoto && messageObject.messageOwner.media.photo != null && !messageObject.photoThumbs.isEmpty()) {
            // Picks the size closest to 50 px as a small preview and the one closest to 320 px as
            // the full image; both may resolve to the same object.
            TLRPC.PhotoSize thumb = FileLoader.getClosestPhotoSizeWithSize(messageObject.photoThumbs, 50);
            TLRPC.PhotoSize photoSize = FileLoader.getClosestPhotoSizeWithSize(messageObject.photoThumbs, 320, false, thumb, false);
            avatarImageView.setVisibility(View.VISIBLE);

            // The full image is requested only when the media is already present or the selected
            // account's download rules allow it. Otherwise only a small preview with a placeholder
            // is set.
            if (messageObject.mediaExists || DownloadController.getInstance(UserConfig.selectedAccount).canDownloadMedia(messageObject)) {
                // When both lookups returned the same size, the preview is dropped so the same
                // photo is not requested twice.
                if (photoSize == thumb) {
                    thumb = null;
                }
                if (messageObject.strippedThumb != null) {
                    // The stripped thumbnail serves as the placeholder. The final argument is 2
                    // instead of 1 when shouldEncryptPhotoOrVideo is true.
                    avatarImageView.getImageReceiver().setImage(ImageLocation.getForObject(photoSize, messageObject.photoThumbsObject), "100_100", null, null, messageObject.strippedThumb, photoSize != null ? photoSize.size : 0, null, messageObject, messageObject.shouldEncryptPhotoOrVideo() ? 2 : 1);
                } else {
                    avatarImageView.getImageReceiver().setImage(ImageLocation.getForObject(photoSize, messageObject.photoThumbsObject), "100_100", ImageLocation.getForObject(thumb, messageObject.photoThumbsObject), "b", photoSize != null ? photoSize.size : 0, null, messageObject, messageObject.shouldEncryptPhotoOrVideo() ? 2 : 1);
                }
            } else {
                if (messageObject.strippedThumb != null) {
                    avatarImageView.setImage(null, null, null, null, messageObject.strippedThumb, null, null, 0, messageObject);
                } else {
                    avatarImageView.setImage(null, null, ImageLocation.getForObject(thumb, messageObject.photoThumbsObject), "b", ApplicationLoader.applicationContext.getResources().getDrawable(R.drawable.photo_placeholder_in), null, null, 0, messageObject);
                }
            }
        }

        // This overrides the constructor's divider choice for promo cells.
        needDivider = true;
        invalidate();
    }

    public void setMetaBannerNativeAdd(NativeBannerAd nativeBannerAd){
        if(nativeBannerAd == null || currentCustom)
            return;
        // Detaches the ad from views of any earlier registration before it is registered again at
        // the end of this method.
        nativeBannerAd.unregisterView();
        if(avatarImageView != null){
            avatarImageView.setVisibility(View.GONE);
        }

        if(metaMediaView != null){
            metaMediaView.setVisibility(View.VISIBLE);
        }

        if(metaMativeAdLayout == null){
            metaMativeAdLayout = new NativeAdLayout(getContext());
        }

        if(metaMativeAdLayout.getParent() != null){
            ((ViewGroup) metaMativeAdLayout.getParent()).removeView(metaMativeAdLayout);
        }
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        // Drops what an earlier ad left in the cell: its ad view, options holder or banner.
        removeAllViews();
        int gravity = LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT;
        // Index 0 keeps the ad layout beneath the ad options holder added later, so that holder
        // draws on top.
        addView(metaMativeAdLayout, 0, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        metaMativeAdLayout.addView(container, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_VERTICAL));

        // Missing fields become INVISIBLE rather than GONE, so the other views keep their fixed
        // positions.
        if(nativeBannerAd.getAdCallToAction() ==  null){
            buttonTextView.setVisibility(View.INVISIBLE);
        }else{
            buttonTextView.setVisibility(View.VISIBLE);
            buttonTextView.setText(nativeBannerAd.getAdCallToAction());
        }
        if(nativeBannerAd.getAdHeadline() == null){
            titleTextView.setVisibility(View.INVISIBLE);
        }else{
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(nativeBannerAd.getAdHeadline());
        }


        // When the body text is absent, the advertiser name fills the description. The view is
        // hidden only when both are null.
        if(nativeBannerAd.getAdBodyText() == null){
            if(nativeBannerAd.getAdvertiserName() == null){
                descTextView.setVisibility(View.INVISIBLE);
            }else{
                descTextView.setVisibility(View.VISIBLE);
                descTextView.setText(nativeBannerAd.getAdvertiserName());
            }
        }else{
            descTextView.setVisibility(View.VISIBLE);
            descTextView.setText(nativeBannerAd.getAdBodyText());
        }

        RelativeLayout adChoicesLayout = new RelativeLayout(getContext());
        adChoicesLayout.setPadding(AndroidUtilities.dp(2), AndroidUtilities.dp(2), AndroidUtilities.dp(2), AndroidUtilities.dp(2));
        // The options holder goes in the top trailing corner, opposite the image, with a 3dp
        // inset.
        addView(adChoicesLayout, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.TOP | Gravity.LEFT : Gravity.TOP | Gravity.RIGHT), 3, 3, 3, 0));
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeBannerAd, metaMativeAdLayout);
        adChoicesLayout.removeAllViews();
        adChoicesLayout.addView(adOptionsView, 0);


        // The cell itself is clickable too, so a tap anywhere on the row counts as an ad click,
        // along with taps on the title, button and description.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleTextView);
        clickableViews.add(buttonTextView);
        clickableViews.add(descTextView);
        clickableViews.add(this);
        // The container is registered as the ad view, so it must already sit inside
        // metaMativeAdLayout, as done above.
        nativeBannerAd.registerViewForInteraction(container, metaMediaView, clickableViews);

        needDivider = true;
        invalidate();
    }

    public void setNativeAd(NativeAd nativeAd){
        if(nativeAd == null || currentCustom)
            return;
        if(nativeAdView == null){
            nativeAdView = new NativeAdView(getContext());
        }

        if(nativeAdView.getParent() != null){
            ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
        }
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        // This clears any banner view, options holder or earlier ad layout before the native ad
        // view is installed.
        removeAllViews();

        int gravity = LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT;
        addView(nativeAdView, 0, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        nativeAdView.addView(container, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_VERTICAL));

        if(avatarImageView != null){
            // Native ads use the avatar for their icon and hide the banner-ad media view.
            avatarImageView.setVisibility(View.VISIBLE);
        }

        if(metaMediaView != null){
            metaMediaView.setVisibility(View.GONE);
        }


        NativeAd.Image icon = nativeAd.getIcon();
        // A missing icon leaves whatever drawable the avatar already held.
        if (icon != null) {
            avatarImageView.setImageDrawable(icon.getDrawable());
        }

        if(nativeAd.getCallToAction() ==  null){
            buttonTextView.setVisibility(View.INVISIBLE);
        }else{
            buttonTextView.setVisibility(View.VISIBLE);
            buttonTextView.setText(nativeAd.getCallToAction());
        }
        if(nativeAd.getHeadline() == null){
            titleTextView.setVisibility(View.INVISIBLE);
        }else{
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(nativeAd.getHeadline());
        }
        // Unlike the banner path, a missing body has no fallback and simply hides the description.
        if(nativeAd.getBody() == null){
            descTextView.setVisibility(View.INVISIBLE);
        }else{
            descTextView.setVisibility(View.VISIBLE);
            descTextView.setText(nativeAd.getBody());
        }

        // setNativeAd comes last, so the ad is bound once all four asset views are assigned.
        nativeAdView.setHeadlineView(titleTextView);
        nativeAdView.setBodyView(descTextView);
        nativeAdView.setIconView(avatarImageView);
        nativeAdView.setCallToActionView(buttonTextView);
        nativeAdView.setNativeAd(nativeAd);

        needDivider = true;
        invalidate();
    }

    /**
     * Adds the banner on top of the existing children, filling the cell, without clearing them or
     * touching the divider. It is a no-op for a null banner or after a custom promo.
     */
    public void setUnityBanner(BannerView bannerView){
        if(bannerView == null || currentCustom)
            return;

        if(bannerView.getParent() != null){
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }

        // The banner is first removed from any old parent, since a view may have only one.
        addView(bannerView, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.didAddLoadded);
        // On attach, only the two native types are applied here; a BannerView result is handled
        // only by the notification path below.
        Object obj = AddController.getInstance().getNativeAdd();
        if (obj instanceof NativeAd) {
            setNativeAd((NativeAd) obj);
        } else if (obj instanceof NativeBannerAd) {
            setMetaBannerNativeAdd((NativeBannerAd) obj);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops reacting to ad loads while the cell is off screen, pairing with the registration
        // in onAttachedToWindow.
        NotificationCenter.getGlobalInstance().removeObserver(this, NotificationCenter.didAddLoadded);
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // The notification's arguments are ignored: the cell asks the controller for its current
        // ad and dispatches on the returned type.
        if (id == NotificationCenter.didAddLoadded) {
            Object obj = AddController.getInstance().getNativeAdd();
           if (obj instanceof NativeAd) {
                setNativeAd((NativeAd) obj);
            } else if (obj instanceof NativeBannerAd) {
                setMetaBannerNativeAdd((NativeBannerAd) obj);
            }else if (obj instanceof BannerView) {
               setUnityBanner((BannerView) obj);
           }
        }
    }
}
