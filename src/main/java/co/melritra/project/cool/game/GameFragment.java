/*
 * Builds the games screen: an action bar, a tab strip and a pager whose single "Games" page is a
 * GameContainer list. All three sit in a custom SizeNotifierFrameLayout that measures the pager to
 * the space left under the bars and pins the tabs and pager below them. A top padding set later is
 * applied to the pager as a translation relative to lastMeasuredTopPadding, so no new layout pass
 * is needed. Scrolling the list slides the action bar and tabs up together, clamped to the action
 * bar height, and snaps them fully shown or fully hidden once the list stops.
 */
package co.melritra.project.cool.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.SizeNotifierFrameLayout;
import org.telegram.ui.Components.ViewPagerFixed;

public class GameFragment extends BaseFragment {

    public ViewPagerFixed viewPagerFixed;
    public ViewPagerFixed.TabsView tabsView;

    /**
     * Last top inset passed to the content view's setPadding; both the measure and layout passes
     * use it.
     */
    public int topPadding;

    /**
     * Value of topPadding at the last layout pass; the pager's translation is measured from it.
     */
    public int lastMeasuredTopPadding;

    @Override
    public boolean onFragmentCreate() {
        return super.onFragmentCreate();
    }



    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle("Games");
        actionBar.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        actionBar.setItemsColor(Theme.getColor(Theme.key_dialogTextBlack), false);
        actionBar.setTitleColor(Theme.getColor(Theme.key_dialogTextBlack));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the id the action bar reports for its back button.
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        // The action bar is not placed automatically; it is added to the content view by hand
        // below so this layout controls its position.
        actionBar.setAddToContainer(false);
        actionBar.createMenu();

