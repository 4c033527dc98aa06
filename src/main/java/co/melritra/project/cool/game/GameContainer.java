/*
 * A grid page of games: update asks the fragment's request manager for GetGameSections, flattens
 * every section into its title followed by its games in rows, and ListAdapter draws each row,
 * titles as full-width headers and games as one-column cards. rows is the single source for the
 * adapter, the span lookup and the view types, and update changes it only on the UI thread,
 * followed by notifyDataSetChanged. The column count is recalculated on each measure from the
 * available width.
 */
package co.melritra.project.cool.game;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.Components.EmptyTextProgressView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

/**
 * One page of GameFragment: the sections from GetGameSections, each a HeaderMoreCell with its title
 * followed by a GameCell per game, as many 140dp cards a row as fit.
 */
@SuppressLint("ViewConstructor")
public class GameContainer extends FrameLayout {

    public GameFragment fragment;
    public RecyclerListView recyclerListView;
    public GridLayoutManager layoutManager;
    public EmptyTextProgressView emptyView;
    public ListAdapter adapter;

    /**
     * The rows in order: a section's title (String) and then its games (GameClient.Game).
     */
    public ArrayList<Object> rows = new ArrayList<>();

    public GameContainer(GameFragment fragment, int viewType) {
        super(fragment.getContext());
        this.fragment = fragment;

        recyclerListView = new RecyclerListView(getContext());
        // onMeasure replaces this single column with the count that fits before the list is laid
        // out.
        layoutManager = new GridLayoutManager(getContext(), 1);
        // Headers span the whole row, games take one column each.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return rows.get(position) instanceof String ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerListView.setLayoutManager(layoutManager);
        // The page starts under the action bar, which slides away as the list scrolls, so the
        // first row starts below it.
        recyclerListView.setPadding(0, ActionBar.getCurrentActionBarHeight(), 0, 0);
        // With clipping off, rows scroll up into the padding under the action bar instead of being
        // cut off at its edge.
        recyclerListView.setClipToPadding(false);
        recyclerListView.setAdapter(adapter = new ListAdapter());
        addView(recyclerListView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        emptyView = new EmptyTextProgressView(getContext());
        // Shows progress until rows arrive or an error message replaces it.
        emptyView.showProgress();
        addView(emptyView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        recyclerListView.setEmptyView(emptyView);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set before super.onMeasure so the grid measures with the new count. At 1080 px wide and
        // dp(140) = 420 px, 1080 / 420 gives 2 columns; a view narrower than one card gives 0,
        // which max raises to 1.
        layoutManager.setSpanCount(Math.max(1, MeasureSpec.getSize(widthMeasureSpec) / AndroidUtilities.dp(140)));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Loads the sections and replaces the rows with them; an error is shown in the empty view.
     */
    public void update() {
        // The callback is moved onto the UI thread before rows and the adapter are touched, since
        // the list reads rows there.
        fragment.getRequestManager().sendRequest(new GameClient.GetGameSections(), (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (response != null && error == null) {
                // Clearing first means a repeated update replaces the old rows instead of
                // appending duplicates.
                rows.clear();
                // The cast relies on the response being the Response that GetGameSections.parse
                // builds.
                for (GameClient.GameSection section : ((GameClient.GetGameSections.Response) response).sections) {
                    rows.add(section.title);
                    rows.addAll(section.games);
                }
                adapter.notifyDataSetChanged();
            } else if (error != null) {
                emptyView.setText(error.message());
            }
        }));
    }

    public class ListAdapter extends RecyclerListView.SelectionAdapter {

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a header and 1 a game; onCreateViewHolder, onBindViewHolder and isEnabled
            // all rely on this split.
            return rows.get(position) instanceof String ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = viewType == 0 ? new HeaderMoreCell(getContext()) : new GameCell(getContext());
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == 0) {
                ((HeaderMoreCell) holder.itemView).setHeader((String) rows.get(position));
            } else {
                ((GameCell) holder.itemView).setGame((GameClient.Game) rows.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Only game cards take touches; headers are not selectable.
            return holder.getItemViewType() == 1;
        }
    }
}
