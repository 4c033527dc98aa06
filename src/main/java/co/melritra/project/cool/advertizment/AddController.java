/*
 * Routes every ad operation to one provider controller, chosen by comparing the configured ad_type
 * string against the names in CloneManager.AdTYPE (ADMOB, TOP_ON, UNITY, META, MONETAG). Callers
 * reach it through the lazily created getInstance singleton. FullNativeAdmobLayout shows one
 * native ad inside a chat-bubble-sized frame. It takes either the AdMob or the Meta native type,
 * and whichever setter first succeeds locks the layout. getSponsoredMessagesPlus builds
 * placeholder message objects for a channel and caches them per dialog id in sponsoredMessages. It
 * hands them out later, on the UI thread, through NotificationCenter, so its direct return value
 * on that path is null.
 */
package co.melritra.project.cool.advertizment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.LongSparseArray;

import co.melritra.project.cool.CloneManager;
import co.melritra.project.cool.advertizment.admob.AdmobController;
import co.melritra.project.cool.advertizment.meta.MetaAdController;
import co.melritra.project.cool.advertizment.monetag.MoneTagController;
import co.melritra.project.cool.advertizment.unity.UnityAddController;
import co.melritra.project.cool.net.APIClient;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;

public class AddController {
    public static volatile AddController Instance = null;

    /**
     * isTablet is tested before isSmallTablet, so a device reporting both gets 16. Any other
     * device keeps the default of 12.
     */
    public int getAddOffset() {
        int offset = 12;
        if (AndroidUtilities.isTablet()) {
            offset = 16;
        } else if (AndroidUtilities.isSmallTablet()) {
            offset = 14;
        }
        return offset;
    }

    /**
     * TOP_ON answers false explicitly. MONETAG and any unknown ad_type also end with false, so
     * only ADMOB, UNITY and META can report a ready native ad.
     */
    public boolean hasNativeAdd() {

        if (Objects.equals(CloneManager.getInstance().currentAppData.ad_type, CloneManager.AdTYPE.ADMOB.name)) {
            return AdmobController.getInstance().hasNativeAdd();
        }else if (Objects.equals(CloneManager.getInstance().currentAppData.ad_type, CloneManager.AdTYPE.TOP_ON.name)) {
            return false;
        } else if (Objects.equals(CloneManager.getInstance().currentAppData.ad_type, CloneManager.AdTYPE.UNITY.name)) {
            return UnityAddController.getInstance().hasNativeAdd();
        } else if (Objects.equals(CloneManager.getInstance().currentAppData.ad_type, CloneManager.AdTYPE.META.name)) {
            return MetaAdController.getInstance().hasNativeAdd();
        }
        return false;
    }


    /**
     * Only the META provider has a second native slot. Every other ad_type reports none.
     */
    public boolean hasNativeAdd2() {

        if (Objects.equals(CloneManager.getInstance().currentAppData.ad_type, CloneManager.AdTYPE.META.name)) {
            return MetaAdController.getInstance().hasNativeAdd2();
        }
        return false;
    }


    /**
     * A null Activity stops the call for every provider, even META and MONETAG, whose load calls
     * do not take it. TOP_ON has an empty branch, so nothing is loaded for it.
     */
    public void loadInterAdd(Activity parent) {
        if (parent == null) return;
        String type = CloneManager.getInstance().currentAppData.ad_type;
        if (Objects.equals(type, CloneManager.AdTYPE.ADMOB.name)) {
            AdmobController.getInstance().loadInterstitialAd(parent);
        }else if (Objects.equals(type, CloneManager.AdTYPE.TOP_ON.name)) {

        } else if (Objects.equals(type, CloneManager.AdTYPE.UNITY.name)) {
            UnityAddController.getInstance().loadInterstitialAd(parent);
        } else if (Objects.equals(type, CloneManager.AdTYPE.META.name)) {
            MetaAdController.getInstance().loadInterstitialAd();
        } else if (Objects.equals(type, CloneManager.AdTYPE.MONETAG.name)) {
            MoneTagController.getInstance().loadInterstitialAd();
        }

    }

