/*
 * Builds a two-row preview of the double-tap settings: a left-aligned incoming row with its bubble
 * and then its icon, and a right-aligned outgoing row with its icon and then its bubble. Each
 * row's icon comes from ICONS at the action index that action reads from ProjectStorage for that
 * side. The constructor sets it first, and updateIcons later swaps it after a fade. iconViews is
 * the only state the constructor and updateIcons share. The nested SetReactionCell shows the
 * stored reaction string and opens a picker that writes a new one back to storage.
 */
package co.melritra.project.settings.cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.melritra.project.PopupHelper;
import co.melritra.project.ProjectStorage;

import java.util.Arrays;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * Preview of the double-tap actions: an incoming and an outgoing message, each with the icon of the
 * action stored for its side.
 */
public class DoubleTapCell extends LinearLayout {

    /** Same order as the stored action index (Disable, Reactions, Reply, Copy, Forward, Edit, Save, Delete). */
    private static final int[] ICONS = {
        R.drawable.msg_block, R.drawable.msg_saved_14, R.drawable.msg_reply, R.drawable.msg_copy,
        R.drawable.msg_forward, R.drawable.msg_edit, R.drawable.msg_saved, R.drawable.msg_delete
    };

    /**
     * Slot 0 holds the incoming row's icon and slot 1 the outgoing one; side numbers 1 and 2 map
     * to them through side - 1.
     */
    private final ImageView[] iconViews = new ImageView[2];

    public DoubleTapCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(0, AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8));
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        // Sides run 1 then 2, so the incoming row is added above the outgoing one; the same side
        // value selects the alignment, text, colour and stored action.
        for (int side = 1; side <= 2; side++) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity((side == 1 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
            TextView bubble = new TextView(context);
            bubble.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            bubble.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
            bubble.setText(side == 1 ? LocaleController.getString("DoubleTapIncoming", R.string.DoubleTapIncoming) : LocaleController.getString("DoubleTapOutgoing", R.string.DoubleTapOutgoing));
            bubble.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(8), AndroidUtilities.dp(12), AndroidUtilities.dp(8));
            // The incoming bubble gets the plain white background; the outgoing one gets the blue
            // text colour at 20% alpha, which gives a tinted bubble.
            int bubbleColor = side == 1 ? Theme.getColor(Theme.key_windowBackgroundWhite) : Theme.multAlpha(Theme.getColor(Theme.key_windowBackgroundWhiteBlueText), 0.2f);
            bubble.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(12), bubbleColor));
            ImageView icon = iconViews[side - 1] = new ImageView(context);
            // The stored action goes straight into ICONS as an index, so only values 0..7 can be
            // shown.
            icon.setImageResource(ICONS[action(side)]);
            // This call and the next put the bubble first on the incoming side and the icon first
            // on the outgoing side, so the icon always sits on the inner side of its bubble.
            row.addView(side == 1 ? bubble : icon);
            row.addView(side == 1 ? icon : bubble);
            ((LayoutParams) icon.getLayoutParams()).setMargins(AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8), 0);
            addView(row, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 0, 16, 4, 16, 4));
        }
    }

    /**
     * Side 1 reads the incoming action and any other value reads the outgoing one, so side 2 and
     * any unexpected side both use the outgoing setting.
     */
    private static int action(int side) {
        return side == 1 ? ProjectStorage.doubleTapAction() : ProjectStorage.doubleTapActionOutOwner();
    }

    /**
     * Shows the stored action's icon on side 1 (incoming) or 2 (outgoing): the icon fades out and comes
     * back with the action stored by the end of the fade.
     */
    public void updateIcons(int side, boolean animate) {
        // side must be 1 or 2; any other value indexes past iconViews and throws.
        ImageView icon = iconViews[side - 1];
        // Cancelling first stops any fade still running from an earlier call before the new fade
        // starts from the icon's current alpha.
        icon.animate().cancel();
        icon.animate().alpha(0f).setDuration(150).withEndAction(() -> {
            // The action is read here, after the 150 ms fade-out, not when updateIcons is called,
            // so the icon shows what is stored at that moment; the whole swap takes about 300 ms.
            icon.setImageResource(ICONS[action(side)]);
            icon.animate().alpha(1f).setDuration(150).start();
        }).start();
    }

    /**
     * The row of the reaction that double tap sends when its action is Reactions.
     */
    public static class SetReactionCell extends FrameLayout {

        /**
         * The choices the picker offers; the picked position indexes this array to get the string
         * that is stored.
         */
        private static final String[] REACTIONS = {"\uD83D\uDC4D", "\u2764", "\uD83D\uDD25", "\uD83C\uDF89", "\uD83D\uDE01", "\uD83D\uDC4F", "\uD83D\uDE22", "\uD83E\uDD14"};

        private final TextView valueTextView;

        public SetReactionCell(Context context) {
            super(context);
            setMinimumHeight(AndroidUtilities.dp(50));
            setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
            textView.setText(LocaleController.getString("DoubleTapReaction", R.string.DoubleTapReaction));
            addView(textView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 21, 0, 0, 0));
            valueTextView = new TextView(context);
            valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            addView(valueTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 21, 0));
        }

        public void update(boolean animate) {
            // Shows the stored reaction string as it is, whether or not it is one of REACTIONS.
            valueTextView.setText(ProjectStorage.doubleTapReaction());
        }

        /** Lists the reactions with the stored one marked; a pick is stored and shown in the cell. */
        public static void showSelectStatusDialog(SetReactionCell cell, BaseFragment fragment) {
            // indexOf gives -1 when the stored reaction is not in REACTIONS, and that value is
            // passed as the marked position; the callback's i indexes REACTIONS directly, and
            // update then refreshes the cell from storage.
            PopupHelper.showDialog(REACTIONS, LocaleController.getString("DoubleTapReaction", R.string.DoubleTapReaction), Arrays.asList(REACTIONS).indexOf(ProjectStorage.doubleTapReaction()), fragment.getParentActivity(), i -> {
                ProjectStorage.setDoubleTapReaction(REACTIONS[i]);
                cell.update(true);
            });
        }
    }
}
