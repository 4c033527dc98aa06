// Stand-in for the host's ViewPagerFixed: shows one page of its adapter at a time; its tabs view switches pages.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class ViewPagerFixed extends FrameLayout {

    private Adapter adapter;
    private View currentView;
    private int currentPosition;

    public abstract static class Adapter {
        public abstract int getItemCount();

        public abstract View createView(int viewType);

        public abstract void bindView(View view, int position, int viewType);

        public abstract int getItemViewType(int position);

        public abstract String getItemTitle(int position);
    }

    public ViewPagerFixed(Context context) {
        super(context);
    }

    /**
     * Only the tabs change pages here; the host also switches pages on a horizontal swipe.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        showPage(0);
    }

    private void showPage(int position) {
        if (currentView != null) {
            removeView(currentView);
        }
        currentPosition = position;
        int viewType = adapter.getItemViewType(position);
        // A new view is created for every switch, so a page keeps no view state, where the host
        // reuses views by type.
        currentView = adapter.createView(viewType);
        adapter.bindView(currentView, position, viewType);
        addView(currentView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
    }

    /** Pages switch without animation here. */
    public TabsView createTabsView(boolean animated, int tabPadding) {
        return new TabsView(getContext(), tabPadding);
    }

    /** Draws the current page for the blurred panels over it. */
    public void drawForBlur(Canvas canvas) {
        draw(canvas);
    }

    /** One tab per page, titled by the adapter; the current page's tab is highlighted. */
    public class TabsView extends LinearLayout {

        public TabsView(Context context, int tabPadding) {
            super(context);
            for (int i = 0; i < adapter.getItemCount(); i++) {
                TextView tab = new TextView(context);
                tab.setText(adapter.getItemTitle(i));
                tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(AndroidUtilities.dp(tabPadding), 0, AndroidUtilities.dp(tabPadding), 0);
                int position = i;
                tab.setOnClickListener(v -> {
                    showPage(position);
                    updateColors();
                });
                addView(tab, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT));
            }
            updateColors();
        }

        private void updateColors() {
            for (int i = 0; i < getChildCount(); i++) {
                ((TextView) getChildAt(i)).setTextColor(Theme.getColor(i == currentPosition ? Theme.key_windowBackgroundWhiteBlueText : Theme.key_windowBackgroundWhiteGrayText));
            }
        }
    }
}