    /**
     * Uses the same dispatch as loadInterAdd, and a null parent again does nothing. Loading the ad
     * first through loadInterAdd is left to the provider controller to require.
     */
    public void showInterAd(Activity parent) {
        if (parent == null) return;
        String type = CloneManager.getInstance().currentAppData.ad_type;
        if (Objects.equals(type, CloneManager.AdTYPE.ADMOB.name)) {
            AdmobController.getInstance().showInterstitialAd(parent);
        }else if (Objects.equals(type, CloneManager.AdTYPE.TOP_ON.name)) {

        } else if (Objects.equals(type, CloneManager.AdTYPE.UNITY.name)) {
            UnityAddController.getInstance().showInterstitialAd(parent);
        } else if (Objects.equals(type, CloneManager.AdTYPE.META.name)) {
            MetaAdController.getInstance().showInterstitialAd(parent);
        } else if (Objects.equals(type, CloneManager.AdTYPE.MONETAG.name)) {
            MoneTagController.getInstance().showInterstitialAd(parent);
        }
    }

    public Object getNativeAdd() {
        return getNativeAdd(null);
    }

    /**
     * The returned object's type depends on the provider, so callers must check it before use.
     * Only UNITY receives the Activity, and TOP_ON, MONETAG and unknown types return null.
     */
    public Object getNativeAdd(Activity parent) {
        String type = CloneManager.getInstance().currentAppData.ad_type;
        if (Objects.equals(type, CloneManager.AdTYPE.ADMOB.name)) {
            return AdmobController.getInstance().getAdmobNativeAdd();
        }else if (Objects.equals(type, CloneManager.AdTYPE.TOP_ON.name)) {

        } else if (Objects.equals(type, CloneManager.AdTYPE.UNITY.name)) {
           return UnityAddController.getInstance().getNativeAdd(parent);
        } else if (Objects.equals(type, CloneManager.AdTYPE.META.name)) {
            return MetaAdController.getInstance().getNativeAdd();
        }
        return null;
    }


    public Object getNativeAdd2() {
        return getNativeAdd2(null);
    }

    /**
     * Non-null only for META. The Activity argument is accepted but never passed on.
     */
    public Object getNativeAdd2(Activity parent) {
        String type = CloneManager.getInstance().currentAppData.ad_type;
        if (Objects.equals(type, CloneManager.AdTYPE.META.name)) {
            return MetaAdController.getInstance().getNativeAdd2();
        }
        return null;
    }

    /**
     * Releases only the current provider's resources. If ad_type changed after ads were loaded,
     * the earlier provider is not destroyed here.
     */
    public void destroy(){
        String type = CloneManager.getInstance().currentAppData.ad_type;
        if (Objects.equals(type, CloneManager.AdTYPE.ADMOB.name)) {
            AdmobController.getInstance().destroy();
        }else if (Objects.equals(type, CloneManager.AdTYPE.TOP_ON.name)) {

        } else if (Objects.equals(type, CloneManager.AdTYPE.UNITY.name)) {
            UnityAddController.getInstance().destroy();
        } else if (Objects.equals(type, CloneManager.AdTYPE.META.name)) {
            MetaAdController.getInstance().destroy();
        } else if (Objects.equals(type, CloneManager.AdTYPE.MONETAG.name)) {
            MoneTagController.getInstance().destroy();
        }
    }


