/*
 * Shows a settings list for the chat list and folder tabs, backed by ProjectStorage. updateRow
 * gives each setting a fixed position. getItemViewType turns a position into a view type,
 * onCreateViewHolder builds the matching cell, and onBindViewHolder fills text and check states
 * from storage. One listener in createView handles taps: it flips or replaces the stored value,
 * refreshes the affected row and the shared folder preview cell, and posts NotificationCenter
 * events. onFragmentCreate must run updateRow before the list is shown, because every position
 * field is zero until then.
 */
package co.melritra.project.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.melritra.project.PopupHelper;
import co.melritra.project.ProjectStorage;
import co.melritra.project.settings.cells.AccountCell;
import co.melritra.project.settings.cells.AvatarCornersPreviewCell;
import co.melritra.project.settings.cells.FabShapeCell;
import co.melritra.project.settings.cells.FoldersPreviewCell;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CreationTextCell;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.NotificationsCheckCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextCheckbox2Cell;
import org.telegram.ui.Cells.TextDetailSettingsCell;
import org.telegram.ui.Cells.TextInfoPrivacyCell;
import org.telegram.ui.Cells.TextRadioCell;
import org.telegram.ui.Cells.TextSettingsCell;
import org.telegram.ui.Components.CubicBezierInterpolator;
import org.telegram.ui.Components.FlickerLoadingView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.FiltersSetupActivity;

public class DialogFragment extends BaseFragment {
    public RecyclerListView listView;
    public ListAdapter listAdapter;
    /**
     * Set only when the adapter creates the type-21 preview row. The click handlers for folder
     * title, style, counter and the all-chats tab call it directly, so they depend on that row
     * having been created first.
     */
    public FoldersPreviewCell foldersPreviewCell;

    /**
     * The order must match the index stored by ProjectStorage.tabIcons(). onBindViewHolder indexes
     * this array with it, so each stored number 0 to 2 maps to the label at that position.
     */
    public final CharSequence [] tabIcons = new CharSequence[] {
            LocaleController.getString("TabTitleStyleTextWithIcons", R.string.FolderTitleTextWithIcons),
            LocaleController.getString("TabTitleStyleTextOnly", R.string.FolderTitleTextOnly),
            LocaleController.getString("TabTitleStyleIconsOnly", R.string.FolderTitleIconsOnly)
    };

    {
        LocaleController.getString("AppName", R.string.AppName);
        LocaleController.getString("ActionBarTitleUsername", R.string.ActionBarTitleUsername);
        LocaleController.getString("ActionBarTitleName", R.string.ActionBarTitleName);
        LocaleController.getString("FilterChats", R.string.FilterChats);
    }

    /**
     * Indexed by ProjectStorage.tabStyle(), so positions 0 to 4 here decide which label each
     * stored style number shows.
     */
    public final CharSequence [] styles = new CharSequence[] {
            LocaleController.getString("Default", R.string.Default),
            LocaleController.getString("TabStyleRounded", R.string.TabStyleRounded),
            LocaleController.getString("TabStyleTextOnly", R.string.TabStyleTextOnly),
            LocaleController.getString("TabStyleChips", R.string.TabStyleChips),
            LocaleController.getString("TabStylePills", R.string.TabStylePills)
    };

    /**
     * These row fields hold list positions, filled by updateRow. Every adapter method and the
     * click listener compare them against adapter positions.
     */
    public int avatarCornerRow;

    public int firstDividerRow;
    public int chatFoldersHeaderRow;
    public int chatListRow;
    public int notificationCounterRow;
    public int hideAllChatRow;
    public int floatingButtonRow;
    public int hideStoriesRow;
    public int folderTitleRow;
    public int folderStlyleRow;
    public int folderActivityRow;


    public int lastDividerRow;

    /**
     * Total number of rows; getItemCount returns it unchanged.
     */
    public int rowCount;

