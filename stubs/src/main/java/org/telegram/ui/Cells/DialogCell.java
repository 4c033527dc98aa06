// Stand-in for the host's DialogCell: a row showing a dialog's peer, with a check mark while selected.
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class DialogCell extends FrameLayout {

    private final TextView nameTextView;
    private final CheckBox checkBox;

    public DialogCell(BaseFragment fragment, Context context, boolean needCheck, boolean forceThreeLines) {
        super(context);
        setMinimumHeight(AndroidUtilities.dp(72));
        nameTextView = new TextView(context);
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        addView(nameTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 72, 0, 16, 0));
        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        checkBox.setVisibility(GONE);
        if (needCheck) {
            addView(checkBox, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 16, 0, 0, 0));
        }
    }

    /**
     * The row shows only "User" or "Chat" with the id, while the host's cell shows the peer's
     * name, avatar and last message. The index and folderId arguments are ignored.
     */
    public void setDialog(TLRPC.Dialog dialog, int index, int folderId) {
        nameTextView.setText(dialog.id > 0 ? "User " + dialog.id : "Chat " + -dialog.id);
    }

    /**
     * The animated flag is ignored and the mark appears at once, while the host's cell animates
     * it.
     */
    public void setChecked(boolean checked, boolean animated) {
        checkBox.setChecked(checked);
        checkBox.jumpDrawablesToCurrentState();
        checkBox.setVisibility(checked ? VISIBLE : GONE);
    }
}
