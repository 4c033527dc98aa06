// Stand-in for the host's ActionBarMenuItem: an icon button whose sub-items open in a popup menu.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.PopupMenu;

import java.util.ArrayList;

/**
 * Sub-items open in a platform PopupMenu here; the host's uses its own popup window.
 */
public class ActionBarMenuItem extends ImageView {

    private final ActionBarMenu parentMenu;
    private final ArrayList<Object[]> subItems = new ArrayList<>();

    public ActionBarMenuItem(Context context, ActionBarMenu menu) {
        super(context);
        parentMenu = menu;
        setScaleType(ScaleType.CENTER);
    }

    public void addSubItem(int id, CharSequence text) {
        subItems.add(new Object[]{id, text});
    }

    public boolean hasSubItems() {
        return !subItems.isEmpty();
    }

    /**
     * Opens a fresh popup on every call and never closes one; the host's shuts its popup if it is
     * already showing.
     */
    public void toggleSubMenu() {
        PopupMenu popupMenu = new PopupMenu(getContext(), this);
        for (Object[] item : subItems) {
            popupMenu.getMenu().add(Menu.NONE, (Integer) item[0], Menu.NONE, (CharSequence) item[1]);
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            parentMenu.onItemClick(item.getItemId());
            return true;
        });
        popupMenu.show();
    }
}