    /**
     * Double-checked locking: the volatile field is read once into a local, then checked again
     * under the class lock. This way, concurrent first calls create only a single instance.
     */
    public static AddController getInstance() {
        AddController localInstance = Instance;
        if (localInstance == null) {
            synchronized (AddController.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new AddController();
                }
            }
        }
        return localInstance;
    }

    /**
     * Cache of sponsored-message info keyed by dialog id. It is filled and read by
     * getSponsoredMessagesPlus.
     */
    public LongSparseArray<MessagesController.SponsoredMessagesInfo> sponsoredMessages = new LongSparseArray<>();


    /**
     * The shared addContentLayout (headline, two media views, body, button) is moved into
     * whichever SDK wrapper view the chosen ad needs. Only one of the two media views is made
     * visible.
     */
    public static class FullNativeAdmobLayout extends FrameLayout {

        /**
         * One-shot flag: once either setter binds an ad, both setters return at once for the life
         * of this view.
         */
        public boolean set;
        public int maxWidth;
        public TextView headLineTextView;
        public TextView bodyView;
        public NativeAdView admobNativeAdView;
        public BackupImageView mediaContentView;
        public LinearLayout addContentLayout;
        public TextView addButton;


        public ShapeDrawable roundedRectDrawable;

        public NativeBannerAd ad;

        public MediaView metaMediaView;

        public NativeAdLayout metaMativeAdLayout;


        /**
         * Binds a loaded Meta banner ad. Null or unloaded ads are ignored without setting the
         * flag.
         */
        public void setMetaBannerAd(NativeBannerAd ad) {
            if (set) return;
            if (ad != null && this.ad == ad) {
                return;
            }

            if (ad == null || !ad.isAdLoaded()) {
                return;
            }
            set = true;
            // Any earlier interaction registration is cleared before registerViewForInteraction is
            // called again below.
            ad.unregisterView();

            if (mediaContentView != null) {
                mediaContentView.setVisibility(GONE);
            }
            if (metaMediaView != null) {
                metaMediaView.setVisibility(VISIBLE);
            }

            if (metaMativeAdLayout == null) {
                metaMativeAdLayout = new NativeAdLayout(getContext());
            }

            // A view can have only one parent, so the wrapper and the content layout are detached
            // before being re-added. Otherwise addView would throw.
            if (metaMativeAdLayout.getParent() != null) {
                ((ViewGroup) metaMativeAdLayout.getParent()).removeView(metaMativeAdLayout);
            }

            if (addContentLayout.getParent() != null) {
                ((ViewGroup) addContentLayout.getParent()).removeView(addContentLayout);
            }
            // The wrapper is inserted at index 0 so the ad-choices overlay added later stacks
            // above it.
            addView(metaMativeAdLayout, 0, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
            metaMativeAdLayout.addView(addContentLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, LocaleController.isRTL ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL, 16, 0, 0, 0));



            // A zero aspect ratio is treated as square to avoid division by zero. Height is
            // maxWidth/aspect, capped at 1.5×maxWidth. For example, with maxWidth 864, aspect 1.91
            // gives 452, while aspect 0.5 gives 1728, capped to 1296.
            float aspect = ad.getAspectRatio();
            if (aspect == 0) {
                aspect = 1;
            }
            int h = (int) (maxWidth / aspect);
            h = (int) Math.min(h, maxWidth * 1.5);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) metaMediaView.getLayoutParams();
            params1.width = maxWidth - AndroidUtilities.dp(26);
            params1.height = h;
            params1.topMargin = 0;


            metaMediaView.setLayoutParams(params1);


            // The Meta body is 38 dp narrower than maxWidth, while the AdMob path uses 28 dp. The
            // button is 42 dp narrower in both paths.
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) bodyView.getLayoutParams();
            params2.width = maxWidth - AndroidUtilities.dp(38);
            bodyView.setLayoutParams(params2);

            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) addButton.getLayoutParams();
            params3.width = maxWidth - AndroidUtilities.dp(42);
            addButton.setLayoutParams(params3);


            RelativeLayout adChoicesLayout = new RelativeLayout(getContext());

            {
                adChoicesLayout.setPadding(AndroidUtilities.dp(2), AndroidUtilities.dp(2), AndroidUtilities.dp(2), AndroidUtilities.dp(2));
            }

            addView(adChoicesLayout, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT, 18.0f, 8.0f, 0, 0));

            // The options view is tied to this ad and its NativeAdLayout. It sits in a padded
            // container pinned to the top-left corner, 18 dp by 8 dp in.
            AdOptionsView adOptionsView = new AdOptionsView(getContext(), ad, metaMativeAdLayout);
            adChoicesLayout.removeAllViews();
            adChoicesLayout.addView(adOptionsView, 0);


            headLineTextView.setText(ad.getAdHeadline());
            bodyView.setText(ad.getAdBodyText());
            // INVISIBLE, not GONE, so a missing body still reserves its space in the column.
            bodyView.setVisibility(ad.getAdBodyText() == null ? View.INVISIBLE : View.VISIBLE);
            addButton.setText(ad.getAdCallToAction());


            // Headline, body, button and the whole content layout all register as clicks on the
            // ad. addContentLayout is also passed as the ad view and metaMediaView as the media
            // view.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(bodyView);
            clickableViews.add(headLineTextView);
            clickableViews.add(addButton);
            clickableViews.add(addContentLayout);
            ad.registerViewForInteraction(addContentLayout, metaMediaView, clickableViews);
            invalidate();
        }

        /**
         * Needs the ad to have media content, otherwise it returns without setting the flag so a
         * later call can retry. The draw argument is not read.
         */
        public void setNativeAdd(NativeAd nativeAdd, boolean draw) {
            if (set) return;
            if (nativeAdd == null) {
                return;
            }

            MediaContent content = nativeAdd.getMediaContent();
            if (content == null) {
                return;
            }

            set = true;

            // The AdMob path shows the BackupImageView and hides the Meta MediaView, which is the
            // reverse of setMetaBannerAd.
            if (mediaContentView != null) {
                mediaContentView.setVisibility(VISIBLE);
            }
            if (metaMediaView != null) {
                metaMediaView.setVisibility(GONE);
            }

            if (admobNativeAdView == null) {
                admobNativeAdView = new NativeAdView(getContext());
            }

            if (admobNativeAdView.getParent() != null) {
                ((ViewGroup) admobNativeAdView.getParent()).removeView(admobNativeAdView);
            }

            if (addContentLayout.getParent() != null) {
                ((ViewGroup) addContentLayout.getParent()).removeView(addContentLayout);
            }


            addView(admobNativeAdView, 0, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
            admobNativeAdView.addView(addContentLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, LocaleController.isRTL ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL, 16, 0, 0, 0));

            // Uses the same sizing rule as the Meta path: zero becomes 1, and the height is capped
            // at 1.5×maxWidth.
            float aspect = content.getAspectRatio();
            if (aspect == 0) {
                aspect = 1;
            }
            int h = (int) (maxWidth / aspect);
            h = (int) Math.min(h, maxWidth * 1.5);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mediaContentView.getLayoutParams();
            params1.width = maxWidth - AndroidUtilities.dp(26);
            params1.height = h;

            mediaContentView.setLayoutParams(params1);


            headLineTextView.setText(nativeAdd.getHeadline());

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) bodyView.getLayoutParams();
            params2.width = maxWidth - AndroidUtilities.dp(28);
            bodyView.setLayoutParams(params2);

            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) addButton.getLayoutParams();
            params3.width = maxWidth - AndroidUtilities.dp(42);
            addButton.setLayoutParams(params3);


            bodyView.setText(nativeAdd.getBody());

            mediaContentView.setImageDrawable(content.getMainImage());
            addButton.setText(nativeAdd.getCallToAction());


            // The asset views are assigned before setNativeAd, so the ad is registered against
            // views that already show its headline, body, image and call to action.
            admobNativeAdView.setHeadlineView(headLineTextView);
            admobNativeAdView.setBodyView(bodyView);
            admobNativeAdView.setImageView(mediaContentView);
            admobNativeAdView.setCallToActionView(addButton);
            admobNativeAdView.setNativeAd(nativeAdd);

            invalidate();
        }


        /**
         * Paints the message bubble first, then a rounded shape 8 px outside the button on every
         * side. Either one is skipped when null.
         */
        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (drawable != null) {
                // The bubble starts 6 dp in from the left and 2 dp down, and spans to maxWidth and
                // the full current height.
                drawable.setBounds(AndroidUtilities.dp(6), AndroidUtilities.dp(2), maxWidth, getHeight() - AndroidUtilities.dp(0));
                drawable.draw(canvas);
            }

            if (roundedRectDrawable != null) {
                roundedRectDrawable.setBounds(addButton.getLeft() - 8, addButton.getTop() - 8, addButton.getRight() + 8, addButton.getBottom() + 8);
                roundedRectDrawable.draw(canvas);
            }
        }

        /**
         * Bubble background set from outside. While null, no bubble is drawn.
         */
        public Theme.MessageDrawable drawable;

        public FullNativeAdmobLayout(Context context) {
            super(context);
            // A bubble as wide as a chat message: 80% of the shorter screen side.
            maxWidth = (int) (Math.min(AndroidUtilities.displaySize.x, AndroidUtilities.displaySize.y) * 0.8f);

            // The content column is built once here and reused by both setters. Child order, top
            // to bottom, is headline, AdMob image, Meta media, body, button.
            addContentLayout = new LinearLayout(context);
            addContentLayout.setOrientation(LinearLayout.VERTICAL);

            headLineTextView = new TextView(context);
            addContentLayout.addView(headLineTextView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT));
            mediaContentView = new BackupImageView(context);
            addContentLayout.addView(mediaContentView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT));
            metaMediaView = new MediaView(context);
            addContentLayout.addView(metaMediaView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT));
            bodyView = new TextView(context);
            addContentLayout.addView(bodyView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT));
            addButton = new TextView(context);
            addContentLayout.addView(addButton, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT));
        }
    }

    /**
     * Returns a cached entry while it is loading or less than 5 minutes (300000 ms) old.
     * Otherwise, for a channel with ad options configured, it stores a loading placeholder, builds
     * chat_ad_count fake messages and returns null. The filled entry arrives later through
     * didLoadSponsoredMessagesPlus.
     */
    public MessagesController.SponsoredMessagesInfo getSponsoredMessagesPlus (long did, int accountNum){
        MessagesController.SponsoredMessagesInfo obj = sponsoredMessages.get(did);
        // Math.abs makes the age check symmetric. A placeholder still marked loading is returned
        // whatever its loadTime, so calls made before the UI-thread fill do not start a second
        // build.
        if (obj != null && (obj.loading || Math.abs(SystemClock.elapsedRealtime() - obj.loadTime) <= 5 * 60 * 1000)) {
            return obj;
        }

        MessagesController messagesController = MessagesController.getInstance(accountNum);

        // Dialog ids of chats are negative, so the chat id is -did. For example, did -123 looks up
        // chat 123. Anything that is not a channel gets null and nothing is cached.
        TLRPC.Chat chat = messagesController.getChat(-did);
        if (!ChatObject.isChannel(chat)) {
            return null;
        }

        APIClient.GetConfig.Response.AddOpt add_opt = CloneManager.getInstance().currentAppData.add_opt;
        if (add_opt == null) {
            return null;
        }


        // The placeholder is stored before any messages exist, which is what makes the loading
        // check above apply to later calls.
        MessagesController.SponsoredMessagesInfo finalObj = new MessagesController.SponsoredMessagesInfo();
        finalObj.loading = true;
        sponsoredMessages.put(did, finalObj);

        final int posts_between = add_opt.chat_ad_count_space;
        final int count = add_opt.chat_ad_count;


        // With a count of zero, no messages are built, the placeholder is dropped and the caller
        // gets null.
        if (count == 0) {
            sponsoredMessages.remove(did);
            return null;
        }




        // Each entry starts as an empty-text sponsored message with a fresh 10-byte random id,
        // which later becomes the MessageObject's sponsoredId.
        TLRPC.TL_messages_sponsoredMessages res = new TLRPC.TL_messages_sponsoredMessages();
        res.messages = new ArrayList<>();

        for (int a = 0; a < count; a++) {
            TLRPC.TL_sponsoredMessage message = new TLRPC.TL_sponsoredMessage();
            message.message = "";
            message.random_id = new byte[10];
            new Random().nextBytes(message.random_id);
            res.messages.add(message);
        }

        ArrayList<MessageObject> messages = new ArrayList<>();
        // Local ids count down from -10000000, so three ads get -10000000, -10000001 and
        // -10000002. These values fall outside the range of the positive ids that real messages
        // use.
        int id = -10000000;
        for (int a = 0, N = res.messages.size(); a < N; a++) {
            TLRPC.TL_sponsoredMessage sponsoredMessage = res.messages.get(a);
            TLRPC.Message message = new TLRPC.TL_message();
            message.message = sponsoredMessage.message;
            // Entities are copied, and their flag set, only when the list is non-empty.
            if (!sponsoredMessage.entities.isEmpty()) {
                message.entities = sponsoredMessage.entities;
                message.flags |= TLRPC.MESSAGE_FLAG_HAS_ENTITIES;
            }
            message.peer_id = messagesController.getPeer(did);
            message.from_id = sponsoredMessage.from_id;
            message.flags |= TLRPC.MESSAGE_FLAG_HAS_FROM_ID;
            // Dated with the account's current server time, so the entries sort as the newest
            // messages.
            message.date = ConnectionsManager.getInstance(accountNum).getCurrentTime();
            message.id = id--;
            MessageObject messageObject = new MessageObject(accountNum, message, new HashMap<>(), new HashMap<>(), true, true);
            messageObject.sponsoredId = sponsoredMessage.random_id;
            // isNativeAdd and contentType -100 mark these objects for the ad-specific path. The
            // remaining sponsored fields are copied from the freshly built TL_sponsoredMessage.
            messageObject.isNativeAdd = true;
            messageObject.botStartParam = sponsoredMessage.start_param;
            messageObject.sponsoredChannelPost = sponsoredMessage.channel_post;
            messageObject.sponsoredChatInvite = sponsoredMessage.chat_invite;
            messageObject.sponsoredChatInviteHash = sponsoredMessage.chat_invite_hash;
            messageObject.sponsoredRecommended = sponsoredMessage.recommended;
            messageObject.sponsoredShowPeerPhoto = sponsoredMessage.show_peer_photo;
            messageObject.contentType = -100;
            messages.add(messageObject);
        }

        // loading, loadTime, messages and posts_between are filled in on the UI thread, just before
        // observers are notified with the did and the list.
        AndroidUtilities.runOnUIThread(() -> {
            finalObj.loading = false;
            finalObj.loadTime = SystemClock.elapsedRealtime();
            finalObj.messages = messages;
            finalObj.posts_between = posts_between;
            NotificationCenter.getInstance(accountNum).postNotificationName(NotificationCenter.didLoadSponsoredMessagesPlus, did, messages);
        });

        // The building path always returns null here. Once the UI-thread block has run, calls
        // within the next 5 minutes return the filled entry from the cache.
        return null;
    }
}
