/*
 * Builds a scrollable chat-settings screen in which each row reads and writes one value in
 * ProjectStorage. updateRow gives every visible row a consecutive index and sets hidden rows to
 * -1. The ListAdapter maps those indices to view types and binds text and state, and the click
 * listener in createView compares the tapped position against the same fields. When a choice makes
 * rows appear or vanish, handlers pair updateRow with RecyclerView insert or remove notifications
 * in a fixed order. AltSeekbar and StickerSizeCell make up the sticker-size slider and its live
 * preview, and the reset menu item animates that size back to 14.
 */
package co.melritra.project.settings;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.melritra.project.PopupHelper;
import co.melritra.project.ProjectStorage;
import co.melritra.project.Utils.LocaleUtils;
import co.melritra.project.camera.CameraXUtils;
import co.melritra.project.settings.cells.AccountCell;
import co.melritra.project.settings.cells.CameraTypeSelector;
import co.melritra.project.settings.cells.DoubleTapCell;
import co.melritra.project.settings.cells.StickerSizePreviewCell;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;
import java.util.stream.Collectors;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CheckBoxCell;
import org.telegram.ui.Cells.CreationTextCell;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.NotificationsCheckCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextCheckCell2;
import org.telegram.ui.Cells.TextCheckbox2Cell;
import org.telegram.ui.Cells.TextDetailSettingsCell;
import org.telegram.ui.Cells.TextInfoPrivacyCell;
import org.telegram.ui.Cells.TextRadioCell;
import org.telegram.ui.Cells.TextSettingsCell;
import org.telegram.ui.Components.AnimatedTextView;
import org.telegram.ui.Components.CubicBezierInterpolator;
import org.telegram.ui.Components.FlickerLoadingView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.SeekBarView;

/**
 * Settings fragment whose *Row fields are rewritten together by updateRow. They are valid only
 * after it has run, because the click listener, getItemViewType and onBindViewHolder all compare
 * positions against them.
 */
public class ChatFragment extends BaseFragment {

    /**
     * Holds the most recently created sticker-size row, assigned in onCreateViewHolder for view
     * type 16. The reset item's animator drives it, so it stays null until the list has created
     * that row.
     */
    public StickerSizeCell stickerSizeCell;
    public ListAdapter listAdapter;
    /**
     * Assigned in onCreateViewHolder for view type 17. The double-tap choice callbacks call
     * updateIcons on it before storing a new choice.
     */
    public DoubleTapCell doubleTapCell;
    /**
     * Menu item that resets the sticker size. Tapping it hides it, and the slider's drag callback
     * shows it again.
     */
    public ActionBarMenuItem resetItem;

    public RecyclerListView listView;

    /**
     * Number of rows currently shown, which getItemCount returns. Each *Row field below holds a
     * position from 0 to rowCount - 1, or -1 when the row is hidden. Adapter positions are never
     * negative, so a hidden row never matches in the click, type or bind chains.
     */
    public int rowCount;
    public int stickerSizeRow;
    public int hideTimeOnStickerDividerRow;
    public int hideTimeOnStickerRow;
    public int unlimitedRecentStickersRow;
    public int hideCategoriesRow;
    public int hideCategoriesDetailRow;
    public int doubleTapHeaderRow;
    public int doubleTapRow;
    public int doubleTapActionRow;
    public int doubleTapActionOutOwnerRow;
    public int doubleTapReactionRow;
    public int doubleTapDetailRow;
    public int groupChannelsHeaderRow;
    public int chooseEmojiPackRow;
    public int bottomButtonRow;
    public int scrollingTitleRow;
    public int hideKeyboardOnScrollRow;
    public int mediaHeaderRow;
    public int addCommaAfterMentionRow;
    public int addCommaAfterMentionDetailRow;
    public int messagesHeaderRow;
    public int messageMenuRow;
    public int formatTimeWithSecondsRow;
    public int numberRoundingRow;
    public int pencilIconForEditedMessagesRow;
    public int photoHeaderRow;
    public int hidePhotoCounterRow;
    public int hideCameraTileDetailRow;
    public int hideInstantCameraTileRow;
    public int playGifAsVideoRow;
    public int cameraInVideoMessageRow;
    public int rememberLastCameraUsedRow;
    public int cameraXOptimizeRow;
    public int cameraXQualityRow;
    public int staticZoomRow;
    public int doubleTapSeekDurationRow;
    public int autoPauseRow;
    public int hideSideShareButtonRow;
    public int turnSoundOnVDKeyRow;
    public int disableJumpToNextChannelRow;
    public int confirmSendStickersRow;
    public int confirmSendGifsRow;
    public int confirmSendAudioRow;
    public int confirmSendVideoRow;
    public int disablePlaybackRow;
    public int copyPhotoRow;
    public int clearRow;
    public int saveRow;
    public int reportRow;
    public int historyRow;
    public int detailsRow;
    public int permissionsRow;
    public int administratorsRow;
    public int membersRow;
    public int recentActionsRow;
    public int confirmSendRow;
    public int quickAdminShortCutRow;
    public int cameraTypeDividerRow;
    public int cameraTypeHeaderRow;
    public int cameraTypeSelectorRow;
    public int cameraAdviseRow;
    public int messagesDividerRow;
    public int voiceEnhancementRow;
    public int disableProximityRow;
    public int lastDividerRow;

    /**
     * Expansion flags for the three collapsible groups. Flipping one and calling updateRow adds or
     * removes that group's child rows: four admin shortcuts, six message-menu items, or four
     * confirm-send kinds.
     */
    public boolean adminShortcutsExpanded;
    public boolean messageMenuExpanded;
    public boolean confirmSendExpanded;

    /**
     * Choices for both double-tap settings. The stored doubleTapAction and doubleTapActionOutOwner
     * values index into this array, and index 1, Reactions, is the value that makes updateRow add
     * the reaction row.
     */
    public final CharSequence[] doubleTapActions = {
        LocaleController.getString("Disable", R.string.Disable),
        LocaleController.getString("Reactions", R.string.Reactions),
        LocaleController.getString("Reply", R.string.Reply),
        LocaleController.getString("Copy", R.string.Copy),
        LocaleController.getString("Forward", R.string.Forward),
        LocaleController.getString("Edit", R.string.Edit),
        LocaleController.getString("Save", R.string.Save),
        LocaleController.getString("Delete", R.string.Delete)
    };

    /**
     * Labels indexed by the stored bottomButton value. The two channel labels are upper-cased
     * here, and the bind step upper-cases whichever label is chosen.
     */
    public final CharSequence[] bottomButton = {
        LocaleController.getString("Hide", R.string.Hide),
        LocaleController.getString("ChannelMute", R.string.ChannelMute).toUpperCase(),
        LocaleController.getString("ChannelDiscuss", R.string.ChannelDiscuss).toUpperCase()
    };

    /**
     * Labels indexed by the stored videoMessagesCamera value. Index 2 is the value updateRow and
     * the click handler test to hide or show the remember-last-camera row.
     */
    public final CharSequence[] videoMessagesCamera = {
        LocaleController.getString("VideoMessagesCameraFront", R.string.VideoMessagesCameraFront),
        LocaleController.getString("VideoMessagesCameraRear", R.string.VideoMessagesCameraRear),
        LocaleController.getString("VideoMessagesCameraAsk", R.string.VideoMessagesCameraAsk)
    };

    /**
     * Labels for the stored doubleTapSeekDuration index: 0 to 3 show 5, 10, 15 and 30 seconds. The
     * bind step reads the label straight from this array, so the stored index must stay within 0
     * to 3.
     */
    public final CharSequence[] doubleTapSeekDuration = {
        LocaleController.formatPluralString("Seconds", 5),
        LocaleController.formatPluralString("Seconds", 10),
        LocaleController.formatPluralString("Seconds", 15),
        LocaleController.formatPluralString("Seconds", 30)
    };

    /**
     * Descriptions indexed by the stored cameraType. The bind step parses the chosen one with
     * Html.fromHtml for the advice row. Index 1 is the type that makes updateRow add the two extra
     * camera rows.
     */
    public final CharSequence[] cameraType = {
        LocaleController.getString("DefaultCameraDesc", R.string.DefaultCameraDesc),
        LocaleController.getString("CameraXDesc", R.string.CameraXDesc),
        LocaleController.getString("SystemCameraDesc", R.string.SystemCameraDesc)
    };

    /**
     * Icons parallel to doubleTapActions, eight each, passed to the same dialog so entry n shows
     * icon n. A new action needs an icon at the same index.
     */
    public final int[] doubleTapIcons = {
        R.drawable.msg_block,
        R.drawable.msg_saved_14,
        R.drawable.msg_reply,
        R.drawable.msg_copy,
        R.drawable.msg_forward,
        R.drawable.msg_edit,
        R.drawable.msg_saved,
        R.drawable.msg_delete
    };

