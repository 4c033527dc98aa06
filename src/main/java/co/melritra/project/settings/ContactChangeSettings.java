/*
 * A settings screen for recording contact changes. Its list has one toggle row and three choice
 * rows, and each row reads from and writes to ProjectStorage. onFragmentCreate calls updateRows
 * before createView runs, so every row field holds a position by the time the adapter and the
 * click listener compare positions against those fields to choose a view type, bind text or open a
 * dialog. Tapping a choice row builds a BottomSheet from parallel lists of labels and stored
 * values. A selection writes through ProjectStorage, and half a second later the adapter is asked
 * to rebind that row so its summary shows the new value. Every bind reads the values straight from
 * ProjectStorage, with no local copy.
 */
package co.melritra.project.settings;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.melritra.project.ProjectStorage;
import co.melritra.project.settings.cells.AccountCell;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CheckBoxCell;
import org.telegram.ui.Cells.CreationTextCell;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.NotificationsCheckCell;
import org.telegram.ui.Cells.RadioColorCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextCheckbox2Cell;
import org.telegram.ui.Cells.TextDetailSettingsCell;
import org.telegram.ui.Cells.TextInfoPrivacyCell;
import org.telegram.ui.Cells.TextRadioCell;
import org.telegram.ui.Cells.TextSettingsCell;
import org.telegram.ui.Components.FlickerLoadingView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class ContactChangeSettings extends BaseFragment {

    /**
     * Row positions, all assigned by updateRows. getItemViewType, onBindViewHolder and the click
     * listener match an adapter position against these fields, so a row's type, text and action
     * all follow from the same number.
     */
    public int notShowedChangesFirstRow;

    public int defaultShowTypeRow;
    public int defaultShowTypeInfoRow;

    public int settingHeaderRow;
    public int changetypeRow;
    public int typesOfContactChangesInfoRow;
    public int contacttypeRow;
    public int typesOfContactsSavedInfoRow;
    public int finalDividerRow;
    /**
     * Total rows, returned by getItemCount; updateRows leaves it at 9 because it counts one per
     * row field.
     */
    public int rowCount;

    /**
     * Null until createView builds it, which is why updateRows checks it before notifying.
     */
    public ListAdapter listAdapter;
    public RecyclerListView listView;

    /**
     * Rows are laid out here, before createView builds the adapter, so getItemCount and the
     * position checks never see unassigned fields.
     */
    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        updateRows();
        return true;
    }

    /**
     * Each row takes the current rowCount and then increments it, so positions follow the order of
     * these lines: header 0, toggle 1, default show type 2 and its info 3, change type 4 and its
     * info 5, contact type 6 and its info 7, final divider 8. Moving a line reorders the screen
     * with no other change needed. When called from onFragmentCreate the adapter does not exist
     * yet, so no notification is sent then.
     */
    public final void updateRows() {
        rowCount = 0;
        settingHeaderRow = rowCount++;
        notShowedChangesFirstRow = rowCount++;
        defaultShowTypeRow = rowCount++;
        defaultShowTypeInfoRow = rowCount++;
        changetypeRow = rowCount++;
        typesOfContactChangesInfoRow = rowCount++;
        contacttypeRow = rowCount++;
        typesOfContactsSavedInfoRow = rowCount++;
        finalDividerRow = rowCount++;

        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View createView(Context context) {

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle("Contact Change Setting");
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }
        // Only id -1, the id the back button reports, is handled; it closes this fragment.
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        listAdapter = new ListAdapter(context);

        // The fragment's root is a plain FrameLayout with the gray window background; the list
        // below fills it entirely.
        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        listView = new RecyclerListView(context);
        listView.setVerticalScrollBarEnabled(false);
        // Predictive item animations are off here, and the item and layout animators are cleared
        // below, so a delayed notifyItemChanged redraws the row in place with no animation.
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        listView.setGlowColor(Theme.getColor(Theme.key_avatar_backgroundActionBarBlue));
        listView.setAdapter(listAdapter);
        listView.setItemAnimator(null);
        listView.setLayoutAnimation(null);
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));
        // One listener serves the whole list and dispatches on position. Only the toggle row and
        // the three detail rows act; any other position falls through with no effect.
        listView.setOnItemClickListener((view, position) -> {
            if (position == notShowedChangesFirstRow) {
                // The stored flag is flipped first and then read back to set the check mark, so
                // the switch shows what ProjectStorage now holds rather than a locally flipped
                // state. The instanceof test keeps the cast from failing if the view at this
                // position is some other cell.
                ProjectStorage.setNotShowedChangesFirst(!ProjectStorage.notShowedChangesFirst());
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ProjectStorage.notShowedChangesFirst());
                }
            } else if (position == defaultShowTypeRow) {
                // types and typeValues are parallel lists. The option at index a shows
                // types.get(a) and stores typeValues.get(a). The cell tag holds a so the click
                // can map it back. Here 0 shows changed users and 1 shows all changes.
                ArrayList<String> types = new ArrayList<>();
                ArrayList<Integer> typeValues = new ArrayList<>();

                types.add(LocaleController.getString("ShowChangedUsers", R.string.ShowChangedUsers));
                typeValues.add(0);
                types.add(LocaleController.getString("ShowAllChanges", R.string.ShowAllChanges));
                typeValues.add(1);

                // The sheet content is a vertical LinearLayout: a header wrapped in a FrameLayout,
                // then one cell per entry of types, added in list order.
                BottomSheet.Builder builder = new BottomSheet.Builder(context);
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                FrameLayout headerLayout = new FrameLayout(context);
                linearLayout.addView(headerLayout);
                HeaderCell headerCell = new HeaderCell(context, Theme.key_dialogTextBlue2, 23, 15, false);
                headerCell.setHeight(47);
                headerCell.setText(LocaleController.getString("DefaultShowType", R.string.DefaultShowType));
                headerLayout.addView(headerCell);
                // A radio is shown checked only when the stored value equals typeValues.get(a);
                // the int from ProjectStorage is compared with the unboxed Integer, so this is a
                // value comparison. A stored value that matches neither entry leaves both radios
                // unchecked.
                for (int a = 0; a < types.size(); a++) {
                    RadioColorCell cell = new RadioColorCell(context);
                    cell.setPadding(AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4), 0);
                    cell.setTag(a);
                    cell.setCheckColor(Theme.getColor(Theme.key_radioBackground), Theme.getColor(Theme.key_dialogRadioBackgroundChecked));
                    cell.setTextAndValue(types.get(a), ProjectStorage.defaultShowTypeInContactChange() == typeValues.get(a));
                    linearLayout.addView(cell);
                    // Picking an option stores it, dismisses the sheet at once and rebinds the
                    // summary row 500 ms later. Example: tapping the second radio gives tag 1,
                    // which stores typeValues.get(1) = 1, and the row then reads ShowAllChanges.
                    cell.setOnClickListener(v -> {
                        Integer which = (Integer) v.getTag();
                        ProjectStorage.setDefaultShowTypeInContactChange(typeValues.get(which));
                        AndroidUtilities.runOnUIThread(() -> listAdapter.notifyItemChanged(defaultShowTypeRow), 500);
                        builder.getDismissRunnable().run();
                    });
                }
                builder.setCustomView(linearLayout);
                showDialog(builder.create());
            } else if (position == changetypeRow) {

                // Three parallel lists describe the options. types holds the label, selected holds
                // each flag as read when the sheet opens, and typeValues holds a code from 1 to 6
                // that the click handler uses to pick which ProjectStorage flag to flip.
                ArrayList<String> types = new ArrayList<>();
                ArrayList<Integer> typeValues = new ArrayList<>();
                ArrayList<Boolean> selected = new ArrayList<>();

                types.add(LocaleController.getString("PhotoChange", R.string.PhotoChange));
                selected.add(ProjectStorage.photoChange());
                typeValues.add(1);

                types.add(LocaleController.getString("Phonenumberchange", R.string.Phonenumberchange));
                selected.add(ProjectStorage.phoneNumberChange());
                typeValues.add(2);

                types.add(LocaleController.getString("NameChange", R.string.NameChange));
                selected.add(ProjectStorage.nameChange());
                typeValues.add(3);

                types.add(LocaleController.getString("UsernameChange", R.string.UsernameChange));
                selected.add(ProjectStorage.usernameChange());
                typeValues.add(4);

                types.add(LocaleController.getString("BlockedChange", R.string.BlockedChange));
                selected.add(ProjectStorage.blockedChange());
                typeValues.add(5);

                types.add(LocaleController.getString("UnBlockedChange", R.string.UnBlockedChange));
                selected.add(ProjectStorage.unBlockedChange());
                typeValues.add(6);

                BottomSheet.Builder builder = new BottomSheet.Builder(context);
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                FrameLayout headerLayout = new FrameLayout(context);
                linearLayout.addView(headerLayout);
                HeaderCell headerCell = new HeaderCell(context, Theme.key_dialogTextBlue2, 23, 15, false);
                headerCell.setHeight(47);
                headerCell.setText(LocaleController.getString("ChangeType", R.string.ChangeType));
                headerLayout.addView(headerCell);
                // Checkbox cells are used because each change type is an independent flag. Unlike
                // the radio sheets, a click here does not dismiss the sheet, so several flags can
                // be changed in one visit.
                for (int a = 0; a < types.size(); a++) {
                    CheckBoxCell cell = new CheckBoxCell(context, 1);
                    cell.setPadding(AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4), 0);
                    cell.setTag(a);
                    cell.setText(types.get(a), "", selected.get(a), true);
                    linearLayout.addView(cell);
                    cell.setOnClickListener(v -> {
                        // the tag is the row index; map it to its change type
                        Integer which = typeValues.get((Integer) v.getTag());
                        // Example: the third checkbox has tag 2, typeValues.get(2) is 3, and that
                        // toggles the name-change flag. Each branch flips its flag and then reads
                        // it back, so the checkbox always shows the stored state even after
                        // repeated taps.
                        if (which == 1) {
                            ProjectStorage.setPhotoChange(!ProjectStorage.photoChange());
                            cell.setChecked(ProjectStorage.photoChange(), true);
                        } else if (which == 2) {
                            ProjectStorage.setPhoneNumberChange(!ProjectStorage.phoneNumberChange());
                            cell.setChecked(ProjectStorage.phoneNumberChange(), true);
                        } else if (which == 3) {
                            ProjectStorage.setNameChange(!ProjectStorage.nameChange());
                            cell.setChecked(ProjectStorage.nameChange(), true);
                        } else if (which == 4) {
                            ProjectStorage.setUsernameChange(!ProjectStorage.usernameChange());
                            cell.setChecked(ProjectStorage.usernameChange(), true);
                        } else if (which == 5) {
                            ProjectStorage.setBlockedChange(!ProjectStorage.blockedChange());
                            cell.setChecked(ProjectStorage.blockedChange(), true);
                        } else if (which == 6) {
                            ProjectStorage.setUnBlockedChange(!ProjectStorage.unBlockedChange());
                            cell.setChecked(ProjectStorage.unBlockedChange(), true);
                        }
                        // The change-type summary is rebuilt after every toggle, not only when the
                        // sheet closes, so the row behind the sheet stays current.
                        AndroidUtilities.runOnUIThread(() -> listAdapter.notifyItemChanged(changetypeRow), 500);
                    });
                }
                builder.setCustomView(linearLayout);
                showDialog(builder.create());
            } else if (position == contacttypeRow) {
                // Options map to stored contact-type values 0 to 3, in the same order the summary
                // row in onBindViewHolder decodes them.
                ArrayList<String> types = new ArrayList<>();
                ArrayList<Integer> typeValues = new ArrayList<>();

                types.add(LocaleController.getString("AllUsers", R.string.AllUsers));
                typeValues.add(0);
                types.add(LocaleController.getString("AllDeviceContacts", R.string.AllDeviceContacts));
                typeValues.add(1);
                types.add(LocaleController.getString("MutualContacts", R.string.MutualContacts));
                typeValues.add(2);
                types.add(LocaleController.getString("DontSaveContactChanges", R.string.DontSaveContactChanges));
                typeValues.add(3);

                BottomSheet.Builder builder = new BottomSheet.Builder(context);
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                FrameLayout headerLayout = new FrameLayout(context);
                linearLayout.addView(headerLayout);
                HeaderCell headerCell = new HeaderCell(context, Theme.key_dialogTextBlue2, 23, 15, false);
                headerCell.setHeight(47);
                headerCell.setText(LocaleController.getString("ContactType", R.string.ContactType));
                headerLayout.addView(headerCell);
                for (int a = 0; a < types.size(); a++) {
                    RadioColorCell cell = new RadioColorCell(context);
                    cell.setPadding(AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4), 0);
                    cell.setTag(a);
                    cell.setCheckColor(Theme.getColor(Theme.key_radioBackground), Theme.getColor(Theme.key_dialogRadioBackgroundChecked));
                    // A radio is checked when the stored contact type equals its value, using the
                    // same unboxed comparison as the default-show-type sheet.
                    cell.setTextAndValue(types.get(a), ProjectStorage.contactTypeInContactChange() == typeValues.get(a));
                    linearLayout.addView(cell);
                    cell.setOnClickListener(v -> {
                        // Example: tapping the third radio gives tag 2, which stores 2, and after
                        // the delayed rebind the row shows MutualContacts; the sheet closes
                        // immediately.
                        Integer which = (Integer) v.getTag();
                        ProjectStorage.setContactTypeInContactChange(typeValues.get(which));
                        AndroidUtilities.runOnUIThread(() -> listAdapter.notifyItemChanged(contacttypeRow), 500);
                        builder.getDismissRunnable().run();
                    });
                }
                builder.setCustomView(linearLayout);
                showDialog(builder.create());
            }
        });
        return fragmentView;
    }


    /**
     * Adapter for the settings list. Row count, view type and bound content all come from the
     * outer fragment's row fields and from ProjectStorage, read at bind time.
     */
    public class ListAdapter extends RecyclerListView.SelectionAdapter {


        public Context mContext;

        public ListAdapter(Context context) {
            mContext = context;
        }

        /**
         * Only rows whose view type appears in this set react to taps and selection. Of the types
         * getItemViewType produces here (1, 3, 4, 6, 7), only the toggle (3) and the detail rows
         * (6) qualify, so the header, info texts and divider stay inert.
         */
        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            int viewType = holder.getItemViewType();
            return viewType == 2 || viewType == 3 || viewType == 5 || viewType == 6 ||
                    viewType == 8 | viewType == 9 || viewType == 10 || viewType == 11 ||
                    viewType == 12 || viewType == 13 || viewType == 14;
        }

        @Override
        public int getItemCount() {
            return rowCount;
        }

        /**
         * Maps each view type to a cell class. Only types 1, 3, 4, 6 and 7 arise on this screen.
         * Most cells get a white background here; the shadow divider and the info cell do not,
         * because onBindViewHolder gives them their backgrounds.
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
                default:
                    view = null;
                    break;
            }
            // Every row fills the list's width and takes only the height its content needs.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 1:
                    // The last divider uses the bottom variant of the gray divider drawable, which
                    // closes off the list; any other divider row would get the plain one.
                    if (position == finalDividerRow) {
                        holder.itemView.setBackgroundDrawable(Theme.getThemedDrawableByKey(mContext, R.drawable.greydivider_bottom, Theme.key_windowBackgroundGrayShadow));
                    } else {
                        holder.itemView.setBackgroundDrawable(Theme.getThemedDrawableByKey(mContext, R.drawable.greydivider, Theme.key_windowBackgroundGrayShadow));
                    }
                    break;
                case 3: {
                    TextCheckCell cell = (TextCheckCell) holder.itemView;
                    // The toggle text, its description and its checked state are all read from
                    // ProjectStorage on each bind, so a rebind after a click shows the stored
                    // value.
                    if (position == notShowedChangesFirstRow) {
                        cell.setTextAndValueAndCheck(LocaleController.getString("NotShowedChangesFirst", R.string.NotShowedChangesFirst), LocaleController.getString("NotShowedChangesFirstDes", R.string.NotShowedChangesFirstDes), ProjectStorage.notShowedChangesFirst(), true, true);
                    }
                    break;
                }
                case 6: {
                    TextDetailSettingsCell textCell = (TextDetailSettingsCell) holder.itemView;
                    // Any stored value other than 1 shows ShowChangedUsers, so 0 and unexpected
                    // values look the same here.
                    if (position == defaultShowTypeRow) {
                        int defaultShowType = ProjectStorage.defaultShowTypeInContactChange();
                        String text;
                        if (defaultShowType != 1) {
                            text = LocaleController.getString("ShowChangedUsers", R.string.ShowChangedUsers);
                        } else {
                            text = LocaleController.getString("ShowAllChanges", R.string.ShowAllChanges);
                        }
                        textCell.setTextAndValue(LocaleController.getString("DefaultShowType", R.string.DefaultShowType), text, false);
                    } else if (position == changetypeRow) {
                        // Builds a comma-separated summary of the enabled change types, always in
                        // the same order as the dialog. Each step adds ", " only when text already
                        // has content, so there is never a leading separator. Example: with only
                        // the photo and name flags on, the result is the PhotoChange label, a
                        // comma and space, then the NameChange label. With every flag off, the
                        // detail stays empty.
                        textCell.setMultilineDetail(true);
                        String text = "";

                        if (ProjectStorage.photoChange())
                            text = text + LocaleController.getString("PhotoChange", R.string.PhotoChange);
                        if (ProjectStorage.phoneNumberChange())
                            text = text.length() != 0 ? text + ", " + LocaleController.getString("Phonenumberchange", R.string.Phonenumberchange) : LocaleController.getString("Phonenumberchange", R.string.Phonenumberchange);
                        if (ProjectStorage.nameChange())
                            text = text.length() != 0 ? text + ", " + LocaleController.getString("NameChange", R.string.NameChange) : LocaleController.getString("NameChange", R.string.NameChange);

                        if (ProjectStorage.usernameChange())
                            text = text.length() != 0 ? text + ", " + LocaleController.getString("UsernameChange", R.string.UsernameChange) : LocaleController.getString("UsernameChange", R.string.UsernameChange);

                        if (ProjectStorage.blockedChange())
                            text = text.length() != 0 ? text + ", " + LocaleController.getString("BlockedChange", R.string.BlockedChange) : LocaleController.getString("BlockedChange", R.string.BlockedChange);

                        if (ProjectStorage.unBlockedChange())
                            text = text.length() != 0 ? text + ", " + LocaleController.getString("UnBlockedChange", R.string.UnBlockedChange) : LocaleController.getString("UnBlockedChange", R.string.UnBlockedChange);

                        if(text.length() == 0)
                            text= "";
                        textCell.setTextAndValue(LocaleController.getString("ChangeType", R.string.ChangeType),
                                text, false);
                    } else if (position == contacttypeRow) {
                        // Values 0 to 3 match the dialog's options; anything outside that range is
                        // shown as AllUsers, the label for value 0.
                        int contactTypeInContactChange = ProjectStorage.contactTypeInContactChange();
                        String text;
                        if (contactTypeInContactChange == 0)
                            text = LocaleController.getString("AllUsers", R.string.AllUsers);
                        else if (contactTypeInContactChange == 1)
                            text = LocaleController.getString("AllDeviceContacts", R.string.AllDeviceContacts);
                        else if (contactTypeInContactChange == 2)
                            text = LocaleController.getString("MutualContacts", R.string.MutualContacts);
                        else if (contactTypeInContactChange == 3)
                            text = LocaleController.getString("DontSaveContactChanges", R.string.DontSaveContactChanges);
                        else
                            text = LocaleController.getString("AllUsers", R.string.AllUsers);

                        textCell.setTextAndValue(LocaleController.getString("ContactType", R.string.ContactType), text, false);
                    }
                    break;
                }
                case 7: {
                    TextInfoPrivacyCell cell = (TextInfoPrivacyCell) holder.itemView;
                    // Each explanation row gets its own localized text. All three share the gray
                    // divider background, which sets them apart from the white setting rows above
                    // them.
                    if (position == defaultShowTypeInfoRow) {
                        cell.setText(LocaleController.getString("DefaultShowTypeOfContactChangePage", R.string.DefaultShowTypeOfContactChangePage));
                        cell.setBackgroundDrawable(Theme.getThemedDrawable(mContext, R.drawable.greydivider, Theme.key_windowBackgroundGrayShadow));
                    } else if (position == typesOfContactChangesInfoRow) {
                        cell.setText(LocaleController.getString("TypesOfContactChangesThatShouldBeSaved", R.string.TypesOfContactChangesThatShouldBeSaved));
                        cell.setBackgroundDrawable(Theme.getThemedDrawable(mContext, R.drawable.greydivider, Theme.key_windowBackgroundGrayShadow));
                    } else if (position == typesOfContactsSavedInfoRow) {
                        cell.setText(LocaleController.getString("TypesOfContactsWithSelect", R.string.TypesOfContactsWithSelect));
                        cell.setBackgroundDrawable(Theme.getThemedDrawable(mContext, R.drawable.greydivider, Theme.key_windowBackgroundGrayShadow));
                    }
                    break;
                }
                case 4: {
                    HeaderCell headerCell = (HeaderCell) holder.itemView;
                    // The header cell is only given text at the settings header position, which is
                    // the only position mapped to this type.
                    if (position == settingHeaderRow) {
                        headerCell.setText(LocaleController.getString("Settings", R.string.Settings));
                    }
                    break;
                }
                default:
                    break;
            }
        }

        /**
         * Reverse of updateRows: each position is matched against the row fields. The three detail
         * rows share type 6 and the three info rows share type 7, so cells of those types are
         * reused across rows and rebound per position.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == settingHeaderRow) {
                return 4;
            } else if (position == notShowedChangesFirstRow) {
                return 3;
            } else if (position == defaultShowTypeRow || position == changetypeRow || position == contacttypeRow) {
                return 6;
            } else if (position == defaultShowTypeInfoRow || position == typesOfContactChangesInfoRow || position == typesOfContactsSavedInfoRow) {
                return 7;
            } else if (position == finalDividerRow) {
                return 1;
            }
            return 50;
        }
    }
}
