// Stand-in for the host's AlertDialog: a plain dialog with a title, a message or custom view, and buttons.
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

public class AlertDialog extends Dialog {

    public AlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {

        private final AlertDialog alertDialog;
        private final LinearLayout containerView;
        private final LinearLayout buttonsLayout;

        public Builder(Context context) {
            alertDialog = new AlertDialog(context);
            containerView = new LinearLayout(context);
            containerView.setOrientation(LinearLayout.VERTICAL);
            containerView.setBackgroundColor(Theme.getColor(Theme.key_dialogBackground));
            containerView.setPadding(0, AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8));
            buttonsLayout = new LinearLayout(context);
            buttonsLayout.setGravity(Gravity.END);
            containerView.addView(buttonsLayout);
        }

        private void addText(CharSequence text, float size, int colorKey, int index) {
            TextView textView = new TextView(alertDialog.getContext());
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            textView.setTextColor(Theme.getColor(colorKey));
            textView.setPadding(AndroidUtilities.dp(24), AndroidUtilities.dp(8), AndroidUtilities.dp(24), AndroidUtilities.dp(8));
            containerView.addView(textView, index);
        }

        private void addButton(CharSequence text, DialogInterface.OnClickListener listener, int which) {
            Button button = new Button(alertDialog.getContext());
            button.setText(text);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(alertDialog, which);
                }
                alertDialog.dismiss();
            });
            buttonsLayout.addView(button, which == DialogInterface.BUTTON_POSITIVE ? buttonsLayout.getChildCount() : 0);
        }

        public Builder setTitle(CharSequence title) {
            addText(title, 20, Theme.key_dialogTextBlack, 0);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            addText(message, 16, Theme.key_dialogTextGray, containerView.getChildCount() - 1);
            return this;
        }

        public Builder setView(View view) {
            containerView.addView(view, containerView.getChildCount() - 1);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            addButton(text, listener, DialogInterface.BUTTON_POSITIVE);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            addButton(text, listener, DialogInterface.BUTTON_NEGATIVE);
            return this;
        }

        public AlertDialog create() {
            alertDialog.setContentView(containerView);
            return alertDialog;
        }
    }
}