    /**
     * Recomputes every row index from the expansion flags and the stored settings. Each row takes
     * the next value of rowCount++, so the statement order is the on-screen order. A conditional
     * row takes -1 when absent, and the rows after it shift up. With every group collapsed, no
     * Reactions choice, a non-Ask video camera and a camera type other than 1, this gives 48 rows:
     * stickerSizeRow 0 through lastDividerRow 47.
     */
    public final void updateRow() {
        rowCount = 0;

        stickerSizeRow = rowCount++;
        hideTimeOnStickerRow = rowCount++;
        hideTimeOnStickerDividerRow = rowCount++;

        chooseEmojiPackRow = rowCount++;
        unlimitedRecentStickersRow = rowCount++;
        hideCategoriesRow = rowCount++;
        hideCategoriesDetailRow = rowCount++;

        doubleTapHeaderRow = rowCount++;
        doubleTapRow = rowCount++;
        doubleTapActionRow = rowCount++;
        doubleTapActionOutOwnerRow = rowCount++;
        // Present when either the incoming or the outgoing double tap is index 1, Reactions. In
        // the collapsed example it takes position 11. With both settings off it is -1, and
        // doubleTapDetailRow takes position 11 instead.
        doubleTapReactionRow = ProjectStorage.doubleTapAction() == 1 || ProjectStorage.doubleTapActionOutOwner() == 1 ? rowCount++ : -1;
        doubleTapDetailRow = rowCount++;

        groupChannelsHeaderRow = rowCount++;
        bottomButtonRow = rowCount++;
        quickAdminShortCutRow = rowCount++;
        // Expanded admin shortcuts take positions 15 to 18 in the collapsed example. They push
        // disableJumpToNextChannelRow and every later row down by four, so the click handler
        // notifies a range of exactly four rows.
        if (adminShortcutsExpanded) {
            permissionsRow = rowCount++;
            administratorsRow = rowCount++;
            membersRow = rowCount++;
            recentActionsRow = rowCount++;
        } else {
            permissionsRow = -1;
            administratorsRow = -1;
            membersRow = -1;
            recentActionsRow = -1;
        }
        disableJumpToNextChannelRow = rowCount++;

        scrollingTitleRow = rowCount++;
        hideKeyboardOnScrollRow = rowCount++;
        addCommaAfterMentionRow = rowCount++;
        addCommaAfterMentionDetailRow = rowCount++;

        messagesHeaderRow = rowCount++;
        messageMenuRow = rowCount++;
        // The six message-menu children are numbered contiguously from copyPhotoRow to detailsRow.
        // The click handler's range test depends on copyPhotoRow being first and detailsRow last.
        if (messageMenuExpanded) {
            copyPhotoRow = rowCount++;
            saveRow = rowCount++;
            clearRow = rowCount++;
            historyRow = rowCount++;
            reportRow = rowCount++;
            detailsRow = rowCount++;
        } else {
            copyPhotoRow = -1;
            saveRow = -1;
            clearRow = -1;
            historyRow = -1;
            reportRow = -1;
            detailsRow = -1;
        }
        formatTimeWithSecondsRow = rowCount++;
        numberRoundingRow = rowCount++;
        pencilIconForEditedMessagesRow = rowCount++;
        hideSideShareButtonRow = rowCount++;
        messagesDividerRow = rowCount++;

        photoHeaderRow = rowCount++;
        hidePhotoCounterRow = rowCount++;
        hideInstantCameraTileRow = rowCount++;
        hideCameraTileDetailRow = rowCount++;

        mediaHeaderRow = rowCount++;
        playGifAsVideoRow = rowCount++;
        doubleTapSeekDurationRow = rowCount++;
        cameraInVideoMessageRow = rowCount++;
        // The remember row exists while videoMessagesCamera is not 2, the Ask entry.
        if (ProjectStorage.videoMessagesCamera() != 2) {
            rememberLastCameraUsedRow = rowCount++;
        } else {
            rememberLastCameraUsedRow = -1;
        }
        cameraTypeDividerRow = rowCount++;
        cameraTypeHeaderRow = rowCount++;
        cameraTypeSelectorRow = rowCount++;
        // The two extra camera rows exist only for camera type 1. The camera selector callback in
        // onCreateViewHolder inserts or removes them at these indices.
        if (ProjectStorage.cameraType() == 1) {
            cameraXOptimizeRow = rowCount++;
            cameraXQualityRow = rowCount++;
        } else {
            cameraXOptimizeRow = -1;
            cameraXQualityRow = -1;
        }
        cameraAdviseRow = rowCount++;
        staticZoomRow = rowCount++;

        confirmSendRow = rowCount++;
        // Confirm-send children run from confirmSendStickersRow to confirmSendVideoRow in this
        // order. The click handler's range test depends on that order.
        if (confirmSendExpanded) {
            confirmSendStickersRow = rowCount++;
            confirmSendGifsRow = rowCount++;
            confirmSendAudioRow = rowCount++;
            confirmSendVideoRow = rowCount++;
        } else {
            confirmSendStickersRow = -1;
            confirmSendGifsRow = -1;
            confirmSendAudioRow = -1;
            confirmSendVideoRow = -1;
        }
        autoPauseRow = rowCount++;
        disablePlaybackRow = rowCount++;
        voiceEnhancementRow = rowCount++;
        turnSoundOnVDKeyRow = rowCount++;
        disableProximityRow = rowCount++;

        lastDividerRow = rowCount++;

        // The adapter is null during onFragmentCreate, before createView builds it. Once it
        // exists, every updateRow call ends with a full refresh, including calls that follow a
        // targeted remove notification.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();

        // Row indices are computed before createView so the adapter has a row count as soon as it
        // is attached.
        updateRow();
        return true;
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle("Chat settings");
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }
        // The reset item gets its own click listener below. onItemClick therefore handles only id
        // -1, the back button.
        resetItem = actionBar.createMenu().addItem(0, R.drawable.msg_reset);
        resetItem.setContentDescription(LocaleController.getString("ResetStickerSize", R.string.ResetStickerSize));
        resetItem.setTag(null);
        // Hides the item, then animates from the stored size to 14 over 150 ms. Each frame calls
        // stickerSizeCell.setValue, which stores the value, moves the slider and redraws the
        // preview. The sticker row must already have been created, because the animator reads the
        // stickerSizeCell field.
        resetItem.setOnClickListener(e -> {
            AndroidUtilities.updateViewVisibilityAnimated(resetItem, false, 0.5f, true);
            // The animation starts at the stored value, not at the slider's current position. For
            // a stored size of 18, the frames run from 18 down to 14.
            ValueAnimator animator = ValueAnimator.ofFloat(ProjectStorage.stickerSize(), 14f);
            animator.setDuration(150);
            animator.setInterpolator(CubicBezierInterpolator.EASE_OUT_QUINT);
            animator.addUpdateListener(valueAnimator -> stickerSizeCell.setValue((float) valueAnimator.getAnimatedValue()));
            animator.start();
        });
        // The item starts visible only when the stored sticker size differs from the default 14,
        // so a freshly opened screen at 14 shows no reset button.
        AndroidUtilities.updateViewVisibilityAnimated(resetItem, ProjectStorage.stickerSize() != 14, 1f, false);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Id -1 is the back button set above. It closes the fragment.
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        // The frame container holds the list at full size. Its gray background shows around the
        // divider and info rows, which do not get the white row background.
        fragmentView = new FrameLayout(context);

        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        listAdapter = new ListAdapter(context);
        listView = new RecyclerListView(context);
        // A vertical layout manager that is not reversed, so adapter position 0, the sticker
        // slider, is at the top.
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listView.setVerticalScrollBarEnabled(false);
        // Item animator for the insert and remove notifications issued when groups expand or when
        // conditional rows appear and disappear. Its easing matches the reset animation.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setInterpolator(CubicBezierInterpolator.EASE_OUT_QUINT);
        itemAnimator.setDelayAnimations(false);
        listView.setItemAnimator(itemAnimator);
        listView.setAdapter(listAdapter);
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        // Handles a tap by comparing the position with the row fields in order, so the first
        // matching branch wins. Simple switches flip the stored boolean and update the tapped
        // TextCheckCell directly instead of rebinding the row. The instanceof checks keep a
        // mismatched view from being cast.
        listView.setOnItemClickListener((view, position) -> {
            if (position == hideTimeOnStickerRow) {
                ProjectStorage.setHideTimeOnSticker(!ProjectStorage.hideTimeOnSticker());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.hideTimeOnSticker());
                }
            } else if (position == chooseEmojiPackRow) {
                // this row has no click action
            } else if (position == unlimitedRecentStickersRow) {
                ProjectStorage.setUnlimitedRecentStickers(!ProjectStorage.unlimitedRecentStickers());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.unlimitedRecentStickers());
                }
            } else if (position == hideCategoriesRow) {
                ProjectStorage.setHideCategories(!ProjectStorage.hideCategories());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.hideCategories());
                }
            } else if (
                position == doubleTapActionRow ||
                position == doubleTapActionOutOwnerRow
            ) {
                // The popup needs an activity-backed context. Without one the tap is ignored.
                if (getParentActivity() == null) {
                    return;
                }
                // One dialog serves both double-tap rows. It is preselected with the stored value
                // of whichever row was tapped, and the callback's index argument is the new
                // choice, an index into doubleTapActions.
                PopupHelper.showDialog(
                        doubleTapActions,
                        doubleTapIcons,
                        LocaleController.getString("DoubleTap", R.string.DoubleTap),
                        position == doubleTapActionRow ? ProjectStorage.doubleTapAction() : ProjectStorage.doubleTapActionOutOwner(),
                        getContext(), (i) -> {
                    // Outgoing choice. The reaction row exists while either setting is 1, so it
                    // changes here only when incoming is not 1: leaving 1 removes it and choosing
                    // 1 adds it. Removal is notified before updateRow so the old index is still
                    // set. Insertion is notified after updateRow so the new index is known.
                    // Example: with incoming 0, changing outgoing from 1 to 3 removes row 11.
                    if (position == doubleTapActionOutOwnerRow) {
                        int prevValue = ProjectStorage.doubleTapActionOutOwner();
                        // Choosing the current value again changes nothing, so neither the icons
                        // nor the rows are touched.
                        if (prevValue == i) {
                            return;
                        }
                        doubleTapCell.updateIcons(2, true);
                        ProjectStorage.setDoubleTapActionOutOwner(i);
                        if (prevValue == 1 && ProjectStorage.doubleTapAction() != 1) {
                            listAdapter.notifyItemRemoved(doubleTapReactionRow);
                            updateRow();
                        } else if (i == 1 && ProjectStorage.doubleTapAction() != 1) {
                            updateRow();
                            listAdapter.notifyItemInserted(doubleTapReactionRow);
                        }
                        // Rebound because this row shows the new label, and its divider depends on
                        // whether the reaction row follows it.
                        listAdapter.notifyItemChanged(doubleTapActionOutOwnerRow);
                    } else {
                        // Incoming choice. It mirrors the outgoing branch with the roles of the
                        // two settings swapped: the reaction row changes only when the outgoing
                        // value is not 1.
                        int prevValue = ProjectStorage.doubleTapAction();
                        if (prevValue == i) {
                            return;
                        }
                        doubleTapCell.updateIcons(1, true);
                        ProjectStorage.setDoubleTapAction(i);
                        if (prevValue == 1 && ProjectStorage.doubleTapActionOutOwner() != 1) {
                            listAdapter.notifyItemRemoved(doubleTapReactionRow);
                            updateRow();
                        } else if (i == 1 && ProjectStorage.doubleTapActionOutOwner() != 1) {
                            updateRow();
                            listAdapter.notifyItemInserted(doubleTapReactionRow);
                        }
                        // Both rows are rebound. The outgoing row's divider depends on the
                        // reaction row, and the incoming row shows its new label.
                        listAdapter.notifyItemChanged(doubleTapActionOutOwnerRow);
                        listAdapter.notifyItemChanged(doubleTapActionRow);
                    }
                });
            } else if (position == doubleTapReactionRow) {
                // If the tapped cell lies below the top third of the list, the list scrolls by the
                // cell's y offset so the cell moves near the top before the reaction picker opens.
                if (view.getY() >= listView.getBottom() / 3f) {
                    listView.smoothScrollBy(0, (int) Math.abs(view.getY()));
                }
                // The cast holds because only doubleTapReactionRow maps to view type 18, whose
                // holder is a SetReactionCell.
                DoubleTapCell.SetReactionCell.showSelectStatusDialog((DoubleTapCell.SetReactionCell) view, this);
            } else if (position == bottomButtonRow) {
                // The callback's index is stored as the bottomButton value, and only this row is
                // rebound. No row appears or disappears for this setting.
                PopupHelper.showDialog(bottomButton, LocaleController.getString("BottomButton", R.string.BottomButton), ProjectStorage.bottomButton(), getContext(), (i) -> {
                    ProjectStorage.setBottomButton(i);
                    listAdapter.notifyItemChanged(bottomButtonRow);
                });
            } else if (position == quickAdminShortCutRow) {
                // Toggles the group. updateRow renumbers first, then the header is rebound for its
                // arrow, and the four child positions right after the header are announced as
                // inserted or removed. The count of 4 must match the rows updateRow adds for this
                // group.
                adminShortcutsExpanded = !adminShortcutsExpanded;
                updateRow();
                listAdapter.notifyItemChanged(quickAdminShortCutRow);
                if (adminShortcutsExpanded) {
                    listAdapter.notifyItemRangeInserted(quickAdminShortCutRow + 1, 4);
                } else {
                    listAdapter.notifyItemRangeRemoved(quickAdminShortCutRow + 1, 4);
                }
            } else if (
                position >= permissionsRow &&
                position <= recentActionsRow
            ) {
                // Reached only while the group is expanded. When collapsed, both bounds are -1 and
                // no real position falls between them. Each child flips one stored flag and is
                // rebound.
                if (position == permissionsRow) {
                    ProjectStorage.setPermissionsShortcut(!ProjectStorage.permissionsShortcut());
                    listAdapter.notifyItemChanged(permissionsRow);
                } else if (position == administratorsRow) {
                    ProjectStorage.setAdministratorsShortcut(!ProjectStorage.administratorsShortcut());
                    listAdapter.notifyItemChanged(administratorsRow);
                } else if (position == membersRow) {
                    ProjectStorage.setMembersShortcut(!ProjectStorage.membersShortcut());
                    listAdapter.notifyItemChanged(membersRow);
                } else if (position == recentActionsRow) {
                    ProjectStorage.setRecentActionsShortcut(!ProjectStorage.recentActionsShortcut());
                    listAdapter.notifyItemChanged(recentActionsRow);
                }
                // The header is rebound after any child changes, so its n/4 counter and its check
                // state follow.
                listAdapter.notifyItemChanged(quickAdminShortCutRow);
            } else if (position == disableJumpToNextChannelRow) {
                ProjectStorage.setDisableJumpToNextChannel(!ProjectStorage.disableJumpToNextChannel());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.disableJumpToNextChannel());
                }
            } else if (position == scrollingTitleRow) {
                ProjectStorage.setSlidingChatTitle(!ProjectStorage.slidingChatTitle());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.slidingChatTitle());
                }
            } else if (position == hideKeyboardOnScrollRow) {
                ProjectStorage.setHideKeyboardOnScroll(!ProjectStorage.hideKeyboardOnScroll());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.hideKeyboardOnScroll());
                }
            } else if (position == addCommaAfterMentionRow) {
                ProjectStorage.setAddCommaAfterMention(!ProjectStorage.addCommaAfterMention());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.addCommaAfterMention());
                }
            } else if (position == messageMenuRow) {
                // Same expand pattern as the admin shortcuts, with six children inserted or
                // removed right after messageMenuRow. The 6 here must match the rows updateRow
                // adds for this group.
                messageMenuExpanded = !messageMenuExpanded;
                updateRow();
                listAdapter.notifyItemChanged(messageMenuRow);
                if (messageMenuExpanded) {
                    listAdapter.notifyItemRangeInserted(messageMenuRow + 1, 6);
                } else {
                    listAdapter.notifyItemRangeRemoved(messageMenuRow + 1, 6);
                }
            } else if (
                position >= copyPhotoRow &&
                position <= detailsRow
            ) {
                // The range is contiguous in updateRow order (copy, save, clear, history, report,
                // details), so the inner test selects exactly one of six flags. The header is
                // rebound afterwards so its n/6 counter follows.
                if (position == copyPhotoRow) {
                    ProjectStorage.setShowCopyPhotoButton(!ProjectStorage.showCopyPhotoButton());
                    listAdapter.notifyItemChanged(copyPhotoRow);
                } else if (position == clearRow) {
                    ProjectStorage.setShowClearButton(!ProjectStorage.showClearButton());
                    listAdapter.notifyItemChanged(clearRow);
                } else if (position == saveRow) {
                    ProjectStorage.setShowSaveMessageButton(!ProjectStorage.showSaveMessageButton());
                    listAdapter.notifyItemChanged(saveRow);
                } else if (position == reportRow) {
                    ProjectStorage.setShowReportButton(!ProjectStorage.showReportButton());
                    listAdapter.notifyItemChanged(reportRow);
                } else if (position == historyRow) {
                    ProjectStorage.setShowHistoryButton(!ProjectStorage.showHistoryButton());
                    listAdapter.notifyItemChanged(historyRow);
                } else if (position == detailsRow) {
                    ProjectStorage.setShowDetailsButton(!ProjectStorage.showDetailsButton());
                    listAdapter.notifyItemChanged(detailsRow);
                }
                listAdapter.notifyItemChanged(messageMenuRow);
            } else if (position == formatTimeWithSecondsRow) {
                ProjectStorage.setFullTime(!ProjectStorage.fullTime());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.fullTime());
                }
            } else if (position == numberRoundingRow) {
                ProjectStorage.setRoundedNumbers(!ProjectStorage.roundedNumbers());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.roundedNumbers());
                }
            } else if (position == pencilIconForEditedMessagesRow) {
                ProjectStorage.setShowPencilIcon(!ProjectStorage.showPencilIcon());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.showPencilIcon());
                }
            } else if (position == hideSideShareButtonRow) {
                ProjectStorage.setHideSideShareButton(!ProjectStorage.hideSideShareButton());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.hideSideShareButton());
                }
            } else if (position == hidePhotoCounterRow) {
                ProjectStorage.setHidePhotoCounter(!ProjectStorage.hidePhotoCounter());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.hidePhotoCounter());
                }
            } else if (position == hideInstantCameraTileRow) {
                ProjectStorage.setHideCameraTile(!ProjectStorage.hideCameraTile());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.hideCameraTile());
                }
            } else if (position == playGifAsVideoRow) {
                ProjectStorage.setGifAsVideo(!ProjectStorage.gifAsVideo());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.gifAsVideo());
                }
            } else if (position == doubleTapSeekDurationRow) {
                // Same activity guard as the double-tap dialog.
                if (getParentActivity() == null) {
                    return;
                }
                PopupHelper.showDialog(
                    doubleTapSeekDuration,
                    LocaleController.getString("DoubleTapSeekDuration", R.string.DoubleTapSeekDuration),
                    ProjectStorage.doubleTapSeekDuration(),
                    getContext(), (i) -> {

                        // The choice is stored before it is compared with the previous index, so
                        // an unchanged choice rewrites the same value and returns without
                        // rebinding. updateRow shifts no rows here. The row is then rebound to
                        // show the new label.
                        int prevValue = ProjectStorage.doubleTapSeekDuration();

                        ProjectStorage.setDoubleTapSeekDuration(i);
                        if (prevValue == i) {
                            return;
                        }
                        updateRow();

                        listAdapter.notifyItemChanged(doubleTapSeekDurationRow);
                    }
                );
            } else if (position == cameraInVideoMessageRow) {
                if (getParentActivity() == null) {
                    return;
                }
                PopupHelper.showDialog(
                    videoMessagesCamera,
                    LocaleController.getString("VideoMessagesCamera", R.string.VideoMessagesCamera),
                    ProjectStorage.videoMessagesCamera(),
                    getContext(), (cam) -> {
                        // prevValue is read before the choice is stored. Moving away from 2 (Ask)
                        // adds the remember row, and moving to 2 removes it. Changes between 0 and
                        // 1 keep the rows as they are. As in the double-tap handler, insertion is
                        // notified after updateRow and removal before it.
                        int prevValue = ProjectStorage.videoMessagesCamera();

                        ProjectStorage.setVideoMessagesCamera(cam);

                        if (prevValue == cam) {
                            return;
                        }

                        if (prevValue == 2 && ProjectStorage.videoMessagesCamera() != 2) {
                            updateRow();
                            listAdapter.notifyItemInserted(rememberLastCameraUsedRow);
                        } else if (prevValue != 2 && ProjectStorage.videoMessagesCamera() == 2) {
                            listAdapter.notifyItemRemoved(rememberLastCameraUsedRow);
                            updateRow();
                        }
                        // Rebound so the row's value text shows the new camera label.
                        listAdapter.notifyItemChanged(cameraInVideoMessageRow);
                    }
                );
            } else if (position == rememberLastCameraUsedRow) {
                // The remember row exists only while the video camera setting is not 2, so this
                // branch is reachable only in that state.
                ProjectStorage.setRememberLastCameraUsed(!ProjectStorage.rememberLastCameraUsed());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.rememberLastCameraUsed());
                }
            } else if (position == cameraXOptimizeRow) {
                ProjectStorage.setUseCameraXOptimizedMode(!ProjectStorage.useCameraXOptimizedMode());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.useCameraXOptimizedMode());
                }
            } else if (position == cameraXQualityRow) {
                // Collects the available video sizes, orders them by descending width and keeps
                // their heights. Example: widths 1920, 1280 and 640 with heights 1080, 720 and 480
                // list 1080p, 720p and 480p. The preselected index is the stored resolution's
                // position in this list, or -1 when that height is not in it.
                ArrayList<Integer> availableVideoSizesHeight = CameraXUtils.getAvailableVideoSizes().values()
                        .stream()
                        .sorted(Comparator.comparingInt(Size::getWidth).reversed())
                        .map(Size::getHeight)
                        .collect(Collectors.toCollection(ArrayList::new));
                PopupHelper.showDialog(
                        availableVideoSizesHeight
                                .stream()
                                .map(s -> s + "p")
                                .collect(Collectors.toCollection(ArrayList::new)),
                        LocaleController.getString("CameraQuality", R.string.CameraQuality),
                        availableVideoSizesHeight.indexOf(ProjectStorage.cameraResolution()),
                        getContext(),
                        (i) -> {
                            // The dialog index maps back into the same height list, so the stored
                            // value is a height, and the bind step shows it with a p suffix.
                            ProjectStorage.setCameraResolution(availableVideoSizesHeight.get(i));
                            listAdapter.notifyItemChanged(cameraXQualityRow);
                        }
                );
            } else if (position == staticZoomRow) {
                ProjectStorage.setStaticZoom(!ProjectStorage.staticZoom());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.staticZoom());
                }
            } else if (position == confirmSendRow) {
                // Same expand pattern for the four confirm-send children, inserted or removed
                // right after confirmSendRow.
                confirmSendExpanded = !confirmSendExpanded;
                updateRow();
                listAdapter.notifyItemChanged(confirmSendRow);
                if (confirmSendExpanded) {
                    listAdapter.notifyItemRangeInserted(confirmSendRow + 1, 4);
                } else {
                    listAdapter.notifyItemRangeRemoved(confirmSendRow + 1, 4);
                }
            } else if (
                position >= confirmSendStickersRow &&
                position <= confirmSendVideoRow
            ) {
                // Each child flips one confirm flag and is rebound. The header is rebound
                // afterwards so its n/4 counter and its check state follow.
                if (position == confirmSendStickersRow) {
                    ProjectStorage.setConfirmSendStickers(!ProjectStorage.confirmSendStickers());
                    listAdapter.notifyItemChanged(confirmSendStickersRow);
                } else if (position == confirmSendGifsRow) {
                    ProjectStorage.setConfirmSendGifs(!ProjectStorage.confirmSendGifs());
                    listAdapter.notifyItemChanged(confirmSendGifsRow);
                } else if (position == confirmSendAudioRow) {
                    ProjectStorage.setConfirmSendAudio(!ProjectStorage.confirmSendAudio());
                    listAdapter.notifyItemChanged(confirmSendAudioRow);
                } else if (position == confirmSendVideoRow) {
                    ProjectStorage.setConfirmSendVideo(!ProjectStorage.confirmSendVideo());
                    listAdapter.notifyItemChanged(confirmSendVideoRow);
                }
                listAdapter.notifyItemChanged(confirmSendRow);
            } else if (position == autoPauseRow) {
                ProjectStorage.setAutoPause(!ProjectStorage.autoPause());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.autoPause());
                }
            } else if (position == disablePlaybackRow) {
                ProjectStorage.setDisablePlayback(!ProjectStorage.disablePlayback());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.disablePlayback());
                }
            } else if (position == voiceEnhancementRow) {
                // This row stores the voicesAgc flag, which is the value its bind step reads.
                ProjectStorage.setVoicesAgc(!ProjectStorage.voicesAgc());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.voicesAgc());
                }
            } else if (position == turnSoundOnVDKeyRow) {
                ProjectStorage.setTurnSoundOnVDKey(!ProjectStorage.turnSoundOnVDKey());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.turnSoundOnVDKey());
                }
            } else if (position == disableProximityRow) {
                ProjectStorage.setDisableProximityEvents(!ProjectStorage.disableProximityEvents());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.disableProximityEvents());
                }
            }
        });
        // Redraws the container on every scroll step.
        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                fragmentView.invalidate();
            }
        });
        return fragmentView;
    }

    /**
     * Writes one value to all four shortcut flags, then rebinds the visible rows so the checkboxes
     * and the header's n/4 count agree. Rows off screen are bound when they scroll in.
     */
    public final void setShortcutsEnabled(boolean val) {
        ProjectStorage.setPermissionsShortcut(val);
        ProjectStorage.setAdministratorsShortcut(val);
        ProjectStorage.setMembersShortcut(val);
        ProjectStorage.setRecentActionsShortcut(val);
        AndroidUtilities.updateVisibleRows(listView);
    }

    /**
     * Counts the enabled shortcut flags, 0 to 4. With permissions and members on it returns 2,
     * which the header shows as 2/4 with its check on.
     */
    public final int getShortcutsSelectedCount() {
        int count = 0;
        if (ProjectStorage.permissionsShortcut()) count += 1;
        if (ProjectStorage.administratorsShortcut()) count += 1;
        if (ProjectStorage.membersShortcut()) count += 1;
        if (ProjectStorage.recentActionsShortcut()) count += 1;
        return count;
    }

    /**
     * Same as setShortcutsEnabled for the four confirm-send kinds. The header check and counter
     * come from getConfirmSelectedCount at the next bind.
     */
    public final void setConfirmEnabled(boolean val) {
        ProjectStorage.setConfirmSendStickers(val);
        ProjectStorage.setConfirmSendGifs(val);
        ProjectStorage.setConfirmSendAudio(val);
        ProjectStorage.setConfirmSendVideo(val);
        AndroidUtilities.updateVisibleRows(listView);
    }

    /**
     * Returns 0 to 4. Any nonzero count shows the confirm-send header as checked.
     */
    public final int getConfirmSelectedCount() {
        int count = 0;
        if (ProjectStorage.confirmSendStickers()) count += 1;
        if (ProjectStorage.confirmSendGifs()) count += 1;
        if (ProjectStorage.confirmSendAudio()) count += 1;
        if (ProjectStorage.confirmSendVideo()) count += 1;
        return count;
    }

    /**
     * Sets all six message-menu flags together, then rebinds the visible rows.
     */
    public final void setMessageMenuEnabled(boolean val) {
        ProjectStorage.setShowCopyPhotoButton(val);
        ProjectStorage.setShowClearButton(val);
        ProjectStorage.setShowSaveMessageButton(val);
        ProjectStorage.setShowReportButton(val);
        ProjectStorage.setShowHistoryButton(val);
        ProjectStorage.setShowDetailsButton(val);
        AndroidUtilities.updateVisibleRows(listView);
    }

    /**
     * Returns 0 to 6, shown as n/6 in the message-menu header.
     */
    public final int getMessageMenuSelectedCount() {
        int count = 0;
        if (ProjectStorage.showCopyPhotoButton()) count += 1;
        if (ProjectStorage.showClearButton()) count += 1;
        if (ProjectStorage.showSaveMessageButton()) count += 1;
        if (ProjectStorage.showReportButton()) count += 1;
        if (ProjectStorage.showHistoryButton()) count += 1;
        if (ProjectStorage.showDetailsButton()) count += 1;
        return count;
    }

    /**
     * Slider between min and max, with a header showing the rounded value and labels for the two
     * ends. It reports the raw value through OnDrag, moves silently through setValue, measures to
     * a fixed 112 dp height, and tints each end label as the value nears it.
     */
    @SuppressLint("ViewConstructor")
    public static class AltSeekbar extends FrameLayout {

        public final AnimatedTextView headerValue;
        public final SeekBarView seekBarView;
        public final TextView leftTextView;
        public final TextView rightTextView;
        /**
         * Bounds of the value range: progress 0 maps to min and progress 1 maps to max. max must
         * be greater than min, because setValue and the drag mapping divide by or scale with their
         * difference.
         */
        public final int max;
        public final int min;
        public final Theme.ResourcesProvider resourcesProvider;

        /**
         * Adds three children to the frame: the header row 17 dp from the top, the end labels at
         * 52 dp, and the slider at 68 dp with a height of 44 dp. Together they end at 112 dp, the
         * height onMeasure forces.
         */
        public AltSeekbar(Context context, OnDrag onDrag, int min, int max, String text, String left, String right, Theme.ResourcesProvider resourcesProvider) {
            super(context);
            this.resourcesProvider = resourcesProvider;
            this.max = max;
            this.min = min;
            LinearLayout headerLayout = new LinearLayout(context);
            // The header and its text align to the right in right-to-left locales and to the left
            // otherwise.
            headerLayout.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
            TextView headerTextView = new TextView(context);
            headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            headerTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            headerTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlueHeader, resourcesProvider));
            headerTextView.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
            headerTextView.setText(text);
            headerLayout.addView(headerTextView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_VERTICAL));

            // Value badge. A rounded background tinted with the header color at 15% alpha is drawn
            // under the text and sized to the text width plus horizontal padding, so it grows and
            // shrinks with the digits.
            headerValue = new AnimatedTextView(context, false, true, true) {
                public final Drawable backgroundDrawable = Theme.createRoundRectDrawable(AndroidUtilities.dp(4), Theme.multAlpha(Theme.getColor(Theme.key_windowBackgroundWhiteBlueHeader, resourcesProvider), 0.15f));

                @Override
                public void onDraw(Canvas canvas) {
                    backgroundDrawable.setBounds(0, 0,
                        (int) (getPaddingLeft() + this.getDrawable().getCurrentWidth() + getPaddingRight()),
                        getMeasuredHeight()
                    );
                    backgroundDrawable.draw(canvas);
                    // The background is drawn first so the text drawn by super.onDraw appears on
                    // top of it.
                    super.onDraw(canvas);
                }
            };
            headerValue.setAnimationProperties(.45f, 0, 240, CubicBezierInterpolator.EASE_OUT_QUINT);
            headerValue.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            headerValue.setPadding(AndroidUtilities.dp(5.33f), AndroidUtilities.dp(2), AndroidUtilities.dp(5.33f), AndroidUtilities.dp(2));
            headerValue.setTextSize(AndroidUtilities.dp(12));
            headerValue.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlueHeader, resourcesProvider));
            headerLayout.addView(headerValue, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, 17, Gravity.CENTER_VERTICAL, 6, 1, 0, 0));

            addView(headerLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.FILL_HORIZONTAL, 21, 17, 21, 0));

            seekBarView = new SeekBarView(context, true, resourcesProvider);
            seekBarView.setReportChanges(true);
            seekBarView.setDelegate(new SeekBarView.SeekBarViewDelegate() {
                @Override
                public void onSeekBarDrag(boolean stop, float progress) {
                    // Maps progress 0..1 linearly onto the range. With min 2, max 20 and progress
                    // 0.5 this gives 11. onDrag receives the raw value on every drag event.
                    currentValue = min + (max - min) * progress;
                    onDrag.run(currentValue);
                    // The header text changes only when the rounded integer changes. Dragging from
                    // 11.2 to 11.4 keeps 11, so the badge animation does not restart.
                    if (Math.round(currentValue) != roundedValue) {
                        roundedValue = Math.round(currentValue);
                        updateText();
                    }
                }

                @Override
                public void onSeekBarPressed(boolean pressed) {

                }
            });
            // Placed 68 dp from the top with a height of 44 dp, below the end labels.
            addView(seekBarView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 44, Gravity.TOP, 6, 68, 6, 0));

            FrameLayout framelayout = new FrameLayout(context);
            leftTextView = new TextView(context);
            leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            leftTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText, resourcesProvider));
            leftTextView.setGravity(Gravity.LEFT);
            leftTextView.setText(left);
            framelayout.addView(leftTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
            rightTextView = new TextView(context);
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            rightTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText, resourcesProvider));
            rightTextView.setGravity(Gravity.RIGHT);
            rightTextView.setText(right);
            framelayout.addView(rightTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
            addView(framelayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.FILL_HORIZONTAL, 21, 52, 21, 0));
        }

        /**
         * Tints the end labels by how close the value is to each end. With min 2 and max 20, mid
         * is 11, the upper threshold is 1.5*11 - 1 = 15.5 and the lower threshold is (2 + 11) / 2
         * = 6.5. At 17.75 the right label is blended halfway from gray to blue, and at 4.25 the
         * left label is. Between 6.5 and 15.5 both labels stay gray.
         */
        public final void updateValues() {
            // Integer division: with min 2 and max 19, mid is 10, not 10.5.
            int mid = (max - min) / 2 + min;
            float value = currentValue;

            if (value >= 1.5f * mid - min * 0.5f) {
                rightTextView.setTextColor(ColorUtils.blendARGB(
                    Theme.getColor(Theme.key_windowBackgroundWhiteGrayText, resourcesProvider),
                    Theme.getColor(Theme.key_windowBackgroundWhiteBlueText, resourcesProvider),
                    (value - (1.5f * mid - min * 0.5f)) / (max - (1.5f * mid - min * 0.5f))
                ));
                // Only one end is tinted at a time, so the opposite label is reset to gray here.
                leftTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText, resourcesProvider));
            } else if (value <= (min + mid) * 0.5f) {
                leftTextView.setTextColor(ColorUtils.blendARGB(
                    Theme.getColor(Theme.key_windowBackgroundWhiteGrayText, resourcesProvider),
                    Theme.getColor(Theme.key_windowBackgroundWhiteBlueText, resourcesProvider),
                    (value - (mid + min) * 0.5f) / (min - (mid + min) * 0.5f)
                ));
                rightTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText, resourcesProvider));
            } else {
                leftTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText, resourcesProvider));
                rightTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText, resourcesProvider));
            }
        }

        /**
         * roundedValue decides when the header text is refreshed. It starts at 0, so the first
         * setValue whose value rounds to anything else updates the header.
         */
        public int roundedValue;
        public float currentValue;

        /**
         * Sets the value and moves the slider without calling onDrag, so the stored size is not
         * written from here. Example: 14 in the range 2..20 sets progress to 12/18, about 0.67.
         */
        public void setValue(float val) {
            currentValue = val;
            seekBarView.setProgress((currentValue - min) / (max - min));
            if (Math.round(currentValue) != roundedValue) {
                roundedValue = Math.round(currentValue);
                updateText();
            }
        }

        /**
         * Cancels any running text animation before starting the new one, then updates the
         * end-label tints for the new value.
         */
        public final void updateText() {
            headerValue.cancelAnimation();
            headerValue.setText(getTextForHeader(), true);
            updateValues();
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(112), MeasureSpec.EXACTLY)
            );
        }

        /**
         * At either end the header shows that end's label instead of a number. In a 2..20 slider,
         * a rounded value of 2 shows the left label, 20 shows the right label, and anything else
         * shows its digits. The result is always upper-cased.
         */
        public CharSequence getTextForHeader() {
            CharSequence num;
            if (roundedValue == min) {
                num = leftTextView.getText();
            } else if (roundedValue == max) {
                num = rightTextView.getText();
            } else {
                num = String.valueOf(roundedValue);
            }
            return num.toString().toUpperCase();
        }

        /**
         * Receives the unrounded value on every drag event.
         */
        public interface OnDrag {
            void run(float value);
        }

    }

    /**
     * Sticker-size row: the slider at the top and the message preview 112 dp below it. It is an
     * inner class so it can reach resetItem and the fragment's parentLayout.
     */
    public class StickerSizeCell extends FrameLayout {
        public final StickerSizePreviewCell messagesCell;
        public final AltSeekbar sizeBar;

        public StickerSizeCell(Context context) {
            super(context);

            // FrameLayout skips its own drawing by default. This turns that off so the cell is
            // drawn as well as its children.
            setWillNotDraw(false);

            // Range 2 to 20. Each drag writes the size through setValue and shows the reset item
            // again if it is hidden.
            sizeBar = new AltSeekbar(context, value -> {
                setValue(value);
                if (resetItem.getVisibility() != View.VISIBLE) {
                    AndroidUtilities.updateViewVisibilityAnimated(resetItem, true, 0.5f, true);
                }
            }, 2, 20, LocaleController.getString("StickerSize", R.string.StickerSize), LocaleController.getString("StickerSizeLeft", R.string.StickerSizeLeft), LocaleController.getString("StickerSizeRight", R.string.StickerSizeRight), null);
            // Starts from the stored size so the slider matches the saved value when the row is
            // created or recreated.
            sizeBar.setValue(ProjectStorage.stickerSize());
            addView(sizeBar, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

            messagesCell = new StickerSizePreviewCell(context, ChatFragment.this, parentLayout);
            // The preview and its children are hidden from accessibility services, so only the
            // slider is exposed.
            messagesCell.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            addView(messagesCell, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT, 0, 112, 0, 0));
        }

        /**
         * The single path for changing the size, used by both the slider and the reset animation:
         * it stores the value, moves the slider, then redraws the preview so the sample sticker
         * follows.
         */
        public void setValue(float value) {
            ProjectStorage.setStickerSize(value);
            sizeBar.setValue(value);
            messagesCell.invalidate();
        }

        @Override
        public void invalidate() {
            super.invalidate();
            messagesCell.invalidate();
        }
    }

    /**
     * Adapter over the fragment's row fields. The item count, view types and bindings all read the
     * current indices, so updateRow must have run before any notification the adapter acts on.
     */
    public class ListAdapter extends RecyclerListView.SelectionAdapter {

        public Context mContext;

        public ListAdapter(Context context) {
            mContext = context;
        }

        /**
         * Decides which rows accept taps. Headers (4), info text (7), dividers (1), the sticker
         * slider (16), the double-tap preview (17) and the camera selector (19) are not in this
         * list.
         */
        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            int viewType = holder.getItemViewType();
            return (
                viewType == 18 ||
                viewType == 21 ||
                viewType == 20 ||
                viewType == 2 ||
                viewType == 3 ||
                viewType == 5 ||
                viewType == 6 ||
                viewType == 8 |
                viewType == 9 ||
                viewType == 10 ||
                viewType == 11 ||
                viewType == 12 ||
                viewType == 13 ||
                viewType == 14
            );
        }

        @Override
        public int getItemCount() {
            // Follows rowCount, which updateRow sets, so the count changes only when updateRow
            // runs.
            return rowCount;
        }

        /**
         * Creates one view for each type. Most cells get the white row background, while the
         * divider and info cells keep their own backgrounds.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            switch (viewType) {
                case 1:
                    view = new ShadowSectionCell(mContext);
                    break;
                case 2:
                    view = new TextSettingsCell(mContext);
                    view.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
                    break;
                case 3:
                    view = new TextCheckCell(mContext);
                    view.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
                    break;
                case 4:
                    view = new HeaderCell(mContext);
                    view.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
                    break;
                case 5:
                    view = new NotificationsCheckCell(mContext);
                    view.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
                    break;
                case 6:
                    view = new TextDetailSettingsCell(mContext);
                    view.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
                    break;
                case 7:
                    view = new TextInfoPrivacyCell(mContext);
                    break;
                case 8:
                    view = new TextCell(mContext);
                    view.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
                    break;
                case 9:
                    view = new TextCheckbox2Cell(mContext);
                    break;
                case 10:
                    view = new TextRadioCell(mContext);
                    view.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
                    break;
                case 11:
                    view = new AccountCell(mContext);
                    view.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
                    break;
                case 14:
                    CreationTextCell link = new CreationTextCell(mContext);
                    link.startPadding = 61;
                    view = link;
                    view.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
                    break;
                case 15:
                    view = new FlickerLoadingView(mContext);
                    view.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
                    break;
                case 16:
                    // Kept in a field so the reset animation can drive it.
                    view = stickerSizeCell = new StickerSizeCell(mContext);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    break;
                case 17:
                    // Kept in a field so the double-tap choice callbacks can refresh its icons.
                    view = doubleTapCell = new DoubleTapCell(mContext);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    break;
                case 18:
                    DoubleTapCell.SetReactionCell cell = new DoubleTapCell.SetReactionCell(mContext);
                    // Initialized with update(false) when the view is created, before its first
                    // bind.
                    cell.update(false);
                    view = cell;
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    break;
                case 19:
                    // On a selection, reads the previous type before storing the new one. Choosing
                    // 1 calls updateRow and then inserts the two extra camera rows. Leaving 1
                    // removes them at their old indices before calling updateRow. Any other change
                    // only rebinds the advice text. In the collapsed layout, choosing 1 inserts
                    // rows 39 and 40 and moves cameraAdviseRow from 39 to 41.
                    CameraTypeSelector cameraTypeSelector = new CameraTypeSelector(mContext) {
                        @Override
                        public void onSelectedCamera(int selectedCameraType) {
                            super.onSelectedCamera(selectedCameraType);
                            int prev = ProjectStorage.cameraType();
                            ProjectStorage.setCameraType(selectedCameraType);
                            if (selectedCameraType == 1) {
                                updateRow();
                                listAdapter.notifyItemInserted(cameraXOptimizeRow);
                                listAdapter.notifyItemInserted(cameraXQualityRow);
                            } else if (prev == 1) {
                                listAdapter.notifyItemRemoved(cameraXOptimizeRow);
                                listAdapter.notifyItemRemoved(cameraXQualityRow);
                                updateRow();
                            } else {
                                listAdapter.notifyItemChanged(cameraAdviseRow);
                            }
                        }
                    };
                    view = cameraTypeSelector;
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                case 20:
                    view = new TextCheckCell2(mContext);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                case 21:
                    // Round checkbox used for the child rows of the three collapsible groups.
                    CheckBoxCell checkBoxCell = new CheckBoxCell(mContext, 4, 21, getResourceProvider());
                    checkBoxCell.getCheckBoxRound().setDrawBackgroundAsArc(14);
                    checkBoxCell.getCheckBoxRound().setColor(Theme.key_switch2TrackChecked, Theme.key_radioBackground, Theme.key_checkboxCheck);
                    checkBoxCell.setEnabled(true);
                    view = checkBoxCell;
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
            }
            // Every row gets full width and content height, including types 16 to 18, which set
            // the same parameters above.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding branches first on the view type and then on which row field matches. A row
            // must be listed under the same type here and in getItemViewType, or it is left
            // unbound.
            switch (holder.getItemViewType()) {
                case 1:
                    // The last divider uses the bottom-shadow drawable, and the other dividers use
                    // the plain one.
                    if (position == lastDividerRow) {
                        holder.itemView.setBackgroundDrawable(Theme.getThemedDrawableByKey(mContext, R.drawable.greydivider_bottom, Theme.key_windowBackgroundGrayShadow));
                    } else {
                        holder.itemView.setBackgroundDrawable(Theme.getThemedDrawableByKey(mContext, R.drawable.greydivider, Theme.key_windowBackgroundGrayShadow));
                    }
                    break;
                case 2:
                    TextSettingsCell textCell = (TextSettingsCell) holder.itemView;
                    if (position == doubleTapActionRow) {
                        // Each label comes from indexing an array with a stored value, so stored
                        // values must stay within that array's bounds.
                        textCell.setTextAndValue(LocaleController.getString("DoubleTapIncoming", R.string.DoubleTapIncoming), doubleTapActions[ProjectStorage.doubleTapAction()], true);
                    } else if (position == doubleTapActionOutOwnerRow) {
                        // The divider under the outgoing row appears only when the reaction row
                        // follows it.
                        textCell.setTextAndValue(LocaleController.getString("DoubleTapOutgoing", R.string.DoubleTapOutgoing), doubleTapActions[ProjectStorage.doubleTapActionOutOwner()], doubleTapReactionRow != -1);
                    } else if (position == bottomButtonRow) {
                        // The chosen bottom-button label is upper-cased at bind time.
                        textCell.setTextAndValue(LocaleController.getString("BottomButton", R.string.BottomButton), bottomButton[ProjectStorage.bottomButton()].toString().toUpperCase(), true, true);
                    } else if (position == cameraInVideoMessageRow) {
                        textCell.setTextAndValue(LocaleController.getString("VideoMessagesCamera", R.string.VideoMessagesCamera), videoMessagesCamera[ProjectStorage.videoMessagesCamera()], true, true);
                    } else if (position == doubleTapSeekDurationRow) {
                        textCell.setTextAndValue(LocaleController.getString("DoubleTapSeekDuration", R.string.DoubleTapSeekDuration), doubleTapSeekDuration[ProjectStorage.doubleTapSeekDuration()], true, true);
                    } else if (position == chooseEmojiPackRow) {
                        // Shows a loading state while CustomEmojiController reports it is loading,
                        // next to the selected pack name.
                        textCell.setDrawLoading(CustomEmojiController.isLoading(), 30, true);
                        textCell.setTextAndValue(LocaleController.getString("EmojiSets", R.string.EmojiSets), CustomEmojiController.getSelectedPackName(), true);
                    } else if (position == cameraXQualityRow) {
                        // The quality row shows the stored height followed by p, with no divider
                        // below it.
                        textCell.setTextAndValue(LocaleController.getString("CameraQuality", R.string.CameraQuality), ProjectStorage.cameraResolution() + "p", false);
                    }
                    break;
                case 3:
                    TextCheckCell textCell2 = (TextCheckCell) holder.itemView;
                    // Every bind re-enables the cell, so a recycled check cell does not keep an
                    // earlier enabled state.
                    textCell2.setEnabled(true, null);
                    if (position == hideTimeOnStickerRow) {
                        // Every check row reaches here with the same view type. The text, the
                        // stored flag and the final boolean are chosen by the row field that
                        // matches the position.
                        textCell2.setTextAndCheck(LocaleController.getString("StickerTime", R.string.StickerTime), ProjectStorage.hideTimeOnSticker(), false);
                    } else if (position == unlimitedRecentStickersRow) {
                        textCell2.setTextAndCheck(LocaleController.getString("UnlimitedRecentStickers", R.string.UnlimitedRecentStickers), ProjectStorage.unlimitedRecentStickers(), true);
                    } else if (position == hideCategoriesRow) {
                        textCell2.setTextAndCheck(LocaleController.getString("HideCategories", R.string.HideCategories), ProjectStorage.hideCategories(), false);
                    } else if (position == addCommaAfterMentionRow) {
                        textCell2.setTextAndCheck(LocaleController.getString("AddCommaAfterMention", R.string.AddCommaAfterMention), ProjectStorage.addCommaAfterMention(), false);
                    } else if (position == hideKeyboardOnScrollRow) {
                        textCell2.setTextAndCheck(LocaleController.getString("HideKeyboardOnScroll", R.string.HideKeyboardOnScroll), ProjectStorage.hideKeyboardOnScroll(), true);
                    } else if (position == hideSideShareButtonRow) {
                        textCell2.setTextAndCheck(LocaleController.formatString("HideShareButton", R.string.HideShareButton, LocaleController.getString("ShareFile", R.string.ShareFile)), ProjectStorage.hideSideShareButton(), false);
                    } else if (position == disableJumpToNextChannelRow) {
                        textCell2.setTextAndCheck(LocaleController.getString("DisableJumpToNextChannel", R.string.DisableJumpToNextChannel), ProjectStorage.disableJumpToNextChannel(), true);
                    } else if (position == staticZoomRow) {
                        textCell2.setTextAndValueAndCheck(
                            LocaleController.getString("StaticZoom", R.string.StaticZoom),
                            LocaleController.getString("StaticZoomInfo", R.string.StaticZoomInfo),
                            ProjectStorage.staticZoom(),
                            true,
                            true
                        );
                    } else if (position == rememberLastCameraUsedRow) {
                        textCell2.setTextAndValueAndCheck(
                            LocaleController.getString("RememberLastUsedCamera", R.string.RememberLastUsedCamera),
                            LocaleController.getString("RememberLastUsedCameraInfo", R.string.RememberLastUsedCameraInfo),
                            ProjectStorage.rememberLastCameraUsed(),
                            true,
                            false
                        );
                    } else if (position == hideInstantCameraTileRow) {
                        textCell2.setTextAndCheck(LocaleController.getString("HideCameraTile", R.string.HideCameraTile), ProjectStorage.hideCameraTile(), false);
                    } else if (position == autoPauseRow) {
                        textCell2.setTextAndValueAndCheck(
                                LocaleController.getString("PauseOnMinimize", R.string.PauseOnMinimize),
                                LocaleController.formatString("PauseOnMinimizeInfo", R.string.PauseOnMinimizeInfo, LocaleController.getString("AppName", R.string.AppName)),
                                ProjectStorage.autoPause(),
                                true,
                                true
                        );
                    } else if (position == disablePlaybackRow) {
                        textCell2.setTextAndCheck(LocaleController.getString("DisablePlayback", R.string.DisablePlayback), ProjectStorage.disablePlayback(), true);
                    } else if (position == hidePhotoCounterRow) {
                        textCell2.setTextAndValueAndCheck(
                            LocaleController.getString("HidePhotoCounter", R.string.HidePhotoCounter),
                            LocaleController.getString("HidePhotoCounterInfo", R.string.HidePhotoCounterInfo),
                            ProjectStorage.hidePhotoCounter(),
                            true,
                            true
                        );
                    } else if (position == cameraXOptimizeRow) {
                        textCell2.setTextAndValueAndCheck(
                            LocaleController.getString("PerformanceMode", R.string.PerformanceMode),
                            LocaleController.getString("PerformanceModeInfo", R.string.PerformanceModeInfo),
                            ProjectStorage.useCameraXOptimizedMode(),
                            true,
                            true
                        );
                    } else if (position == pencilIconForEditedMessagesRow) {
                        textCell2.setTextAndCheck(LocaleController.getString("ShowPencilIcon", R.string.ShowPencilIcon), ProjectStorage.showPencilIcon(), true);
                    } else if (position == scrollingTitleRow) {
                        textCell2.setTextAndValueAndCheck(
                                LocaleController.getString("SlidingTitle", R.string.SlidingTitle),
                                LocaleController.getString("SlidingTitleDesc", R.string.SlidingTitleDesc),
                                ProjectStorage.slidingChatTitle(),
                                true,
                                true
                        );
                    } else if (position == disableProximityRow) {
                        textCell2.setTextAndCheck(LocaleController.getString("DisableProximityEvents", R.string.DisableProximityEvents), ProjectStorage.disableProximityEvents(), false);
                    } else if (position == turnSoundOnVDKeyRow) {
                        textCell2.setTextAndValueAndCheck(
                                LocaleController.getString("TurnSoundOnVDKey", R.string.TurnSoundOnVDKey),
                                LocaleController.getString("TurnSoundOnVDKeyDesc", R.string.TurnSoundOnVDKeyDesc),
                                ProjectStorage.turnSoundOnVDKey(),
                                true,
                                true
                        );
                    } else if (position == voiceEnhancementRow) {
                        textCell2.setTextAndValueAndCheck(
                                LocaleController.getString("VoiceEnhancements", R.string.VoiceEnhancements),
                                LocaleController.getString("VoiceEnhancementsDesc", R.string.VoiceEnhancementsDesc),
                                ProjectStorage.voicesAgc(),
                                true,
                                true
                        );
                    } else if (position == playGifAsVideoRow) {
                        textCell2.setTextAndCheck(LocaleController.getString("GIFsAsVideo", R.string.GIFsAsVideo), ProjectStorage.gifAsVideo(), true);
                    } else if (position == formatTimeWithSecondsRow) {
                        textCell2.setTextAndValueAndCheck(
                            LocaleController.getString("FormatTimeSeconds", R.string.FormatTimeSeconds),
                            LocaleController.getString("FormatTimeSecondsDesc", R.string.FormatTimeSecondsDesc),
                            ProjectStorage.fullTime(),
                            true,
                            true
                        );
                    } else if (position == numberRoundingRow) {
                        textCell2.setTextAndValueAndCheck(
                            LocaleController.getString("NumberRounding", R.string.NumberRounding),
                            LocaleController.getString("NumberRoundingDesc", R.string.NumberRoundingDesc),
                            ProjectStorage.roundedNumbers(),
                            true,
                            true
                        );
                    }
                    break;
                case 4:
                    HeaderCell headerCell = (HeaderCell) holder.itemView;
                    // All six headers share one view type, and the text is chosen by which header
                    // row matches.
                    if (position == cameraTypeHeaderRow) {
                        headerCell.setText(LocaleController.getString(R.string.ChatCamera));
                    } else if (position == groupChannelsHeaderRow) {
                        headerCell.setText(LocaleController.getString("GroupsAndChannelsLimitTitle", R.string.GroupsAndChannelsLimitTitle));
                    } else if (position == messagesHeaderRow) {
                        headerCell.setText(LocaleController.getString("MessagesChartTitle", R.string.MessagesChartTitle));
                    } else if (position == doubleTapHeaderRow) {
                        headerCell.setText(LocaleController.getString("DoubleTap", R.string.DoubleTap));
                    } else if (position == photoHeaderRow) {
                        headerCell.setText(LocaleController.getString("AutoDownloadPhotos", R.string.AutoDownloadPhotos));
                    } else if (position == mediaHeaderRow) {
                        headerCell.setText(LocaleController.getString("MediaSettings", R.string.MediaSettings));
                    }
                    break;
                case 7:
                    TextInfoPrivacyCell privacyCell = (TextInfoPrivacyCell) holder.itemView;
                    if (position == hideCategoriesDetailRow) {
                        privacyCell.setText(LocaleController.getString("HideCategoriesInfo", R.string.HideCategoriesInfo));
                    } else if (position == hideCameraTileDetailRow) {
                        privacyCell.setText(LocaleController.getString("HideCameraTileInfo", R.string.HideCameraTileInfo));
                    } else if (position == doubleTapDetailRow) {
                        privacyCell.setText(LocaleController.getString("DoubleTapInfo", R.string.DoubleTapInfo));
                    } else if (position == addCommaAfterMentionDetailRow) {
                        privacyCell.setText(LocaleUtils.formatWithUsernames(LocaleController.getString("AddCommaAfterMentionInfo", R.string.AddCommaAfterMentionInfo), ChatFragment.this));
                    } else if (position == cameraAdviseRow) {
                        // The camera description is HTML. On API 24 and later the overload with a
                        // mode flag is used, and older releases use the one-argument form. The
                        // result is wrapped in a SpannableString and passed through
                        // formatWithURLs.
                        privacyCell.setText(LocaleUtils.formatWithURLs(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                new SpannableString(Html.fromHtml(String.valueOf(cameraType[ProjectStorage.cameraType()]), Html.FROM_HTML_MODE_LEGACY)) :
                                new SpannableString(Html.fromHtml(String.valueOf(cameraType[ProjectStorage.cameraType()])))));

                    }
                    break;
                case 20:
                    TextCheckCell2 cell = (TextCheckCell2) holder.itemView;
                    // Group header: checked when any child is on, with an n/4 counter and an arrow
                    // that reflects the collapsed state. The arrow's action flips the check and
                    // applies it to all four children.
                    if (position == confirmSendRow) {
                        int count = getConfirmSelectedCount();
                        cell.setTextAndCheck(LocaleController.getString("ConfirmSending", R.string.ConfirmSending), count > 0, true, true);
                        // Locale.US keeps the counter digits in ASCII in every app language.
                        cell.setCollapseArrow(String.format(Locale.US, "%d/4", count), !confirmSendExpanded, () -> {
                            // Toggles from the cell's current check state. A header showing 2/4,
                            // which is checked, therefore turns all four children off.
                            boolean enabled = !cell.isChecked();
                            cell.setChecked(enabled);
                            setConfirmEnabled(enabled);
                        });
                    } else if (position == quickAdminShortCutRow) {
                        // The count is computed twice here, once for the check and once for the
                        // counter. Both calls read the same four flags.
                        cell.setTextAndCheck(LocaleController.getString("AdminShortcuts", R.string.AdminShortcuts), getShortcutsSelectedCount() > 0, true, true);
                        cell.setCollapseArrow(String.format(Locale.US, "%d/4", getShortcutsSelectedCount()), !adminShortcutsExpanded, () -> {
                            boolean enabled = !cell.isChecked();
                            cell.setChecked(enabled);
                            setShortcutsEnabled(enabled);
                        });
                    } else if (position == messageMenuRow) {
                        int count = getMessageMenuSelectedCount();
                        cell.setTextAndCheck(LocaleController.getString("MessageMenu", R.string.MessageMenu), count > 0, true, true);
                        // The message-menu counter uses six as its total, matching the six
                        // children.
                        cell.setCollapseArrow(String.format(Locale.US, "%d/6", count), !messageMenuExpanded, () -> {
                            boolean enabled = !cell.isChecked();
                            cell.setChecked(enabled);
                            setMessageMenuEnabled(enabled);
                        });
                    }
                    // The switch colors and icon type are set again on every bind, for each of the
                    // three header rows.
                    cell.getCheckBox().setColors(Theme.key_switchTrack, Theme.key_switchTrackChecked, Theme.key_windowBackgroundWhite, Theme.key_windowBackgroundWhite);
                    cell.getCheckBox().setDrawIconType(0);
                    break;
                case 21:
                    // Children of all three groups share this type. Each one shows one stored
                    // flag, and the click handler flips that same flag.
                    CheckBoxCell checkBoxCell = (CheckBoxCell) holder.itemView;
                    if (position == confirmSendStickersRow) {
                        checkBoxCell.setText(
                                LocaleController.getString("SendMediaPermissionStickers", R.string.SendMediaPermissionStickers),
                                "",
                                ProjectStorage.confirmSendStickers(),
                                true,
                                true
                        );
                    } else if (position == confirmSendGifsRow) {
                        checkBoxCell.setText(
                                LocaleController.getString("SendMediaPermissionGifs", R.string.SendMediaPermissionGifs),
                                "",
                                ProjectStorage.confirmSendGifs(),
                                true,
                                true
                        );
                    } else if (position == confirmSendAudioRow) {
                        checkBoxCell.setText(
                                LocaleController.getString("SendMediaPermissionVoice", R.string.SendMediaPermissionVoice),
                                "",
                                ProjectStorage.confirmSendAudio(),
                                true,
                                true
                        );
                    } else if (position == confirmSendVideoRow) {
                        checkBoxCell.setText(
                                LocaleController.getString("SendMediaPermissionRound", R.string.SendMediaPermissionRound),
                                "",
                                ProjectStorage.confirmSendVideo(),
                                true,
                                true
                        );
                    } else if (position == permissionsRow) {
                        checkBoxCell.setText(
                                LocaleController.getString("ChannelPermissions", R.string.ChannelPermissions),
                                "",
                                ProjectStorage.permissionsShortcut(),
                                true,
                                true
                        );
                    } else if (position == administratorsRow) {
                        checkBoxCell.setText(
                                LocaleController.getString("ChannelAdministrators", R.string.ChannelAdministrators),
                                "",
                                ProjectStorage.administratorsShortcut(),
                                true,
                                true
                        );
                    } else if (position == membersRow) {
                        checkBoxCell.setText(
                                LocaleController.getString("ChannelMembers", R.string.ChannelMembers),
                                "",
                                ProjectStorage.membersShortcut(),
                                true,
                                true
                        );
                    } else if (position == recentActionsRow) {
                        checkBoxCell.setText(
                                LocaleController.getString("EventLog", R.string.EventLog),
                                "",
                                ProjectStorage.recentActionsShortcut(),
                                true,
                                true
                        );
                    } else if (position == copyPhotoRow) {
                        checkBoxCell.setText(
                                LocaleController.getString("CopyPhoto", R.string.CopyPhoto),
                                "",
                                ProjectStorage.showCopyPhotoButton(),
                                true,
                                true
                        );
                    } else if (position == clearRow) {
                        checkBoxCell.setText(
                                LocaleController.getString("Clear", R.string.Clear),
                                "",
                                ProjectStorage.showClearButton(),
                                true,
                                true
                        );
                    } else if (position == saveRow) {
                        checkBoxCell.setText(
                                LocaleController.getString("Save", R.string.Save),
                                "",
                                ProjectStorage.showSaveMessageButton(),
                                true,
                                true
                        );
                    } else if (position == reportRow) {
                        checkBoxCell.setText(
                                LocaleController.getString("ReportChat", R.string.ReportChat),
                                "",
                                ProjectStorage.showReportButton(),
                                true,
                                true
                        );
                    } else if (position == historyRow) {
                        checkBoxCell.setText(
                                LocaleController.getString("MessageHistory", R.string.MessageHistory),
                                "",
                                ProjectStorage.showHistoryButton(),
                                true,
                                true
                        );
                    } else if (position == detailsRow) {
                        checkBoxCell.setText(
                                LocaleController.getString("Details", R.string.Details),
                                "",
                                ProjectStorage.showDetailsButton(),
                                true,
                                true
                        );
                    }
                    // Each child row gets the same setPad(1) call after its text is set.
                    checkBoxCell.setPad(1);
                    break;

            }
        }

        /**
         * Maps a position to a view type by comparing it with the row fields. Hidden rows hold -1
         * and never match. A position that matches nothing returns 0, so every row numbered in
         * updateRow needs a branch here.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == stickerSizeRow) {
                return 16;
            } else if (position == doubleTapRow) {
                return 17;
            } else if (position == doubleTapReactionRow) {
                return 18;
            } else if (
                position == groupChannelsHeaderRow ||
                position == messagesHeaderRow ||
                position == doubleTapHeaderRow ||
                position == mediaHeaderRow ||
                position == cameraTypeHeaderRow ||
                position == photoHeaderRow
            ) {
                return 4;
            } else if (
                position == hideTimeOnStickerDividerRow ||
                position == cameraTypeDividerRow ||
                position == lastDividerRow ||
                position == messagesDividerRow
            ) {
                return 1;
            } else if (
                position == hideTimeOnStickerRow ||
                position == unlimitedRecentStickersRow ||
                position == hideCategoriesRow ||
                position == addCommaAfterMentionRow ||
                position == hideKeyboardOnScrollRow ||
                position == hideSideShareButtonRow ||
                position == disableJumpToNextChannelRow ||
                position == staticZoomRow ||
                position == rememberLastCameraUsedRow ||
                position == hideInstantCameraTileRow ||
                position == autoPauseRow ||
                position == disablePlaybackRow ||
                position == hidePhotoCounterRow ||
                position == cameraXOptimizeRow ||
                position == pencilIconForEditedMessagesRow ||
                position == scrollingTitleRow ||
                position == disableProximityRow ||
                position == turnSoundOnVDKeyRow ||
                position == voiceEnhancementRow ||
                position == playGifAsVideoRow ||
                position == formatTimeWithSecondsRow ||
                position == numberRoundingRow
            ) {
                // Plain switch rows, bound in the type-3 branch of onBindViewHolder and flipped
                // directly by the click handler.
                return 3;
            } else if (
                position == doubleTapActionRow ||
                position == doubleTapActionOutOwnerRow ||
                position == bottomButtonRow ||
                position == cameraInVideoMessageRow ||
                position == doubleTapSeekDurationRow ||
                position == chooseEmojiPackRow ||
                position == cameraXQualityRow
            ) {
                // Rows that open a choice dialog or show a value, bound in the type-2 branch.
                return 2;
            } else if (
                position == hideCategoriesDetailRow ||
                position == hideCameraTileDetailRow ||
                position == doubleTapDetailRow ||
                position == addCommaAfterMentionDetailRow ||
                position == cameraAdviseRow
            ) {
                // Gray info text rows, including the camera advice row.
                return 7;
            } else if (position == cameraTypeSelectorRow) {
                return 19;
            } else if (
                position == confirmSendRow ||
                position == quickAdminShortCutRow ||
                position == messageMenuRow
            ) {
                // Collapsible group headers with a switch, a counter and an arrow.
                return 20;
            } else if (
                position == confirmSendGifsRow ||
                position == confirmSendStickersRow ||
                position == confirmSendAudioRow ||
                position == confirmSendVideoRow ||
                position == permissionsRow ||
                position == administratorsRow ||
                position == membersRow ||
                position == recentActionsRow ||
                position == copyPhotoRow ||
                position == clearRow ||
                position == saveRow ||
                position == reportRow ||
                position == historyRow ||
                position == detailsRow
            ) {
                // Checkbox children of the three collapsible groups.
                return 21;
            }
            return 0;
        }
    }

}
