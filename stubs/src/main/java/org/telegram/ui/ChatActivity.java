// Stand-in for the host's ChatActivity (the chat screen): shows the arguments it was opened with.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

public class ChatActivity extends BaseFragment {

    private TLRPC.Document preloadedSticker;

    public ChatActivity(Bundle args) {
        super(args);
    }

    /**
     * The historyEmpty flag is ignored here. Only the sticker is kept so that createView can print
     * its id.
     */
    public void setPreloadedSticker(TLRPC.Document sticker, boolean historyEmpty) {
        preloadedSticker = sticker;
    }

    /**
     * The view only lists the opening arguments as text, one "key: value" line each, while the
     * host's screen builds the whole chat.
     */
    @Override
    public View createView(Context context) {
        actionBar.setTitle("Chat");
        StringBuilder text = new StringBuilder();
        for (String key : arguments.keySet()) {
            text.append(key).append(": ").append(arguments.get(key)).append('\n');
        }
        if (preloadedSticker != null) {
            text.append("sticker: ").append(preloadedSticker.id);
        }
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        textView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        textView.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(14), AndroidUtilities.dp(21), AndroidUtilities.dp(14));
        textView.setText(text.toString().trim());
        return fragmentView = textView;
    }
}
