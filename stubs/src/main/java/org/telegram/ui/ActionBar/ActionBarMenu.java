// Stand-in for the host's ActionBarMenu: a row of items that report their ids to the action bar.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import org.telegram.ui.Components.LayoutHelper;

public class ActionBarMenu extends LinearLayout {

    protected final ActionBar parentActionBar;

    public ActionBarMenu(Context context, ActionBar actionBar) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        parentActionBar = actionBar;
    }

    public ActionBarMenuItem addItem(int id, int icon) {
        return addItemWithWidth(id, icon, org.telegram.messenger.AndroidUtilities.dp(48), null);
    }

    public ActionBarMenuItem addItemWithWidth(int id, int icon, int width, CharSequence title) {
        ActionBarMenuItem menuItem = new ActionBarMenuItem(getContext(), this);
        menuItem.setTag(id);
        menuItem.setImageResource(icon);
        if (title != null) {
            menuItem.setContentDescription(title);
        }
        addView(menuItem, new LinearLayout.LayoutParams(width, LayoutHelper.MATCH_PARENT));
        menuItem.setOnClickListener(view -> {
            if (menuItem.hasSubItems()) {
                menuItem.toggleSubMenu();
            } else {
                parentActionBar.onItemClick(id);
            }
        });
        return menuItem;
    }

    void onItemClick(int id) {
        parentActionBar.onItemClick(id);
    }
}
