/*
 * Swaps the typefaces of text paints inherited from Theme for one shared typeface, and loads and
 * tints four dialog-list icon drawables. The typeface is resolved once, when the class loads.
 * createDialogsResources must run before applyDialogsTheme so that the drawable fields hold
 * drawables to tint. Each method swallows its failures, so an error partway through skips the
 * remaining steps without reaching the caller.
 */
package co.melritra.project.settings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;

public class MyTheme extends Theme {
    public static Typeface typeface;
    public static Drawable dialogs_groupDrawable;
    public static Drawable dialogs_botDrawable;
    public static Drawable dialogs_broadcastDrawable;
    public static Drawable dialogs_superGroupDrawable;

    static {
        typeface = AndroidUtilities.getTypeface("");
    }

    /**
     * Dialog-list paints get the shared typeface and the four icon drawables are read from res.
     * Only Resources.NotFoundException is caught: if the third lookup fails, the first two fields
     * are set and the last two keep their earlier values.
     */
    public static void createDialogsResources(Resources res) {
        try {
            // The loop covers indices 0 and 1 of each of the three paint arrays.
            for (int i = 0; i < 2; i++) {
                dialogs_namePaint[i].setTypeface(typeface);
                dialogs_nameEncryptedPaint[i].setTypeface(typeface);
                dialogs_messagePaint[i].setTypeface(typeface);
            }
            dialogs_searchNamePaint.setTypeface(typeface);
            dialogs_searchNameEncryptedPaint.setTypeface(typeface);
            dialogs_messageNamePaint.setTypeface(typeface);
            // The unread-count paint takes its own font asset rather than the shared typeface.
            dialogs_countTextPaint.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            dialogs_superGroupDrawable = res.getDrawable(R.drawable.list_supergroup);
            dialogs_groupDrawable = res.getDrawable(R.drawable.list_group);
            dialogs_broadcastDrawable = res.getDrawable(R.drawable.list_broadcast);
            dialogs_botDrawable = res.getDrawable(R.drawable.list_bot);
        } catch (Resources.NotFoundException ignored) {
        }
    }
    public static void applyDialogsTheme() {
        try {
            // All four icons are tinted with the same colour key.
            Theme.setDrawableColorByKey(dialogs_superGroupDrawable, Theme.key_dialogTextBlack);
            Theme.setDrawableColorByKey(dialogs_groupDrawable, Theme.key_dialogTextBlack);
            Theme.setDrawableColorByKey(dialogs_broadcastDrawable, Theme.key_dialogTextBlack);
            Theme.setDrawableColorByKey(dialogs_botDrawable, Theme.key_dialogTextBlack);
        }catch (Exception ignored){
        }
    }
    public static void createCommonResources(Context context) {
    }
    /**
     * Any exception, such as a NullPointerException from a paint not yet created, stops the
     * remaining assignments.
     */
    public static void createCommonMessageResources() {
        try {
            chat_msgBotButtonPaint.setTypeface(typeface);
            chat_namePaint.setTypeface(typeface);
            chat_replyNamePaint.setTypeface(typeface);
            chat_topicTextPaint.setTypeface(typeface);
            chat_msgGameTextPaint.setTypeface(typeface);
            chat_msgTextPaint.setTypeface(typeface);
        }catch (Exception ignored){
        }
    }
    public static void createCommonChatResources() {
        try {
            chat_docNamePaint.setTypeface(typeface);
            chat_locationTitlePaint.setTypeface(typeface);
            chat_livePaint.setTypeface(typeface);
            chat_audioTitlePaint.setTypeface(typeface);
            chat_botButtonPaint.setTypeface(typeface);
            chat_contactNamePaint.setTypeface(typeface);
            chat_gamePaint.setTypeface(typeface);
            // These three paints are also set in createCommonMessageResources, so calling either
            // method puts them on the shared typeface.
            chat_namePaint.setTypeface(typeface);
            chat_replyNamePaint.setTypeface(typeface);
            chat_topicTextPaint.setTypeface(typeface);
            chat_instantViewPaint.setTypeface(typeface);
            chat_contextResult_titleTextPaint.setTypeface(typeface);
        }catch (Exception ignored){
        }
    }
}
