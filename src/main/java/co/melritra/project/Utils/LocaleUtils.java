/*
 * Two static helpers that turn plain text into Spannable text: one attaches a click span to each
 * @username match, the other adds web links through Linkify.
 */
package co.melritra.project.Utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.telegram.messenger.MessagesController;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Makes parts of localized texts clickable.
 */
public class LocaleUtils {

    private static final Pattern USERNAME_PATTERN = Pattern.compile("@([a-zA-Z][a-zA-Z0-9_]{3,31})");

    /** Each @username in the text opens that username from the given fragment when tapped. */
    public static CharSequence formatWithUsernames(String text, BaseFragment fragment) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = USERNAME_PATTERN.matcher(text);
        while (matcher.find()) {
            String username = matcher.group(1);
            // The span covers the whole match including @, and each match captures its own
            // username for its click.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    MessagesController.getInstance(fragment.getCurrentAccount()).openByUserName(username, fragment, 0);
                }
            }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** Web addresses written out in the text become links; links the text already holds stay. */
    public static CharSequence formatWithURLs(SpannableString text) {
        Linkify.addLinks(text, Patterns.WEB_URL, "https://");
        return text;
    }
}
