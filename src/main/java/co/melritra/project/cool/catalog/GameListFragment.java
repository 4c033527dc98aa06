/*
 * Shows a two-column grid of games read from a local database in pages of 50, and asks the server
 * for games only when the list is still empty after a database read, then stores the reply and
 * reads it back. gameModels holds the loaded games; updateRow turns its size plus the loading and
 * endReached flags into row positions, which the adapter, span lookup and click listener all read.
 * Each animated change first snapshots the old rows in a new DiffCallback, then changes
 * gameModels, then passes that callback to updateRow so DiffUtil can dispatch the difference.
 * Database work runs on the storage queue, and list and flag changes are made back on the UI
 * thread. A game row holding a native ad is drawn by AddCell instead of GameCell.
 */
package co.melritra.project.cool.catalog;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.melritra.project.cool.game.GameFragment;
import co.melritra.project.cool.net.APIClient;
import co.melritra.project.cool.net.RequestManager;
import co.melritra.project.database.TableModels;
import co.melritra.project.games.GamePlayerWebView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.SimpleTextView;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.LoadingCell;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.BotWebViewSheet;
import org.telegram.ui.Components.ChatAvatarContainer;
import org.telegram.ui.Components.EmptyTextProgressView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

@SuppressLint("NotifyDataSetChanged")
public class GameListFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {


    public ChatAvatarContainer avatarContainer;
    public EmptyTextProgressView emptyTextProgressView;
    public RecyclerListView listView;
    public ListAdapter listViewAdapter;
    public GridLayoutManager layoutManager;
    public DefaultItemAnimator itemAnimator;
    /**
     * Set when a database page returns fewer than 50 games. It stops scrolling from asking for
     * more pages and keeps the loading row out. Only the online reload clears it, after storing
     * fetched games.
     */
    public boolean endReached;

    /**
     * Total rows the adapter reports; updateRow rebuilds it from zero.
     */
    public int rowCount;

    /**
     * Each of these is -1 when its part is absent. Game rows run from gameStartRow inclusive to
     * gameEndRow exclusive, and the loading row, when present, sits right after them.
     */
    public int loadingRow;
    public int gameStartRow;
    public int gameEndRow;


    /**
     * Games in display order: index i is shown at row gameStartRow + i, and entries with a
     * nativeAd are drawn as ad tiles.
     */
    public ArrayList<TableModels.GameModel> gameModels = new ArrayList<>();

    /**
     * Width of one of count equal columns with a 2dp gap between neighbours. Tablets use a fixed
     * 490dp width and phones the screen width. For count 2 on a 1080px screen at density 3, (1080
     * - 6) / 2 gives 537px. Both tile classes add 56dp to this for their fixed height.
     */
    public static int getItemSize(int count) {
        return AndroidUtilities.isTablet() ? (AndroidUtilities.dp(490) - (count - 1) * AndroidUtilities.dp(2)) / count : (AndroidUtilities.displaySize.x - (count - 1) * AndroidUtilities.dp(2)) / count;
    }

    @Override
    public boolean isLightStatusBar() {
        // Dark status bar icons are asked for only when the window background is bright. A
        // luminance above 0.7 returns true, so white (1.0) gives true and a mid grey of 0.5 gives
        // false.
        int color = Theme.getColor(Theme.key_windowBackgroundWhite);
        if (ColorUtils.calculateLuminance(color) <= 0.7f) {
            return false;
        }
        return true;
    }

    /**
     * Single-line, end-ellipsized pill button with a filled ripple background; AddCell uses it as
     * the ad's call-to-action view.
     */
    public static class PinnedMessageButton extends AppCompatTextView {
        public PinnedMessageButton(Context context) {
            super(context);

            setSingleLine(true);
            setLines(1);
            setMaxLines(1);
            setEllipsize(TextUtils.TruncateAt.END);
            setTextColor(Theme.getColor(Theme.key_featuredStickers_buttonText));
            setBackground(Theme.AdaptiveRipple.filledRect(Theme.getColor(Theme.key_featuredStickers_addButton), 16));
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));

