/*
 * Checks that the hidden-chats screen lists only the ids that are both saved in the account's
 * "hiddenDialogs" preference and present in MessagesController's dialog map. It also checks that
 * tapping a row opens that chat, and that selected rows are unhidden through the action bar.
 * Dialogs are seeded into account 0 before the fragment is presented, because the list is built
 * when the fragment is shown. The main looper is idled after each UI step so that posted work runs
 * before the assertions.
 */
package co.melritra.project.cool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class HiddenChatFragmentTest {

    /**
     * Reads the first child of the row's DialogCell as a TextView, so the test relies on that
     * child being the title label.
     */
    private static String rowText(HiddenChatFragment fragment, int position) {
        DialogCell cell = (DialogCell) fragment.listView.getChildAt(position);
        return ((TextView) cell.getChildAt(0)).getText().toString();
    }

    @Test
    public void listsOpensAndRemovesHiddenDialogs() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        MessagesController messagesController = MessagesController.getInstance(0);
        // A negative id marks a chat, so -2002 is shown as "Chat 2002" and opened with chat_id
        // 2002, while positive ids show as users.
        for (long id : new long[]{1001, -2002, 4004}) {
            TLRPC.Dialog dialog = new TLRPC.Dialog();
            dialog.id = id;
            messagesController.dialogs_dict.put(id, dialog);
        }
        // 3003 has no dialog and 4004 is not hidden: neither is listed.
        activity.getSharedPreferences("plusfilter0", Context.MODE_PRIVATE).edit().putString("hiddenDialogs", "1001,-2002,3003").commit();

        HiddenChatFragment fragment = new HiddenChatFragment();
        activity.presentFragment(fragment, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fragment.listView.getChildCount());
        assertEquals("User 1001", rowText(fragment, 0));
        assertEquals("Chat 2002", rowText(fragment, 1));

        // Row 1 is the chat -2002, and its click pushes a ChatActivity. Back is pressed so that
        // the hidden list is on top again for the long click.
        fragment.listView.getChildAt(1).performClick();
        ChatActivity chat = (ChatActivity) activity.getLastFragment();
        assertEquals(2002, chat.getArguments().getLong("chat_id"));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // A long click starts selection mode with one row selected. The action bar item tagged 3
        // then asks for confirmation in an AlertDialog, and only its positive button removes the
        // row.
        fragment.listView.getChildAt(1).performLongClick();
        assertTrue(fragment.actionBar.isActionModeShowed());
        assertEquals("1", fragment.selectedDialogsCountTextView.getText().toString());
        fragment.actionBar.findViewWithTag(3).performClick();
        AlertDialog alert = (AlertDialog) activity.getVisibleDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(fragment.actionBar.isActionModeShowed());
        assertTrue(fragment.selectedDialogs.isEmpty());
        assertEquals(1, fragment.listView.getChildCount());
        assertEquals("User 1001", rowText(fragment, 0));
        // The removed id leaves the saved string while 3003, which was never listed, stays. This
        // shows that the selected ids are removed from the preference rather than the preference
        // being rewritten from the visible rows.
        assertEquals("1001,3003", activity.getSharedPreferences("plusfilter0", Context.MODE_PRIVATE).getString("hiddenDialogs", null));
    }
}