        fragmentView = new SizeNotifierFrameLayout(context) {
            Paint actionBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            private Paint actionBarSearchPaint = new Paint();

            // Does not call super, so the view's real padding stays unchanged and only topPadding
            // records the value. Once the pager exists it is shifted by the difference from the
            // laid-out value; e.g. laid out at 0 and then set to 30px, it gets translationY 30.
            @Override
            public void setPadding(int left, int top, int right, int bottom) {
                topPadding = top;
                if (viewPagerFixed != null) {
                    viewPagerFixed.setTranslationY(topPadding - lastMeasuredTopPadding);
                } else {
                    requestLayout();
                }
            }

            @Override
            public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                setMeasuredDimension(widthSize, heightSize);

                // getPaddingTop() is subtracted from the usable height.
                heightSize -= getPaddingTop();

                // The action bar is measured first because the pager height depends on its
                // measured height.
                measureChildWithMargins(actionBar, widthMeasureSpec, 0, heightMeasureSpec, 0);

                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    if (child == null || child.getVisibility() == GONE || child == actionBar)
                        continue;
                    if (child instanceof ViewPagerFixed) {
                        int contentWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
                        int h;
                        if (tabsView != null && tabsView.getVisibility() == View.VISIBLE) {
                            // With tabs shown, the pager gets the height minus 2dp, the 44dp tab
                            // strip and topPadding; e.g. 800dp tall with no padding gives 754dp,
                            // and never less than 10dp.
                            h = heightSize - AndroidUtilities.dp(2) - AndroidUtilities.dp(44) - topPadding;
                        } else {
                            h = heightSize - AndroidUtilities.dp(2) - actionBar.getMeasuredHeight() - topPadding;
                        }
                        // Any translation from setPadding is cleared, because the layout pass
                        // places the pager at the current topPadding directly.
                        child.setTranslationY(0);
                        child.setPadding(
                                child.getPaddingLeft(),
                                child.getPaddingTop(),
                                child.getPaddingRight(),
                                0
                        );
                        child.measure(contentWidthSpec, MeasureSpec.makeMeasureSpec(Math.max(AndroidUtilities.dp(10), h), MeasureSpec.EXACTLY));
                        // Pivot sits at the horizontal centre, so horizontal scaling stays
                        // centred.
                        child.setPivotX(child.getMeasuredWidth()/2);
                    } else {
                        measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    }
                }
            }

            @Override
            public void onLayout(boolean changed, int l, int t, int r, int b) {
                int count = getChildCount();

                // paddingBottom is zero, so b is unchanged and no bottom clip is applied.
                int paddingBottom = 0;
                b += paddingBottom;
                setBottomClip(paddingBottom);

                // Recorded before placing children, so a later setPadding translates by the change
                // from this value only.
                lastMeasuredTopPadding = topPadding;
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    if (child == null || child.getVisibility() == GONE) {
                        continue;
                    }
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();

                    final int width = child.getMeasuredWidth();
                    final int height = child.getMeasuredHeight();

                    int childLeft;
                    int childTop;

                    int gravity = lp.gravity;
                    // Children without gravity are placed top-left.
                    if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
                        gravity = Gravity.TOP | Gravity.LEFT;
                    }

                    final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
                    final int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;

                    switch (horizontalGravity) {
                        case Gravity.LEFT:
                            childLeft = lp.leftMargin;
                            break;
                        case Gravity.RIGHT:
                            childLeft = r - width - lp.rightMargin;
                            break;
                        case Gravity.CENTER_HORIZONTAL:
                            childLeft = (r - l - width) / 2 + lp.leftMargin - lp.rightMargin;
                            break;
                        default:
                            childLeft = lp.leftMargin;
                    }

                    switch (verticalGravity) {
                        case Gravity.TOP:
                            // Top-gravity children are pushed down by the view's own top padding.
                            childTop = lp.topMargin + getPaddingTop();
                            break;
                        case Gravity.CENTER_VERTICAL:
                            childTop = (b - paddingBottom - t - height) / 2 + lp.topMargin - lp.bottomMargin;
                            break;
                        case Gravity.BOTTOM:
                            childTop = (b - paddingBottom) - t - height - lp.bottomMargin;
                            break;
                        default:
                            childTop = lp.topMargin;
                            break;
                    }

                    // tabs sit right below the action bar, the pager below the tabs (or the action bar)
                    if (child == tabsView) {
                        childTop = actionBar.getMeasuredHeight();
                    } else if (child instanceof ViewPagerFixed) {
                        childTop = topPadding;
                        if (tabsView != null && tabsView.getVisibility() == View.VISIBLE) {
                            // E.g. no extra padding with the tabs shown places the pager 44dp from
                            // the top, level with the bottom of the tab strip.
                            childTop += AndroidUtilities.dp(44);
                        } else {
                            childTop += actionBar.getMeasuredHeight();
                        }
                    }

                    child.layout(childLeft, childTop, childLeft + width, childTop + height);
                }

                // SizeNotifierFrameLayout recomputes and reports its height after each layout
                // pass.
                notifyHeightChanged();
            }

            @Override
            public void drawList(Canvas blurCanvas, boolean top) {
                // Supplies the pager content drawn behind blurred areas, and only while the pager
                // is visible.
                if (viewPagerFixed != null && viewPagerFixed.getVisibility() == VISIBLE) {
                    viewPagerFixed.drawForBlur(blurCanvas);
                }
            }
        };
        FrameLayout contentView = (SizeNotifierFrameLayout) fragmentView;

        viewPagerFixed = new ViewPagerFixed(context);
        viewPagerFixed.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        // The pager is added before the tabs and the action bar, so they are drawn on top of it.
        contentView.addView(viewPagerFixed, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        viewPagerFixed.setAdapter(new EbookPagerAdapter());

        // The tab strip is linked to the pager so its tabs follow the adapter's item titles.
        tabsView = viewPagerFixed.createTabsView(false, 8);
        tabsView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        contentView.addView(tabsView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 44));

        // Added last, so it is drawn above the tabs and the pager.
        contentView.addView(actionBar, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));

        return fragmentView;
    }

    /**
     * Moves the action bar and tabs by the same offset, from 0 (shown) down to minus the action
     * bar height (hidden). The frame is invalidated so blurred backgrounds redraw.
     */
    public final void setScrollY(float value) {
        actionBar.setTranslationY(value);
        if (tabsView != null) {
            tabsView.setTranslationY(value);
        }
        fragmentView.invalidate();
    }


    /**
     * One page per item. Each item's type becomes the page's view type and is passed on to
     * GameContainer; only one "Games" page of type 0 is added.
     */
    public class EbookPagerAdapter extends ViewPagerFixed.Adapter {

        public ArrayList<Item> items;

        public EbookPagerAdapter() {
            items = new ArrayList<>();
            items.add(new Item(0, "Games"));
        }


        public class Item {
            public final int type;
            public String title;

            private Item(int type, String title) {
                this.type = type;
                this.title = title;
            }
        }

        @Override
        public String getItemTitle(int position) {
            // position must lie within items; out-of-range values throw from the list.
            return items.get(position).title;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public View createView(int viewType) {
            // The page view is built with this fragment and the page's view type.
            GameContainer view = new GameContainer(GameFragment.this, viewType);
            view.recyclerListView.setOnItemClickListener(new RecyclerListView.OnItemClickListenerExtended() {
                @Override
                public void onItemClick(View view, int position, float x, float y) {


                }
            });
            return view;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }

        @Override
        public void bindView(View view, int position, int viewType) {

            if (view instanceof GameContainer) {
                GameContainer container = (GameContainer) view;
                // Each bind replaces the list's scroll listener, so a rebound page never holds two
                // listeners.
                container.recyclerListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // snap the action bar to fully shown or fully hidden, once the list is idle
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && tabsView != null && tabsView.getVisibility() == View.VISIBLE) {
                            // Translation is zero or negative; negating it gives how many pixels
                            // of the bar are hidden.
                            int currentSavedScrollPosition = (int) -actionBar.getTranslationY();
                            int currentActionBarHeight = ActionBar.getCurrentActionBarHeight();
                            if (currentSavedScrollPosition != 0 && currentSavedScrollPosition != currentActionBarHeight) {
                                // E.g. with a 56px bar: 20px hidden is under half, so the list
                                // scrolls back 20px and the bar shows fully. With 40px hidden it
                                // scrolls forward 16px to hide the bar, but only if the list can
                                // still move down.
                                if (currentSavedScrollPosition < currentActionBarHeight / 2) {
                                    recyclerView.smoothScrollBy(0, -currentSavedScrollPosition);
                                } else if (recyclerView.canScrollVertically(1)) {
                                    recyclerView.smoothScrollBy(0, currentActionBarHeight - currentSavedScrollPosition);
                                }
                            }
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        if (tabsView != null && tabsView.getVisibility() == View.VISIBLE) {
                            // Scrolling the content down (positive dy) moves the bar up; e.g.
                            // translation -10 with dy 60 gives -70, clamped to -56 for a 56px bar.
                            float newActionBarY = actionBar.getTranslationY() - dy;
                            if (newActionBarY < -ActionBar.getCurrentActionBarHeight()) {
                                newActionBarY = -ActionBar.getCurrentActionBarHeight();
                            } else if (newActionBarY > 0) {
                                newActionBarY = 0;
                            }
                            // setScrollY runs only when the offset changes, avoiding redundant
                            // invalidation at the limits.
                            if (newActionBarY != actionBar.getTranslationY()) {
                                setScrollY(newActionBarY);
                            }
                        }
                        // Blurred surfaces are re-rendered since the content behind them moved.
                        if (fragmentView != null) {
                            ((SizeNotifierFrameLayout) fragmentView).invalidateBlur();
                        }
                    }
                });
                // Refreshes the page content after the listener is in place.
                container.update();
            }
        }

    }
}
