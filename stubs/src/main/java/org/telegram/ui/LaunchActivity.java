// Stand-in for the host's LaunchActivity: the launcher activity holding the fragment stack. Its first
// screen lists this add-on's entry points.
package org.telegram.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.melritra.project.PlusFilterController;
import co.melritra.project.cool.catalog.CatalogFragment;
import co.melritra.project.cool.catalog.GameListFragment;
import co.melritra.project.cool.feature.AppUtils;
import co.melritra.project.cool.feature.SharedAppConfig;
import co.melritra.project.cool.patternlockview.PatternLocakCreateFragment;
import co.melritra.project.settings.ChatFragment;
import co.melritra.project.settings.ContactChangeSettings;
import co.melritra.project.settings.DialogFragment;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.INavigationLayout;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LaunchActivity extends Activity implements INavigationLayout {

    public final ArrayList<BaseFragment> fragmentsStack = new ArrayList<>();
    private FrameLayout containerView;
    private Dialog visibleDialog;

    /** This add-on's entry points, by the name shown in the list. */
    public final LinkedHashMap<String, Runnable> entries = new LinkedHashMap<>();
    /** The entry list's ghost mode icon, shown faded while ghost mode is off. */
    public ActionBarMenuItem ghostModeItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidUtilities.checkDisplaySize();
        containerView = new FrameLayout(this);
        containerView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        setContentView(containerView);
        entries.put("Catalog", () -> presentFragment(new CatalogFragment(), false));
        entries.put("Games", () -> presentFragment(new GameListFragment(), false));
        entries.put("Hidden chats", () -> presentFragment(new PatternLocakCreateFragment(SharedAppConfig.passcodeHash.length() > 0
                ? PatternLocakCreateFragment.TYPE_ENTER : PatternLocakCreateFragment.TYPE_CREATE), false));
        entries.put("Chat settings", () -> presentFragment(new ChatFragment(), false));
        entries.put("Dialog settings", () -> presentFragment(new DialogFragment(), false));
        entries.put("Contact change settings", () -> presentFragment(new ContactChangeSettings(), false));
        entries.put("Ghost mode", () -> AppUtils.showGhostAlert(this, getLastFragment(), ghostModeItem));
        presentFragment(new EntryListFragment(), false);
    }

    /** Sends the account's status again once the ghost mode sheet closes. */
    public void resumeStatusUpdate() {
        PlusFilterController.getInstance(UserConfig.selectedAccount).updateUserStatus();
    }

    public boolean openEntry(String name) {
        Runnable entry = entries.get(name);
        if (entry == null) {
            return false;
        }
        entry.run();
        return true;
    }

    public BaseFragment getLastFragment() {
        return fragmentsStack.isEmpty() ? null : fragmentsStack.get(fragmentsStack.size() - 1);
    }

    @Override
    public Activity getParentActivity() {
        return this;
    }

    @Override
    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        fragment.setParentLayout(this);
        if (!fragment.onFragmentCreate()) {
            return false;
        }
        fragment.actionBar = fragment.createActionBar(this);
        View view = fragment.createView(this);
        fragment.fragmentView = view;
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setClickable(true);
        if (fragment.actionBar != null && fragment.actionBar.shouldAddToContainer()) {
            detach(fragment.actionBar);
            page.addView(fragment.actionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ActionBar.getCurrentActionBarHeight()));
        }
        if (view != null) {
            detach(view);
            page.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        BaseFragment previous = getLastFragment();
        if (previous != null) {
            previous.onPause();
        }
        if (removeLast && previous != null) {
            removeFragment(previous);
        } else if (previous != null && containerView.getChildCount() > 0) {
            containerView.getChildAt(containerView.getChildCount() - 1).setVisibility(View.GONE);
        }
        fragmentsStack.add(fragment);
        containerView.addView(page, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        fragment.onResume();
        // Pages swap at once here, without Telegram's slide animation, so the transition end is
        // reported right away.
        fragment.onTransitionAnimationEnd(true, false);
        return true;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void removeFragment(BaseFragment fragment) {
        int index = fragmentsStack.indexOf(fragment);
        if (index < 0) {
            return;
        }
        fragmentsStack.remove(index);
        containerView.removeViewAt(index);
        fragment.onFragmentDestroy();
    }

    @Override
    public void finishFragment(BaseFragment fragment) {
        boolean wasLast = fragment == getLastFragment();
        if (wasLast) {
            fragment.onPause();
        }
        removeFragment(fragment);
        BaseFragment last = getLastFragment();
        if (wasLast && last != null) {
            containerView.getChildAt(containerView.getChildCount() - 1).setVisibility(View.VISIBLE);
            last.onResume();
            last.onTransitionAnimationEnd(true, true);
        }
        if (fragmentsStack.isEmpty()) {
            finish();
        }
    }

    @Override
    public Dialog showDialog(Dialog dialog) {
        if (visibleDialog != null && visibleDialog.isShowing()) {
            visibleDialog.dismiss();
        }
        visibleDialog = dialog;
        dialog.show();
        return dialog;
    }

    public Dialog getVisibleDialog() {
        return visibleDialog;
    }

    @Override
    public void rebuildAllFragmentViews(boolean last, boolean showLastAfter) {
        for (int i = 0; i < fragmentsStack.size() - (last ? 0 : 1); i++) {
            BaseFragment fragment = fragmentsStack.get(i);
            View view = fragment.createView(this);
            fragment.fragmentView = view;
            LinearLayout page = (LinearLayout) containerView.getChildAt(i);
            if (page.getChildCount() > 1) {
                page.removeViewAt(1);
            }
            if (view != null) {
                detach(view);
                page.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
        }
    }

    @Override
    public void onBackPressed() {
        BaseFragment last = getLastFragment();
        if (last == null || !last.onBackPressed()) {
            return;
        }
        if (last.actionBar != null && last.actionBar.isActionModeShowed()) {
            last.actionBar.hideActionMode();
            return;
        }
        finishFragment(last);
    }

    /** The first screen: a plain list of this add-on's entry points. */
    public static class EntryListFragment extends BaseFragment {

        @Override
        public View createView(Context context) {
            LaunchActivity activity = (LaunchActivity) context;
            ArrayList<String> names = new ArrayList<>(activity.entries.keySet());
            actionBar.setTitle("Add-on");
            activity.ghostModeItem = actionBar.createMenu().addItem(1, R.drawable.ic_incoginito);
            activity.ghostModeItem.setAlpha(SharedAppConfig.isGhostModeEnabled ? 1.0f : 0.3f);
            RecyclerListView listView = new RecyclerListView(context);
            listView.setLayoutManager(new LinearLayoutManager(context));
            listView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
            listView.setAdapter(new RecyclerListView.SelectionAdapter() {
                @Override
                public boolean isEnabled(RecyclerView.ViewHolder holder) {
                    return true;
                }

                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    TextView textView = new TextView(context);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
                    textView.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(14), AndroidUtilities.dp(21), AndroidUtilities.dp(14));
                    textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    return new RecyclerListView.Holder(textView);
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(names.get(position));
                }

                @Override
                public int getItemCount() {
                    return names.size();
                }
            });
            listView.setOnItemClickListener((view, position) -> activity.openEntry(names.get(position)));
            return listView;
        }
    }
}