            setGravity(Gravity.CENTER);
            setPadding(dp(14), 0, dp(14), 0);


        }
    }

    /**
     * Rebuilds every row position from gameModels, loading and endReached, then tells the adapter.
     * With 30 games, loading true and endReached false, games fill rows 0 to 29, the loading row
     * is 30 and rowCount is 31. With no games there is neither a game row nor a loading row, and
     * rowCount is 0. It must run after each change to gameModels, because getItemCount and the
     * position checks elsewhere read these fields.
     */
    public final void updateRow(DiffCallback diffCallback) {
        rowCount = 0;

        int size = gameModels.size();
        if (size > 0) {
            gameStartRow = rowCount;
            rowCount += size;
            gameEndRow = rowCount;
        } else {
            gameStartRow = gameEndRow = -1;
        }

        if (size > 0 && loading && !endReached) {
            loadingRow = rowCount++;
        } else {
            loadingRow = -1;
        }

        if (listViewAdapter != null) {
            // Without a snapshot there is nothing to diff against, so the animator is removed and
            // every row is rebound at once.
            if (diffCallback == null) {
                listView.setItemAnimator(null);
                listViewAdapter.notifyDataSetChanged();
            } else {
                listView.setItemAnimator(itemAnimator);
                // New positions are filled only now because they depend on the loadingRow just
                // computed. saveCurrentState filled the old ones before the change.
                diffCallback.fillPositions(diffCallback.newPositionToItem);
                DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(listViewAdapter);
            }
        }

    }


    /**
     * Compares the rows as they were when saveCurrentState ran with the rows updateRow has just
     * computed. Game rows match by game id, and other rows match through small position-to-id maps
     * built by fillPositions.
     */
    public class DiffCallback extends DiffUtil.Callback {

        /**
         * Maps a position to a stable id for non-game rows, one map for the old layout and one for
         * the new.
         */
        public SparseIntArray oldPositionToItem = new SparseIntArray();
        public SparseIntArray newPositionToItem = new SparseIntArray();

        public int oldRowCount;

        public int oldGamesStartRow;
        public int oldGamesEndRow;

        /**
         * A separate list of the old game references, so appending to or clearing gameModels
         * afterwards does not change what the old positions point to.
         */
        public final ArrayList<TableModels.GameModel> oldGames = new ArrayList<>();

        private DiffCallback() {
        }

        @Override
        public int getOldListSize() {
            return oldRowCount;
        }

        @Override
        public int getNewListSize() {
            return rowCount;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // When both positions are game rows, each game is looked up in its own list and the
            // ids are compared. Otherwise the maps decide. A position missing from a map reads as
            // -1, and the id1 >= 0 test stops two unmapped rows from matching. A game row against
            // the loading row reads -1 against 1 and does not match.
            if (newItemPosition >= gameStartRow && newItemPosition < gameEndRow && oldItemPosition >= oldGamesStartRow && oldItemPosition < oldGamesEndRow) {
                TableModels.GameModel gameModel = oldGames.get(oldItemPosition - oldGamesStartRow);
                return gameModel.id == gameModels.get(newItemPosition - gameStartRow).id;
            }

            int id1 = oldPositionToItem.get(oldItemPosition, -1);
            int id2 = newPositionToItem.get(newItemPosition, -1);
            return id1 == id2 && id1 >= 0;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows with the same identity are treated as unchanged, so DiffUtil reports moves,
            // inserts and removals but no content changes for them.
            return areItemsTheSame(oldItemPosition, newItemPosition);
        }


        /**
         * Clears the map, then gives the loading row id 1, since pointer is pre-incremented from
         * 0. A loading row moving from position 50 to position 100 keeps id 1 in both maps, so it
         * is reported as a move rather than a removal and an insert.
         */
        public void fillPositions(SparseIntArray sparseIntArray) {
            sparseIntArray.clear();


            int pointer = 0;
            put(++pointer, loadingRow, sparseIntArray);

        }

        // Maps a row position to a stable id for non-game rows
        public final void put(int id, int position, SparseIntArray sparseIntArray) {
            // Absent rows have position -1 and stay out of the map.
            if (position >= 0) {
                sparseIntArray.put(position, id);
            }
        }

        /**
         * Call this on a fresh instance before gameModels changes: it copies the current row
         * fields and games, and it appends to oldGames rather than replacing it. Both callers
         * create a new DiffCallback for each update.
         */
        public void saveCurrentState() {
            oldRowCount = rowCount;
            oldGamesStartRow = gameStartRow;
            oldGamesEndRow = gameEndRow;
            oldGames.addAll(gameModels);

            fillPositions(oldPositionToItem);
        }
    }

    /**
     * Grid tile with a 200dp image at the top and the game name starting 208dp down.
     */
    public static class GameCell extends FrameLayout {
        public SimpleTextView nameTextView;
        public BackupImageView imageView;
        public GameCell(Context context) {
            super(context);

            imageView = new BackupImageView(context);
            imageView.getImageReceiver().setAspectFit(true);
            imageView.setRoundRadius(dp(8));
            addView(imageView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 200, Gravity.LEFT | Gravity.TOP, 8, 0, 8, 0));

            nameTextView = new SimpleTextView(context);
            nameTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
            nameTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            nameTextView.setTextSize(16);
            nameTextView.setGravity(Gravity.CENTER);
            nameTextView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP);
            addView(nameTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 40, Gravity.LEFT | Gravity.TOP, 16, 208, 16, 16));

        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

            // The height is fixed to 56dp plus one column width from getItemSize(2), whatever the
            // parent asks, while the parent's width spec is kept. AddCell uses the same height, so
            // ad and game tiles line up.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dp(56) + getItemSize(2), MeasureSpec.EXACTLY));

        }

        public void setGameModel(TableModels.GameModel gameModel) {
            nameTextView.setText(gameModel.name);
            imageView.setImage(gameModel.image, "100_100",null);
        }
    }


    /**
     * Grid tile showing a native ad in the same footprint as GameCell. It holds a 120dp media or
     * icon area, a headline, a two-line body, an "Ad" label in the top-right corner and a
     * call-to-action button near the bottom.
     */
    public static class AddCell extends FrameLayout {
        public NativeAdView nativeAdView;
        public TextView nameTextView;
        public TextView messageTextView;
        public TextView ad_attribution;
        public MediaView mediaView;
        public ImageView imageView;
        public PinnedMessageButton pinnedMessageButton;

        public AddCell(Context context) {
            super(context);

            nativeAdView = new NativeAdView(context);
            addView(nativeAdView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

            mediaView = new MediaView(context);
            // Hidden until an ad with media content is bound. Otherwise the icon ImageView, laid
            // out in the same 120dp area, shows the picture.
            mediaView.setVisibility(GONE);
            nativeAdView.addView(mediaView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 120, Gravity.LEFT | Gravity.TOP, 8, 0, 8, 0));

            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            nativeAdView.addView(imageView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 120, Gravity.LEFT | Gravity.TOP, 8, 0, 8, 0));

            nameTextView = new TextView(context);
            nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            nameTextView.setMaxLines(1);
            nameTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
            nameTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            nativeAdView.addView(nameTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 18, Gravity.LEFT | Gravity.TOP, 8, 128, 4, 0));


            messageTextView = new TextView(context);
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            messageTextView.setMaxLines(2);
            messageTextView.setTextColor(Theme.getColor(Theme.key_chat_topPanelMessage));
            nativeAdView.addView(messageTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 8, 154, 4, 0));

            ad_attribution = new TextView(context);
            ad_attribution.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            ad_attribution.setText("Ad");
            ad_attribution.setPadding(AndroidUtilities.dp(4), AndroidUtilities.dp(2), AndroidUtilities.dp(4), AndroidUtilities.dp(2));
            ad_attribution.setMaxLines(1);
            ad_attribution.setId(R.id.tv_list_tile_native_ad_attribution_large);
            ad_attribution.setTextColor(Theme.getColor(Theme.key_avatar_text));
            ad_attribution.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(4), Theme.getColor(Theme.key_avatar_backgroundArchived)));
            nativeAdView.addView(ad_attribution, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, 18, Gravity.RIGHT | Gravity.TOP, 0, 7.5f, 0, 0));

            pinnedMessageButton = new PinnedMessageButton(context);
            nativeAdView.addView(pinnedMessageButton, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 32, Gravity.TOP | Gravity.RIGHT, 16, 195, 16, 8));

        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dp(56) + getItemSize(2), MeasureSpec.EXACTLY));

        }

        /**
         * Fills the views from the ad and registers each with the NativeAdView. The ad itself is
         * attached last with setNativeAd, after its asset views are set. A null ad leaves the cell
         * as it was.
         */
        public void setNativeAdd(NativeAd nativeAd) {

            if (nativeAd != null) {
                // Media content takes priority and makes the media view visible. The icon drawable
                // goes into the ImageView only when the ad has no media content.
                if (nativeAd.getMediaContent() != null) {
                    mediaView.setVisibility(View.VISIBLE);
                    mediaView.setMediaContent(nativeAd.getMediaContent());
                } else {
                    NativeAd.Image icon = nativeAd.getIcon();
                    if (icon != null) {
                        imageView.setImageDrawable(icon.getDrawable());
                    }
                }

                // Without a call-to-action text, the button still shows the label "Ad".
                if (nativeAd.getCallToAction() != null) {
                    pinnedMessageButton.setText(nativeAd.getCallToAction());
                    nativeAdView.setCallToActionView(pinnedMessageButton);
                } else {
                    pinnedMessageButton.setText("Ad");
                }

                if (nativeAd.getMediaContent() != null) {
                    mediaView.setMediaContent(nativeAd.getMediaContent());
                }

                nameTextView.setText(nativeAd.getHeadline());
                messageTextView.setText(nativeAd.getBody());
                // A missing body hides the text view but keeps it in the layout.
                messageTextView.setVisibility(nativeAd.getBody() == null ? View.INVISIBLE : View.VISIBLE);

                nativeAdView.setIconView(imageView);
                nativeAdView.setBodyView(messageTextView);
                nativeAdView.setHeadlineView(nameTextView);
                nativeAdView.setCallToActionView(pinnedMessageButton);
                nativeAdView.setMediaView(mediaView);

                nativeAdView.setNativeAd(nativeAd);
            }
        }
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {

        // args[0] is read as an Integer class guid and compared with this fragment's own guid.
        if (id == NotificationCenter.didAddLoadded) {

            int guid = (Integer) args[0];
            if (guid == getClassGuid()) {
            }
        }

    }


    /**
     * True while a database page or the online fetch is pending. It stops loadGamesFromOnline and
     * the scroll trigger from starting a second load, and it decides whether updateRow adds the
     * loading row.
     */
    public boolean loading;


    @Override
    public boolean onFragmentCreate() {

        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {

        // Cancels the requests bound to this fragment's guid, including the GetGames request bound
        // in loadGamesFromOnline, before the base class tears the fragment down.
        RequestManager.getInstance(getCurrentAccount()).cancelRequestsForGuid(getClassGuid());

        super.onFragmentDestroy();
    }


    @Override
    public View createView(Context context) {

        // Title area with a generic avatar and the title "Games". The 56dp left margin leaves room
        // for the back button and is dropped in preview mode.
        avatarContainer = new ChatAvatarContainer(context, null, false);
        avatarContainer.setOccupyStatusBar(!AndroidUtilities.isTablet());
        actionBar.addView(avatarContainer, 0, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, !inPreviewMode ? 56 : 0, 0, 40, 0));
        AvatarDrawable avatarDrawable = new AvatarDrawable();
        avatarDrawable.setAvatarType(32);
        avatarContainer.setTitle("Games");
        avatarContainer.getAvatarImageView().setImage(null, null, avatarDrawable);

        avatarContainer.setTitleColors(Theme.getColor(Theme.key_player_actionBarTitle), Theme.getColor(Theme.key_player_actionBarSubtitle));


        actionBar.setItemsColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2), false);
        actionBar.setItemsBackgroundColor(Theme.getColor(Theme.key_actionBarActionModeDefaultSelector), false);
        actionBar.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the back button, and 1 is the menu item added below, which opens
                // GameFragment.
                if (id == -1) {
                    finishFragment();
                } else if (id == 1) {

                    presentFragment(new GameFragment());

                } else if (id == 3) {
                    // Id 3 empties the stored games. The table is cleared on the storage queue.
                    // Then, on the UI thread, the old rows are snapshotted before gameModels is
                    // cleared, so the diff removes every game row with animation.
                    getDataStorage().getStorageQueue().postRunnable(new Runnable() {
                        @Override
                        public void run() {

                            getDataStorage().getDatabase().gameModelDao().clearTable();

                            AndroidUtilities.runOnUIThread(() -> {

                                DiffCallback diffCallback = new DiffCallback();
                                diffCallback.saveCurrentState();
                                gameModels.clear();

                                updateRow(diffCallback);

                            });

                        }
                    });
                }

            }
        });

        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));

        ActionBarMenu menu = actionBar.createMenu();
        menu.addItem(1, R.drawable.msg_bot);

        listView = new RecyclerListView(context);
        // Two columns, matching the getItemSize(2) that the tiles use for their height.
        layoutManager = new GridLayoutManager(context, 2);
        listView.setLayoutManager(layoutManager);

        // Game rows take one column, everything else spans the full width
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position >= gameStartRow && position < gameEndRow) {
                    return 1;
                }

                return 2;
            }
        });
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 4dp above every row, the loading row included.
                outRect.top = dp(4);
            }
        });

        ((FrameLayout) fragmentView).addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        listView.setAdapter(listViewAdapter = new ListAdapter(context));
        listView.setVerticalScrollBarEnabled(true);
        listView.setPadding(0, AndroidUtilities.dp(0), 0, 0);

        listView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Only game rows react. Rows holding a native ad are not opened here; their own
                // registered call-to-action view handles them.
                if (position >= gameStartRow && position < gameEndRow) {
                    TableModels.GameModel gameModel = gameModels.get(position - gameStartRow);
                    if (gameModel != null) {

                        if (gameModel.nativeAd == null) {

                            GamePlayerWebView gamePlayerWebView = new GamePlayerWebView(gameModel.link);
                            // The web sheet opens the game only when the player screen cannot be shown.
                            if (presentFragment(gamePlayerWebView)) {
                                return;
                            }

                            BotWebViewSheet webViewSheet = new BotWebViewSheet(getContext(), getResourceProvider());
                            webViewSheet.setParentActivity(getParentActivity());
                            webViewSheet.requestWebView(currentAccount, gameModel.id, gameModel.id, gameModel.link, null, 1, 0, false, null, null, false, null, null, 1);
                            webViewSheet.show();

                            BaseFragment fragment = GameListFragment.this;
                            if (fragment != null) {
                                fragment.showDialog(webViewSheet);
                            } else {
                                webViewSheet.show();
                            }
                        }


                    }
                }
            }
        });

        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                {
                    RecyclerView.Adapter adapter = listView.getAdapter();
                    // Ignores scrolls while a different adapter is attached to the list.
                    if (adapter != listViewAdapter) {
                        return;
                    }

                    // Load the next page when close to the end of the list
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // With an empty list both positions are -1, so visibleItemCount is 1 and -1 >=
                    // 0 - 10 holds. Only loading and endReached then keep this from starting a
                    // load.
                    int visibleItemCount = Math.abs(lastVisibleItem - firstVisibleItem) + 1;
                    int totalItemCount = recyclerView.getAdapter().getItemCount();
                    if (visibleItemCount > 0) {
                        // Fires within the last 10 rows: with 50 rows, reaching row 40 or later
                        // reads the next page from offset 50.
                        if (lastVisibleItem >= totalItemCount - 10) {
                            if (!loading && !endReached) {
                                loadGamesFromDatabase();
                            }
                        }
                    }
                }

            }
        });


        emptyTextProgressView = new EmptyTextProgressView(context);
        // Shows a spinner while the list has no rows, as the list's registered empty view. A
        // network error replaces the spinner with the error message.
        emptyTextProgressView.showProgress();
        ((FrameLayout) fragmentView).addView(emptyTextProgressView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        listView.setEmptyView(emptyTextProgressView);

        itemAnimator = new DefaultItemAnimator() {
            @Override
            public long getAddAnimationDelay(long removeDuration, long moveDuration, long changeDuration) {
                return removeDuration;
            }
        };

        // loadAdds runs on the UI thread 2000 ms after the view is created.
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                loadAdds();
            }
        },2000);
        return fragmentView;
    }

    public final void loadAdds() {

    }


    @Override
    public void onTransitionAnimationEnd(boolean isOpen, boolean backward) {
        super.onTransitionAnimationEnd(isOpen, backward);

        // The first page is read when the opening transition finishes, not when returning to this
        // fragment from another one.
        if (isOpen && !backward) {

            loadGamesFromDatabase();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // listViewAdapter stays null until createView has run.
        if (listViewAdapter != null) {
            listViewAdapter.notifyDataSetChanged();
        }
    }

    public final void loadGamesFromOnline() {

        // One load at a time: a call made while loading does nothing.
        if (loading) {
            return;
        }

        loading = true;

        APIClient.GetGames getGames = new APIClient.GetGames();

        int reqId = getRequestManager().sendRequest(getGames, (response, error) -> {

            if (response != null && error == null) {

                APIClient.GetGames.GameResponse gameResponse = (APIClient.GetGames.GameResponse) response;

                // An empty list stores nothing, and reloading the empty database would fetch again.
                if (gameResponse._games != null && !gameResponse._games.isEmpty()) {
                    // This local list shadows the field. It only collects the converted games for
                    // storage, and the field is filled later by the database reload. Null entries
                    // are skipped, and only link, image and name are copied.
                    ArrayList<TableModels.GameModel> gameModels = new ArrayList<>();
                    for (int i = 0; i < gameResponse._games.size(); i++) {
                        APIClient.GetGames.GameResponse.Game game = gameResponse._games.get(i);
                        if (game != null) {
                            TableModels.GameModel gameModel = new TableModels.GameModel();
                            gameModel.link = game.link;
                            gameModel.image = game.image;
                            gameModel.name = game.name;
                            gameModels.add(gameModel);
                        }
                    }


                    getDataStorage().getStorageQueue().postRunnable(() -> {


                        // The games are stored in one transaction on the storage queue before the
                        // database is read again.
                        getDataStorage().getDatabase().gameModelDao().addGamesWithTransaction(gameModels);


                        AndroidUtilities.runOnUIThread(() -> {
                            loading = false;
                            // The empty database page marked the end; the stored games start a new
                            // run of pages.
                            endReached = false;

                            // With gameModels still empty, as when the database had no games, this
                            // reads the first page from offset 0.
                            loadGamesFromDatabase();


                        });
                    });


                } else {
                    // For an empty reply, loading is cleared, but endReached stays true from the
                    // empty database page, so scrolling does not fetch again.
                    AndroidUtilities.runOnUIThread(() -> loading = false);
                }


            } else {
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        // A null response without an error only clears loading. With an error, its
                        // message replaces the spinner and the rows are refreshed without
                        // animation.
                        if (error != null) {

                            emptyTextProgressView.setText(error.message());
                            updateRow(null);

                        }
                    }
                });

            }

        });

        // Binding the request to the class guid lets onFragmentDestroy cancel it.
        getRequestManager().bindRequestToGuid(reqId, classGuid);


    }

    /**
     * Reads the next page of up to 50 games, starting after those already shown: with 50 loaded,
     * the query uses limit 50 and offset 50. The scroll listener checks loading and endReached
     * before calling. The transition callback and the online reload call it directly.
     */
    public final void loadGamesFromDatabase() {

        int limit = 50;

        int offset = gameModels.size();
        // Set before posting, so the immediate updateRow(null) below shows the loading row under
        // existing games and scrolling cannot queue a second page meanwhile.
        loading = true;

        getDataStorage().getStorageQueue().postRunnable(() -> {

            List<TableModels.GameModel> gameModelList = getDataStorage().getDatabase().gameModelDao().getGamesPaginated(limit, offset);

            AndroidUtilities.runOnUIThread(() -> {
                // loading is cleared before loadGamesFromOnline, whose guard would otherwise
                // return at once. The snapshot still sees the old loading row, because loadingRow
                // keeps its value until updateRow runs again.
                loading = false;
                DiffCallback differenceCallback = new DiffCallback();
                differenceCallback.saveCurrentState();
                gameModels.addAll(new ArrayList<TableModels.GameModel>(gameModelList));
                // An empty list after the read means the database holds no games, so they are
                // fetched online.
                if (gameModels.isEmpty()) {
                    loadGamesFromOnline();
                }
                // A short page marks the end: 37 rows against a limit of 50 sets endReached.
                // Exactly 50 leaves it false, and the next scroll reads one more page, which may
                // come back empty.
                if (gameModelList.size() < limit) {
                    endReached = true;
                }
                // The new layout drops the loading row, since loading is now false. An online
                // fetch started above sets it again, but only with no games, and then there is no
                // loading row anyway.
                updateRow(differenceCallback);
            });
        });

        // Runs before the query completes, rebinding all rows so the loading row appears at once.
        updateRow(null);
    }
    /**
     * Uses three view types: 0 for the loading row, 1 for a game tile and 2 for a native ad tile.
     */
    public class ListAdapter extends RecyclerListView.SelectionAdapter {

        public Context context;

        public ListAdapter(Context ctx) {
            context = ctx;

        }


        @Override
        public int getItemViewType(int position) {
            // Positions outside the game range, that is the loading row, get type 0.
            if (position >= gameStartRow && position < gameEndRow) {
                TableModels.GameModel gameModel = gameModels.get(position - gameStartRow);
                if (gameModel.nativeAd != null) {
                    return 2;
                }

                return 1;
            }


            return 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {

                case 1:
                    view = new GameCell(context);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));

                    break;
                case 2:
                    view = new AddCell(context);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));

                    break;
                default:
                    view = new LoadingCell(context);
                    // The loading row fills the width and spans both columns through the span
                    // lookup.
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

                    break;
            }

            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // The range check protects the list lookup. A position outside the current game rows
            // leaves the cell unbound.
            if (holder.getItemViewType() == 1) {
                GameCell cell = (GameCell) holder.itemView;

                if (position >= gameStartRow && position < gameEndRow) {
                    TableModels.GameModel gameModel = gameModels.get(position - gameStartRow);

                    if (gameModel != null) {

                        cell.setGameModel(gameModel);

                    }
                }
            } else if (holder.getItemViewType() == 2) {
                AddCell cell = (AddCell) holder.itemView;

                if (position >= gameStartRow && position < gameEndRow) {
                    TableModels.GameModel gameModel = gameModels.get(position - gameStartRow);

                    if (gameModel != null) {

                        cell.setNativeAdd(gameModel.nativeAd);

                    }
                }
            }


        }

        @Override
        public int getItemCount() {
            // Must agree with the row fields, so updateRow has to run after gameModels changes and
            // before the list next reads this count.
            return rowCount;
        }


        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {

            // Game and ad rows are clickable; the loading row is not.
            return holder.getItemViewType() == 1 || holder.getItemViewType() == 2;
        }


    }
}
