/*
 * Lays out three sample tabs in a row and restyles them from ProjectStorage each time an update
 * method is called. NAMES, ICONS and SAMPLE_COUNTS line up by tab position. Titles and icons are
 * rebuilt from the stored title mode and counter flag. updateAllChatsTabName hides or shows the
 * first tab and then reapplies the style, because the highlighted tab is whichever of the first
 * two tabs is visible.
 */
package co.melritra.project.settings.cells;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.melritra.project.ProjectStorage;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * Preview of the folder tabs as the stored settings draw them: title mode (0 text with icons, 1 text
 * only, 2 icons only), style of the selected tab (0..4), unread counters, and the "All chats" tab.
 */
public class FoldersPreviewCell extends LinearLayout {

    private static final int[] NAMES = {R.string.FilterAllChats, R.string.FilterPersonal, R.string.FilterGroups};
    private static final int[] ICONS = {R.drawable.list_broadcast, R.drawable.list_bot, R.drawable.list_group};
    /**
     * Numbers appended to the titles when the counter setting is on, one per tab.
     */
    private static final int[] SAMPLE_COUNTS = {12, 3, 5};
    /** Per style: Default, Rounded, Text only, Chips, Pills. */
    private static final int[] STYLE_RADIUS = {0, 8, 0, 16, 16};

    /**
     * Sized from NAMES, so every per-tab array is read with the same index.
     */
    private final TextView[] tabs = new TextView[NAMES.length];

    public FoldersPreviewCell(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(12), AndroidUtilities.dp(12), AndroidUtilities.dp(12));
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        for (int a = 0; a < tabs.length; a++) {
            tabs[a] = new TextView(context);
            tabs[a].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tabs[a].setGravity(Gravity.CENTER_VERTICAL);
            tabs[a].setCompoundDrawablePadding(AndroidUtilities.dp(6));
            tabs[a].setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(6), AndroidUtilities.dp(12), AndroidUtilities.dp(6));
            addView(tabs[a], LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_VERTICAL, 0, 0, 6, 0));
        }
        // All three are applied here so the first frame already matches storage;
        // updateAllChatsTabName comes last because it also applies the tab style.
        updateTabIcons(false);
        updateTabTitle(false);
        updateAllChatsTabName(false);
    }

    public void updateTabIcons(boolean animate) {
        for (int a = 0; a < tabs.length; a++) {
            // Mode 1 (text only) clears the left drawable; modes 0 and 2 show the icon.
            tabs[a].setCompoundDrawablesWithIntrinsicBounds(ProjectStorage.tabIcons() == 1 ? 0 : ICONS[a], 0, 0, 0);
        }
    }

    public void updateTabTitle(boolean animate) {
        for (int a = 0; a < tabs.length; a++) {
            // Mode 2 (icons only) drops the name, so with counters on, trim leaves only the
            // number: "" + " " + 12 becomes "12".
            String title = ProjectStorage.tabIcons() == 2 ? "" : LocaleController.getString(NAMES[a]);
            if (ProjectStorage.notificationCounter()) {
                title = (title + " " + SAMPLE_COUNTS[a]).trim();
            }
            tabs[a].setText(title);
        }
    }

    public void updateTabCounter(boolean animate) {
        // Counters are part of the title text, so rebuilding the titles is all a counter change
        // needs.
        updateTabTitle(animate);
    }

    /** The selected tab is the first one shown. */
    public void updateTabStyle(boolean animate) {
        int style = ProjectStorage.tabStyle();
        // When the All chats tab is hidden, the next tab, index 1, takes the selected look.
        int selected = tabs[0].getVisibility() == VISIBLE ? 0 : 1;
        int accent = Theme.getColor(Theme.key_windowBackgroundWhiteBlueText);
        for (int a = 0; a < tabs.length; a++) {
            int background = Color.TRANSPARENT;
            int textColor = Theme.getColor(Theme.key_windowBackgroundWhiteGrayText);
            if (a == selected) {
                // Style 2 gives the selected tab no background, style 3 grey, style 4 a solid
                // accent fill, and styles 0 and 1 the accent at 15% alpha; only style 4 turns the
                // text white.
                background = style == 2 ? Color.TRANSPARENT : style == 3 ? Theme.getColor(Theme.key_windowBackgroundGray) : style == 4 ? accent : Theme.multAlpha(accent, 0.15f);
                textColor = style == 4 ? Theme.getColor(Theme.key_windowBackgroundWhite) : accent;
            }
            // STYLE_RADIUS is indexed by the stored style, so only 0..4 are valid; unselected tabs
            // still get the style's radius, with a transparent fill.
            tabs[a].setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(STYLE_RADIUS[style]), background));
            tabs[a].setTextColor(textColor);
        }
    }

    public void updateAllChatsTabName(boolean animate) {
        tabs[0].setVisibility(ProjectStorage.hideAllChats() ? GONE : VISIBLE);
        // The style is reapplied because hiding tab 0 moves the selection to tab 1.
        updateTabStyle(animate);
    }
}
