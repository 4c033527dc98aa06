/*
 * Shows the hidden chats of the current account in a list and lets the user open them, select
 * several and remove them from the hidden set. onFragmentCreate registers for didHiddenChatLoaded
 * and asks PlusFilterController to load the hidden chats. Each notification makes ListAdapter
 * rebuild the dialogs list from the controller's hidden ids. Tap and long-tap handlers keep
 * selectedDialogs, the checked state of the cells, the counter and the action bar in step. The
 * Delete action hands the selection to the controller and then clears it.
 */
package co.melritra.project.cool;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.melritra.project.PlusFilterController;
import co.melritra.project.cool.patternlockview.PatternLocakCreateFragment;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BackDrawable;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.NumberTextView;
import org.telegram.ui.Components.RecyclerListView;

public class HiddenChatFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    public RecyclerListView listView;
    public ListAdapter adapter;
    public BackDrawable backDrawable;
    public LinearLayout emptyLayout;
    public TextView emptyTextView;
    public ImageView emptyImageView;
    /**
     * Ids of the dialogs picked in action mode. The click handlers and onBindViewHolder read it to
     * draw check marks; it is emptied whenever action mode closes.
     */
    public ArrayList<Long> selectedDialogs=new ArrayList<>();
    /**
     * Rows shown by the list. featchDialogs rebuilds it, and the click handlers index into it by
     * adapter position.
     */
    public ArrayList<TLRPC.Dialog> dialogs=new ArrayList<>();
    public NumberTextView selectedDialogsCountTextView;

    /**
     * The adapter exists only after createView, so a load that finishes before the view is built
     * is ignored here.
     */
    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if(id==NotificationCenter.didHiddenChatLoaded){
            if(adapter!=null)
            adapter.featchDialogs();
        }
    }

    @Override
    public boolean onFragmentCreate() {
        // The observer is added before the load is requested, so a didHiddenChatLoaded posted by
        // that load reaches this fragment.
        getNotificationCenter().addObserver(this, NotificationCenter.didHiddenChatLoaded);
        PlusFilterController.getInstance(currentAccount).loadHiddenChat(true);
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        getNotificationCenter().removeObserver(this, NotificationCenter.didHiddenChatLoaded);
        super.onFragmentDestroy();
    }

    /**
     * Builds the action-mode bar shown during multi-select: a weighted counter that fills the free
     * width, plus the Delete item with id 3.
     */
    public final void createActionMode() {
        final ActionBarMenu actionMode = actionBar.createActionMode();
        actionMode.setBackground(null);

        selectedDialogsCountTextView = new NumberTextView(actionMode.getContext());
        selectedDialogsCountTextView.setTextSize(18);
        selectedDialogsCountTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        selectedDialogsCountTextView.setTextColor(Theme.getColor(Theme.key_actionBarActionModeDefaultIcon));
        actionMode.addView(selectedDialogsCountTextView, LayoutHelper.createLinear(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f, 72, 0, 0, 0));
        // The counter consumes touches, so taps on it do nothing.
        selectedDialogsCountTextView.setOnTouchListener((v, event) -> true);

        actionMode.addItemWithWidth(3,R.drawable.msg_delete, AndroidUtilities.dp(54),
                LocaleController.getString("Delete", R.string.Delete));
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonDrawable(backDrawable = new BackDrawable(false));
        actionBar.setBackgroundColor(Theme.getColor(Theme.key_actionBarDefaultArchived));
        actionBar.setAllowOverlayTitle(false);
        actionBar.setTitle("Hidden Space");
        createActionMode();

        // Item ids: -1 is the back button, 2 the Change Passcode sub-item and 3 the Delete action.
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    // In action mode, back cancels the selection instead of leaving the fragment.
                    if (actionBar.isActionModeShowed()) {
                        actionBar.hideActionMode();
                        selectedDialogs.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        finishFragment();
                    }
                }else if(id==3){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Remove");
                    // The count is read when the dialog is built; it matches the selection because
                    // taps on the list cannot reach it while the dialog is showing.
                    builder.setMessage("Remove "+selectedDialogs.size()+" chat from hidden space");
                            builder.setNegativeButton("Cancel", (dialog, which) -> {
                                actionBar.hideActionMode();
                                selectedDialogs.clear();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                dialog.dismiss();
                                backDrawable.setRotation(0, true);
                            });
                    builder.setPositiveButton("Remove", (dialog, which) -> {
                        backDrawable.setRotation(0, true);
                        // The selection is handed to the controller before it is cleared below.
                        PlusFilterController.getInstance(currentAccount).removeFromHidden(selectedDialogs);
                        actionBar.hideActionMode();
                        selectedDialogs.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Re-sorts the main dialog lists so that the chats just taken out of the
                        // hidden set show up there again.
                        getMessagesController().sortDialogs(null);

                    });
                    showDialog(builder.create());
                }else if(id==2){
                    presentFragment(new PatternLocakCreateFragment(PatternLocakCreateFragment.TYPE_CREATE),true);
                }
            }
        });
        ActionBarMenu menu = actionBar.createMenu();
        ActionBarMenuItem item = menu.addItem(1, R.drawable.ic_ab_other);
        item.addSubItem(2, "Change Passcode");

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;
        frameLayout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));

        listView = new RecyclerListView(context);
        ((DefaultItemAnimator) listView.getItemAnimator()).setDelayAnimations(false);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setVerticalScrollBarEnabled(false);
        listView.setGlowColor(Theme.getColor(Theme.key_actionBarDefaultArchived));
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        listView.setAdapter(adapter = new ListAdapter(context));
        // Outside action mode a tap opens the chat. In action mode it toggles the row's selection,
        // and closes action mode when the last row is deselected.
        listView.setOnItemClickListener((view, position) -> {

                if (position >= 0 && position < dialogs.size()) {
                    long dialog_id = dialogs.get(position).id;
                    if (actionBar.isActionModeShowed()) {
                        if (selectedDialogs.contains(dialog_id)) {
                            // dialog_id is a long, which cannot narrow to int, so this boxes to
                            // Long and calls remove(Object), removing by value rather than by
                            // index.
                            selectedDialogs.remove(dialog_id);
                        } else {
                            selectedDialogs.add(dialog_id);
                        }
                        if (view instanceof DialogCell) {
                            ((DialogCell) view).setChecked(selectedDialogs.contains(dialog_id), true);
                        }
                        selectedDialogsCountTextView.setNumber(selectedDialogs.size(), true);
                        if (selectedDialogs.size() == 0) {
                            backDrawable.setRotation(0, true);
                            actionBar.hideActionMode();
                        }
                    } else {
                        Bundle args = new Bundle();
                        // Lower 32 bits hold the user/chat id, upper 32 bits the secret chat id
                        int lower_id = (int) dialog_id;
                        int high_id = (int) (dialog_id >> 32);
                        // Examples: id 12345 gives lower 12345, so user_id is 12345; id -678 gives
                        // lower -678, so chat_id is 678; id 5L<<32 gives lower 0 and high 5, so
                        // enc_id is 5.
                        if (lower_id != 0) {
                            if (lower_id > 0) {
                                args.putLong("user_id", lower_id);
                            } else {
                                args.putLong("chat_id", -lower_id);
                            }
                        } else {
                            args.putLong("enc_id", high_id);
                        }

                        // checkCanOpenChat may refuse the chat, and then nothing opens.
                        if (getMessagesController().checkCanOpenChat(args, this)) {
                            ChatActivity chatActivity = new ChatActivity(args);
                            // A greeting sticker is preloaded only for a user who has no entry in
                            // dialogs_dict.
                            if (lower_id > 0 && getMessagesController().dialogs_dict.get(dialog_id)==null) {
                                TLRPC.Document sticker = getMediaDataController().getGreetingsSticker();
                                if (sticker != null) {
                                    chatActivity.setPreloadedSticker(sticker, true);
                                }
                            }
                            presentFragment(chatActivity);
                        }
                    }
                }

        });
        listView.setOnItemLongClickListener(new RecyclerListView.OnItemLongClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {

                if (position >= 0 && position < dialogs.size()) {
                    // A long press while action mode is already open does nothing here; further
                    // toggling goes through the plain tap handler.
                    if (actionBar.isActionModeShowed()) {
                        return false;
                    }
                    actionBar.showActionMode();
                    // Rotation 1 turns the back icon for action mode; every exit path sets it back
                    // to 0, except the back button.
                    backDrawable.setRotation(1, true);
                    long dialog_id = dialogs.get(position).id;

                    if (selectedDialogs.contains(dialog_id)) {
                        selectedDialogs.remove(dialog_id);
                    } else {
                        selectedDialogs.add(dialog_id);
                    }
                    if (view instanceof DialogCell) {
                        ((DialogCell) view).setChecked(selectedDialogs.contains(dialog_id), true);
                    }
                    selectedDialogsCountTextView.setNumber(selectedDialogs.size(), true);
                }
                return false;

            }
        });

        emptyLayout = new LinearLayout(context);
        emptyLayout.setOrientation(LinearLayout.VERTICAL);
        emptyLayout.setGravity(Gravity.CENTER);
        frameLayout.addView(emptyLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        // The empty view consumes touches, so they do not fall through to anything behind it.
        emptyLayout.setOnTouchListener((v, event) -> true);

        emptyImageView = new ImageView(context);
        emptyImageView.setImageResource(R.drawable.ic_incoginito);
        emptyLayout.addView(emptyImageView, LayoutHelper.createLinear(200, 200));

        emptyTextView =new TextView(context);
        emptyTextView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        emptyTextView.setGravity(Gravity.CENTER);
        emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        emptyTextView.setText("No hidden chat!");
        emptyTextView.setPadding(AndroidUtilities.dp(40), 0, AndroidUtilities.dp(40), AndroidUtilities.dp(128));
        emptyLayout.addView(emptyTextView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER, 0, 24, 0, 0));
        // RecyclerListView shows emptyLayout while the adapter reports zero items.
        listView.setEmptyView(emptyLayout);
        return fragmentView;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Rebinding on return makes the rows show any dialog data that changed while another
            // screen was on top.
            adapter.notifyDataSetChanged();
        }

    }
    public class ListAdapter extends RecyclerListView.SelectionAdapter {

        public Context mContext;

        public ListAdapter(Context context) {

            mContext = context;
        }


        /**
         * Copies the controller's hidden ids, then looks up each one in dialogs_dict, keeping
         * their order. Ids with no loaded dialog are skipped, so the list can be shorter than the
         * hidden set.
         */
        public final void featchDialogs() {
            dialogs.clear();
            ArrayList<Long> items=new ArrayList<>(PlusFilterController.getInstance(currentAccount).hiddenDialogs);
            for (int i = 0; i < items.size(); i++) {
                TLRPC.Dialog dialog= getMessagesController().dialogs_dict.get(items.get(i));
                if(dialog!=null){
                    dialogs.add(dialog);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return  true;
        }

        @Override
        public int getItemCount() {
            return dialogs.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Every row is a DialogCell, which the click handlers and onBindViewHolder rely on
            // when they cast itemView.
            View view = new DialogCell(null, mContext, true,false);
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                default:
                    DialogCell dialogCell = (DialogCell) holder.itemView;
                    TLRPC.Dialog dialog=dialogs.get(position);
                    dialogCell.setDialog(dialog, 0, dialog.folder_id);
                    // The check mark is set without animation so recycled cells show the current
                    // selection at once; only the tap handlers animate it.
                    dialogCell.setChecked(selectedDialogs.contains(dialog.id), false);
                    break;

            }
        }


    }
}
