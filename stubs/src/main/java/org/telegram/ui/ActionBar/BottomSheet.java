// Stand-in for the host's BottomSheet: a dialog at the bottom of the screen holding a title and a custom view.
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

public class BottomSheet extends Dialog {

    private final LinearLayout containerView;

    public BottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        containerView = new LinearLayout(context);
        containerView.setOrientation(LinearLayout.VERTICAL);
        containerView.setBackgroundColor(Theme.getColor(Theme.key_dialogBackground));
        containerView.setPadding(0, AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8));
        setContentView(containerView);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {

        private final BottomSheet bottomSheet;

        public Builder(Context context) {
            bottomSheet = new BottomSheet(context);
        }

        public Builder setTitle(CharSequence title) {
            TextView titleView = new TextView(bottomSheet.getContext());
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.setTextColor(Theme.getColor(Theme.key_dialogTextGray));
            titleView.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(8), AndroidUtilities.dp(16), AndroidUtilities.dp(8));
            bottomSheet.containerView.addView(titleView, 0);
            return this;
        }

        public Builder setCustomView(View view) {
            bottomSheet.containerView.addView(view);
            return this;
        }

        public Runnable getDismissRunnable() {
            return bottomSheet::dismiss;
        }

        public BottomSheet create() {
            return bottomSheet;
        }
    }
}
