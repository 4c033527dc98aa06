/*
 * Exercises the native ad views for each network: NativeAddCell as a list row, the chat bubble
 * layout, the chat panel, the dialog cell and the catalog cell. start picks the network through
 * ad_type and initOther, and loaded ads reach on-screen cells through the didAddLoadded
 * notification. Assertions compare the visible texts of a view tree in order, which pins both the
 * bound fields and where they sit in the layout. Switching networks on a cell that is already
 * showing an ad checks that the old network's views are removed.
 */
package co.melritra.project.cool.advertizment;

import static co.melritra.project.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import co.melritra.project.Screens;
import co.melritra.project.cool.CloneManager;
import co.melritra.project.cool.advertizment.admob.AdmobController;
import co.melritra.project.cool.advertizment.meta.CatalogMetaCell;
import co.melritra.project.cool.advertizment.meta.FacebookDialogNativeCell;
import co.melritra.project.cool.advertizment.meta.MetaAdController;

import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.unity3d.services.banners.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.Components.SizeNotifierFrameLayout;

/** The native ad cells with the shipped config's unit ids and the SDK stand-ins' placeholder ads. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdCellsTest {
    private CloneManager manager;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        manager = Screens.freshConfig();
        // The activity is fully set up so that setContentView attaches views to a real window and
        // attach callbacks run.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void start(String adType) {
        manager.currentAppData.ad_type = adType;
        manager.initOther();
        idle();
    }

    /** Runs the main looper past the controllers' 200 ms delay before didAddLoadded. */
    private static void idle() {
        Screens.idle(300);
    }

    /** A cell on screen (once detached, as a list recycles it) asks for an ad and binds it when didAddLoadded comes. */
    private NativeAddCell cellOnScreen() {
        // The three setContentView calls give the cell two attach events with a detach between
        // them. idle then lets the delayed notification bind the ad.
        NativeAddCell cell = new NativeAddCell(activity);
        activity.setContentView(cell);
        activity.setContentView(new View(activity));
        activity.setContentView(cell);
        idle();
        return cell;
    }

    @Test
    public void admobCellAsksForTheAdAndShowsItWhenLoaded() {
        start("admob");
        NativeAddCell cell = cellOnScreen();
        assertEquals("[Ad admob-native, Ad, Placeholder ad, Open]", texts(cell).toString());
        // The admob ad view wraps the container, so the container's parent is nativeAdView rather
        // than the cell itself.
        assertSame(cell.nativeAdView, cell.container.getParent());
    }

    @Test
    public void metaCellShowsTheBannerAdInItsLayout() {
        start("meta");
        NativeAddCell cell = cellOnScreen();
        // The message argument prints the full text list if the check fails.
        assertTrue(texts(cell).toString(), texts(cell).containsAll(java.util.List.of("Ad meta-native-banner", "Placeholder ad", "Open", "AdChoices")));
        assertSame(cell.metaMativeAdLayout, cell.container.getParent());
        // For a meta ad the media view is shown.
        assertEquals(View.VISIBLE, cell.metaMediaView.getVisibility());
        activity.setContentView(new View(activity));
        activity.setContentView(cell); // bound again on attach: still one options mark
        // Exactly one "AdChoices" text proves that binding again on attach does not add a second
        // options view.
        assertEquals(1, java.util.Collections.frequency(texts(cell), "AdChoices"));

        // the network changes to admob: the meta layout and its options mark leave the cell
        start("admob");
        // Requests the admob ad; the cell already on screen receives it through the notification
        // and rebinds.
        AdmobController.getInstance().getAdmobNativeAdd();
        idle();
        assertEquals("[Ad admob-native, Ad, Placeholder ad, Open]", texts(cell).toString());
        // A single child left means the meta layout was removed, not merely hidden beside the
        // admob view.
        assertEquals(1, cell.getChildCount());
    }

    @Test
    public void unityBannerIsBoundAsTheCatalogBindsIt() {
        start("unity");
        NativeAddCell cell = cellOnScreen();
        // The cell's own request passes no activity, and for unity that yields no banner, so the
        // cell has no text.
        assertTrue(texts(cell).isEmpty()); // asked without an activity: no banner
        // The first call with the activity starts the load. After idle, the second call returns
        // the loaded BannerView, which is bound directly.
        AddController.getInstance().getNativeAdd(activity);
        idle();
        cell.setUnityBanner((BannerView) AddController.getInstance().getNativeAdd(activity));
        assertEquals("[Ad unity-banner]", texts(cell).toString());
    }

    @Test
    public void otherPlacementsShowTheAd() {
        start("admob");
        // Each network's ad is loaded once and kept in a local, so the same two ads can be bound
        // into several layouts below. Switching to meta with start does not drop the admob
        // instance held in the local.
        AdmobController.getInstance().getAdmobNativeAdd();
        idle();
        NativeAd admob = AdmobController.getInstance().admobNativeAdd;
        start("meta");
        MetaAdController.getInstance().getNativeAdd();
        idle();
        NativeBannerAd meta = MetaAdController.getInstance().nativeBannerAd;
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(screen);

        // the chat bubble layout, created as a host creates it
        AddController.FullNativeAdmobLayout bubble = new AddController.FullNativeAdmobLayout(activity);
        bubble.setNativeAdd(admob, true);
        // The meta call made after the admob one leaves the admob content in place, as the next
        // assertion shows.
        bubble.setMetaBannerAd(meta); // one ad per layout
        screen.addView(bubble);
        assertEquals("[Ad admob-native, Placeholder ad, Open]", texts(bubble).toString());
        // The media height is derived from maxWidth at 9/16; for example, a maxWidth of 320 gives
        // 180.
        assertEquals(bubble.maxWidth * 9 / 16, bubble.mediaContentView.getLayoutParams().height); // 16:9
        AddController.FullNativeAdmobLayout metaBubble = new AddController.FullNativeAdmobLayout(activity);
        metaBubble.setMetaBannerAd(meta);
        screen.addView(metaBubble);
        assertEquals("[Ad meta-native-banner, Placeholder ad, Open, AdChoices]", texts(metaBubble).toString());

        // The panel is built with a SizeNotifierFrameLayout as its host.
        NativeChatAddView chatPanel = new NativeChatAddView(activity, new SizeNotifierFrameLayout(activity));
        chatPanel.setNativeAdd(admob);
        screen.addView(chatPanel);
        assertEquals("[Ad admob-native, Placeholder ad, Ad, Open]", texts(chatPanel).toString());
        // Binding meta into a panel that held admob replaces its content: the icon view becomes
        // visible and the image view is hidden.
        chatPanel.setFacebookNativeAdd(meta);
        assertEquals("[meta-native-banner, Ad meta-native-banner, Ad, Open]", texts(chatPanel).toString());
        assertEquals(View.VISIBLE, chatPanel.iconView.getVisibility());
        assertEquals(View.GONE, chatPanel.imageView.getVisibility());

        FacebookDialogNativeCell dialogCell = new FacebookDialogNativeCell(activity);
        dialogCell.inflateAd(meta);
        screen.addView(dialogCell);
        // Texts are listed in tree order: the options mark first, then the ad's text in two views,
        // the button, and the label last.
        assertEquals("[AdChoices, meta-native-banner, meta-native-banner, Open, Ad]", texts(dialogCell).toString());

        CatalogMetaCell catalogCell = new CatalogMetaCell(activity);
        catalogCell.setNativeAdd(meta, true);
        screen.addView(catalogCell);
        // The catalog cell ends with a "Sponsored" label after the button.
        assertEquals("[AdChoices, Ad meta-native-banner, Placeholder ad, Open, Sponsored]", texts(catalogCell).toString());
    }
}
