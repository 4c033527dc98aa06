// Stand-in for the host's Theme: a fixed light palette by key and the drawables and paints the add-on uses.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;

public class Theme {

    public static final int key_actionBarActionModeDefaultIcon = 0;
    public static final int key_actionBarActionModeDefaultSelector = 1;
    public static final int key_actionBarDefaultArchived = 2;
    public static final int key_avatar_backgroundActionBarBlue = 3;
    public static final int key_avatar_backgroundArchived = 4;
    public static final int key_avatar_backgroundGreen = 5;
    public static final int key_avatar_text = 6;
    public static final int key_chat_topPanelMessage = 7;
    public static final int key_chat_topPanelTitle = 8;
    public static final int key_checkboxCheck = 9;
    public static final int key_dialogBackground = 10;
    public static final int key_dialogRadioBackgroundChecked = 11;
    public static final int key_dialogTextBlack = 12;
    public static final int key_dialogTextBlue = 13;
    public static final int key_dialogTextBlue2 = 14;
    public static final int key_dialogTextGray = 15;
    public static final int key_dialogTextGray3 = 16;
    public static final int key_featuredStickers_addButton = 17;
    public static final int key_featuredStickers_buttonText = 18;
    public static final int key_groupcreate_spanBackground = 19;
    public static final int key_player_actionBarSubtitle = 20;
    public static final int key_player_actionBarTitle = 21;
    public static final int key_radioBackground = 22;
    public static final int key_statisticChartLine_green = 23;
    public static final int key_statisticChartLine_red = 24;
    public static final int key_switch2TrackChecked = 25;
    public static final int key_switchTrack = 26;
    public static final int key_switchTrackChecked = 27;
    public static final int key_windowBackgroundGray = 28;
    public static final int key_windowBackgroundGrayShadow = 29;
    public static final int key_windowBackgroundWhite = 30;
    public static final int key_windowBackgroundWhiteBlackText = 31;
    public static final int key_windowBackgroundWhiteBlueHeader = 32;
    public static final int key_windowBackgroundWhiteBlueText = 33;
    public static final int key_windowBackgroundWhiteGrayText = 34;
    public static final int key_windowBackgroundWhiteGrayText2 = 35;
    public static final int key_windowBackgroundWhiteValueText = 36;

    private static final int[] palette = {
            0xff676b70,
            0x2f000000,
            0xffa6b0bc,
            0xff3a8ee6,
            0xffa6b0bc,
            0xff43a047,
            0xffffffff,
            0xff8a8a8a,
            0xff222222,
            0xffffffff,
            0xffffffff,
            0xff3a8ee6,
            0xff222222,
            0xff3a8ee6,
            0xff3a8ee6,
            0xff8a8a8a,
            0xff8a8a8a,
            0xffe53935,
            0xffffffff,
            0xfff2f2f2,
            0xff8a8a8a,
            0xff222222,
            0xff3a8ee6,
            0xff43a047,
            0xffe53935,
            0xff3a8ee6,
            0xff8a8a8a,
            0xff3a8ee6,
            0xfff0f0f0,
            0xffd9d9d9,
            0xffffffff,
            0xff222222,
            0xff3a8ee6,
            0xff3a8ee6,
            0xff8a8a8a,
            0xff8a8a8a,
            0xff3a8ee6
    };

    public static Paint dividerPaint = new Paint();

    static {
        dividerPaint.setColor(0xffd9d9d9);
        dividerPaint.setStrokeWidth(1);
    }

    /**
     * Every one of these paints keeps TextPaint defaults here; the host sets their size, typeface
     * and color when it builds its dialogs and chat resources.
     */
    public static TextPaint[] dialogs_namePaint = {new TextPaint(), new TextPaint()};
    public static TextPaint[] dialogs_nameEncryptedPaint = {new TextPaint(), new TextPaint()};
    public static TextPaint[] dialogs_messagePaint = {new TextPaint(), new TextPaint()};
    public static TextPaint dialogs_searchNamePaint = new TextPaint();
    public static TextPaint dialogs_searchNameEncryptedPaint = new TextPaint();
    public static TextPaint dialogs_messageNamePaint = new TextPaint();
    public static TextPaint dialogs_countTextPaint = new TextPaint();
    public static TextPaint chat_msgBotButtonPaint = new TextPaint();
    public static TextPaint chat_namePaint = new TextPaint();
    public static TextPaint chat_replyNamePaint = new TextPaint();
    public static TextPaint chat_topicTextPaint = new TextPaint();
    public static TextPaint chat_msgGameTextPaint = new TextPaint();
    public static TextPaint chat_msgTextPaint = new TextPaint();
    public static TextPaint chat_docNamePaint = new TextPaint();
    public static TextPaint chat_locationTitlePaint = new TextPaint();
    public static TextPaint chat_livePaint = new TextPaint();
    public static TextPaint chat_audioTitlePaint = new TextPaint();
    public static TextPaint chat_botButtonPaint = new TextPaint();
    public static TextPaint chat_contactNamePaint = new TextPaint();
    public static TextPaint chat_gamePaint = new TextPaint();
    public static TextPaint chat_instantViewPaint = new TextPaint();
    public static TextPaint chat_contextResult_titleTextPaint = new TextPaint();

    public interface ResourcesProvider {
        int getColor(int key);
    }

    public static int getColor(int key) {
        return key >= 0 && key < palette.length ? palette[key] : Color.BLACK;
    }

    public static int getColor(int key, ResourcesProvider resourcesProvider) {
        return resourcesProvider != null ? resourcesProvider.getColor(key) : getColor(key);
    }

    public static int multAlpha(int color, float multiply) {
        return (color & 0x00ffffff) | ((int) (Color.alpha(color) * multiply) << 24);
    }

    public static Drawable createRoundRectDrawable(int rad, int defaultColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(rad);
        drawable.setColor(defaultColor);
        return drawable;
    }

    /**
     * Returns a plain color with no pressed-state feedback; the host's selector shows a ripple or
     * highlight when touched.
     */
    public static Drawable getSelectorDrawable(boolean whiteBackground) {
        return whiteBackground ? new ColorDrawable(getColor(key_windowBackgroundWhite)) : new ColorDrawable(Color.TRANSPARENT);
    }

    public static Drawable getThemedDrawable(Context context, int drawableId, int colorKey) {
        Drawable drawable = context.getResources().getDrawable(drawableId).mutate();
        setDrawableColorByKey(drawable, colorKey);
        return drawable;
    }

    public static Drawable getThemedDrawableByKey(Context context, int drawableId, int colorKey) {
        return getThemedDrawable(context, drawableId, colorKey);
    }

    public static void setDrawableColorByKey(Drawable drawable, int key) {
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(getColor(key), PorterDuff.Mode.SRC_IN));
        }
    }

    public static class AdaptiveRipple {
        /**
         * A plain rounded rectangle here, with no ripple on touch as the host's adaptive ripple
         * has.
         */
        public static Drawable filledRect(int backgroundColor, float radius) {
            return createRoundRectDrawable((int) radius, backgroundColor);
        }
    }

    /** A message bubble (the add-on holds one but makes none). */
    public static class MessageDrawable extends GradientDrawable {
    }
}
