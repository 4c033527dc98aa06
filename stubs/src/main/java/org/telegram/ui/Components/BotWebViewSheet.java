// Stand-in for the host's BotWebViewSheet: a plain dialog at the bottom of the screen showing the link it was asked to open.
package org.telegram.ui.Components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class BotWebViewSheet extends Dialog {

    private final TextView textView;

    public BotWebViewSheet(Context context, Theme.ResourcesProvider resourcesProvider) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack, resourcesProvider));
        textView.setBackgroundColor(Theme.getColor(Theme.key_dialogBackground, resourcesProvider));
        textView.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(16), AndroidUtilities.dp(21), AndroidUtilities.dp(16));
        setContentView(textView);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setParentActivity(Activity activity) {
        setOwnerActivity(activity);
    }

    /** Shows the link for the bot and peer; the other arguments are not used here. */
    public void requestWebView(int account, long botId, long peerId, String url, String buttonText, int type, int replyToMsgId, boolean silent,
                               Object a, Object b, boolean c, Object d, Object e, int f) {
        textView.setText(url);
    }
}