    public final void updateRow () {
        // Each increment hands out the next position, so the order of these lines is the on-screen
        // order. That order is: hideStories 0, avatarCorner 1, firstDivider 2, header 3, preview
        // 4, folderActivity 5, folderTitle 6, folderStyle 7, counter 8, hideAllChat 9,
        // floatingButton 10, lastDivider 11, which leaves rowCount at 12. Moving a line here moves
        // its row with no other change needed.
        rowCount = 0;
        hideStoriesRow = rowCount++;
        avatarCornerRow = rowCount++;

        firstDividerRow = rowCount++;
        chatFoldersHeaderRow = rowCount++;

        chatListRow = rowCount++;

        folderActivityRow = rowCount++;

        folderTitleRow = rowCount++;
        folderStlyleRow = rowCount++;

        notificationCounterRow = rowCount++;
        hideAllChatRow = rowCount++;

        floatingButtonRow = rowCount++;

        lastDividerRow = rowCount++;

        // The adapter is only created later, in createView, so the first call from
        // onFragmentCreate skips this refresh.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        updateRow();
        return true;
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle("Dialog settings");
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the id the action bar reports for the back button set above, so tapping it
                // closes this screen.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        listAdapter = new ListAdapter(context);

        listView = new RecyclerListView(context);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listView.setVerticalScrollBarEnabled(false);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setInterpolator(CubicBezierInterpolator.EASE_OUT_QUINT);
        itemAnimator.setDelayAnimations(false);
        listView.setItemAnimator(itemAnimator);
        listView.setAdapter(listAdapter);
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        // The adapter's isEnabled marks only types 2 and 3 among the types this list uses. Every
        // branch below therefore matches a text or checkbox row.
        listView.setOnItemClickListener((view, position) -> {
            if (position == hideStoriesRow) {
                // Writes the inverted value, then sets the tapped checkbox directly instead of
                // rebinding the row. storiesEnabledUpdate is posted so other screens pick up the
                // change.
                ProjectStorage.setHideStories(!ProjectStorage.hideStories());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.hideStories());
                }
                getNotificationCenter().postNotificationName(NotificationCenter.storiesEnabledUpdate);
            } else if (position == folderTitleRow) {
                // The popup gets the current index so it can mark it. Its callback gets the chosen
                // index, stores it, redraws the preview's icons and titles, rebinds this row so
                // its value text changes, and posts dialogFiltersUpdated for the folder tabs
                // elsewhere.
                PopupHelper.showDialog(tabIcons, LocaleController.getString("FolderTitle", R.string.FolderTitle), ProjectStorage.tabIcons(), getParentActivity(), view, i -> {
                    ProjectStorage.setTabIcons(i);
                    foldersPreviewCell.updateTabIcons(true);
                    foldersPreviewCell.updateTabTitle(true);
                    listAdapter.notifyItemChanged(folderTitleRow);

                    getNotificationCenter().postNotificationName(NotificationCenter.dialogFiltersUpdated);
                });
            } else if (position == folderActivityRow) {
                presentFragment(new FiltersSetupActivity());
            }else if (position == folderStlyleRow) {
                // Same flow as the title popup, except that only the preview's tab style is
                // redrawn.
                PopupHelper.showDialog(styles, LocaleController.getString("FolderStyle", R.string.FolderStyle), ProjectStorage.tabStyle(), getParentActivity(), view, i -> {
                    ProjectStorage.setTabStyle(i);
                    foldersPreviewCell.updateTabStyle(true);
                    listAdapter.notifyItemChanged(folderStlyleRow);
                    getNotificationCenter().postNotificationName(NotificationCenter.dialogFiltersUpdated);
                });
            } else if (position == notificationCounterRow) {
                // Toggles the tab counter setting and mirrors it in the preview before telling
                // listeners that the folder tabs changed.
                ProjectStorage.setNotificationCounter(!ProjectStorage.notificationCounter());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.notificationCounter());
                }
                foldersPreviewCell.updateTabCounter(true);
                getNotificationCenter().postNotificationName(NotificationCenter.dialogFiltersUpdated);
            } else if (position == hideAllChatRow) {
                // Posts mainUserInfoChanged as well as dialogFiltersUpdated, so listeners of
                // either event react to the all-chats tab being hidden or shown.
                ProjectStorage.setHideAllChats(!ProjectStorage.hideAllChats());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.hideAllChats());
                }
                foldersPreviewCell.updateAllChatsTabName(true);
                getNotificationCenter().postNotificationName(NotificationCenter.dialogFiltersUpdated);
                getNotificationCenter().postNotificationName(NotificationCenter.mainUserInfoChanged);
            }
        });


        return fragmentView;
    }

    public class ListAdapter extends RecyclerListView.SelectionAdapter {
        public Context mContext;
        public ListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Of the types getItemViewType returns (1, 2, 3, 4, 20, 21, 22), only 2 and 3 appear
            // here. Dividers, the header and the three preview cells are therefore not selectable.
            // The other listed types are built in onCreateViewHolder, but no row maps to them.
            switch (holder.getItemViewType()) {
                case 2:
                case 3:
                case 6:
                case 5:
                case 8:
                case 9:
                case 10:
                case 14:
                case 11:
                case 12:
                case 13:
                    return true;
            }
            return false;
        }

        @Override
        public int getItemCount() {
            return rowCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Most types get a white background so they stand out on the gray window, while types
            // 1 and 7 keep their own look. Types 20 to 22 return early, each with its own layout
            // params.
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
                    view.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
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
                    view = new CreationTextCell(mContext);
                    ((CreationTextCell) view).startPadding = 61;
                    view.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
                    break;
                case 15:
                    view = new FlickerLoadingView(mContext);
                    view.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
                    break;
                case 20:
                    view = new AvatarCornersPreviewCell(mContext, parentLayout);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    return new RecyclerListView.Holder(view);
                case 21:
                    // Stored in the fragment field so click handlers can update the preview
                    // without going through the adapter.
                    foldersPreviewCell = new FoldersPreviewCell(mContext);
                    foldersPreviewCell.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    return new RecyclerListView.Holder(foldersPreviewCell);
                case 22:
                    // rebuildFragments is overridden to rebuild every fragment view in the parent
                    // layout, so a shape change reaches screens that are already open.
                    FabShapeCell fabShapeCell = new FabShapeCell(mContext) {
                        @Override
                        public void rebuildFragments() {
                            parentLayout.rebuildAllFragmentViews(false, false);
                        }
                    };
                    fabShapeCell.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    return new RecyclerListView.Holder(fabShapeCell);
                default:
                    view = null;
                    break;
            }
            // Every type that didn't return early gets full-width, wrap-content layout params
            // here.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 1:
                    // The last divider uses the bottom-edge shadow drawable to close the list; any
                    // other divider uses the plain one.
                    if (position == lastDividerRow) {
                        holder.itemView.setBackgroundDrawable(Theme.getThemedDrawableByKey(mContext, R.drawable.greydivider_bottom, Theme.key_windowBackgroundGrayShadow));
                    }  else {
                        holder.itemView.setBackgroundDrawable(Theme.getThemedDrawableByKey(mContext, R.drawable.greydivider, Theme.key_windowBackgroundGrayShadow));
                    }
                    break;
                case 2: {
                    TextSettingsCell textCell = (TextSettingsCell) holder.itemView;
                    textCell.setCanDisable(true);

                    // For example, if ProjectStorage.tabIcons() returns 1, the value shown is
                    // tabIcons[1], the text-only label.
                    if (position == folderTitleRow) {
                        textCell.setTextAndValue(LocaleController.getString("FolderTitle", R.string.FolderTitle), tabIcons[ProjectStorage.tabIcons()].toString(), true);

                    }else if (position == folderStlyleRow) {
                        textCell.setTextAndValue(LocaleController.getString("FolderStyle", R.string.FolderStyle), styles[ProjectStorage.tabStyle()].toString(), true);
                    }else if (position == folderActivityRow) {
                        // This row shows no value; tapping it only opens FiltersSetupActivity.
                        textCell.setTextAndValue(LocaleController.getString("ChatFolders", R.string.ChatFolders), "", true);
                    }
                    break;
                }
                case 3: {
                    TextCheckCell textCell = (TextCheckCell) holder.itemView;
                    // Cells are reused across rows, so each bind resets the enabled state before
                    // setting the text and check.
                    textCell.setEnabled(true, null);
                    if (position == hideStoriesRow) {
                        textCell.setTextAndCheck(LocaleController.getString("HideStories", R.string.HideStories), ProjectStorage.hideStories(), true);
                    }else if (position == hideAllChatRow) {
                        textCell.setTextAndCheck(LocaleController.getString("HideAllTab", R.string.HideAllTab), ProjectStorage.hideAllChats(), true);
                    }else if (position == notificationCounterRow) {
                        textCell.setTextAndCheck(LocaleController.getString("TabCounter", R.string.TabCounter), ProjectStorage.notificationCounter(), true);
                    }
                    break;
                }
                case 4: {
                    HeaderCell headerCell = (HeaderCell) holder.itemView;
                    if (position == chatFoldersHeaderRow) {
                        headerCell.setText(LocaleController.getString("ChatFolders", R.string.ChatFolders));
                    }
                    break;
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The checks run in this order. Any position not matched falls through to type 2,
            // which is how folderTitle, folderStyle and folderActivity become text-with-value
            // rows.
            if (position == firstDividerRow || position == lastDividerRow) {
                return 1;
            } else if (position == hideStoriesRow || position == hideAllChatRow || position == notificationCounterRow) {
                return 3;
            } else if (position == floatingButtonRow) {
                return 22;
            } else if (position == chatListRow) {
                return 21;
            } else if (position == avatarCornerRow) {
                return 20;
            } else if (position == chatFoldersHeaderRow) {
                return 4;
            } else {
                return 2;
            }
        }
    }
}
