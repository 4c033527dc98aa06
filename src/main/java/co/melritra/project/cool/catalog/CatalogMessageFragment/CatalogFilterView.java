/*
 * A horizontal RecyclerListView whose adapter builds one rounded TextView chip for each string in
 * categories. setCategories and setSelect only swap state and rebind every chip, and
 * onBindViewHolder picks the colors by comparing each chip's text with selectedCategory.
 */
package co.melritra.project.cool.catalog.CatalogMessageFragment;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.RecyclerListView;

/**
 * The category strip over a country's channel list: one chip per category in a horizontal row. A tap reports the
 * chip's position, an index into the list given to setCategories; setSelect highlights one chip.
 */
public class CatalogFilterView extends RecyclerListView {

    /**
     * Read by the adapter on every bind and replaced as a whole by setCategories rather than
     * edited in place.
     */
    public ArrayList<String> categories = new ArrayList<>();
    /**
     * Compared with equals, so null, or a name that is not in the list, highlights no chip.
     */
    public String selectedCategory;

    public CatalogFilterView(Context context, Theme.ResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setPadding(AndroidUtilities.dp(7), 0, AndroidUtilities.dp(7), 0);
        // Lets chips scroll into the 7dp side padding instead of being cut off there, while the
        // first and last chips still rest 7dp in from the edges.
        setClipToPadding(false);
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        setAdapter(new ChipsAdapter());
    }

    public void setCategories(ArrayList<String> categories) {
        // A copy, so later changes to the caller's list show only after another setCategories.
        this.categories = new ArrayList<>(categories);
        getAdapter().notifyDataSetChanged();
    }

    public void setSelect(String category) {
        selectedCategory = category;
        // A full rebind, so every visible chip is recolored to match the new selection.
        getAdapter().notifyDataSetChanged();
    }

    public class ChipsAdapter extends RecyclerListView.SelectionAdapter {

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return true;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView chip = new TextView(parent.getContext());
            chip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            chip.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            chip.setGravity(Gravity.CENTER);
            chip.setSingleLine(true);
            chip.setPadding(AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12), 0);
            // A fixed 32dp height plus 6dp top and bottom margins gives a 44dp row; the width
            // follows the text plus 12dp padding on each side.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AndroidUtilities.dp(32));
            layoutParams.setMargins(AndroidUtilities.dp(3), AndroidUtilities.dp(6), AndroidUtilities.dp(3), AndroidUtilities.dp(6));
            chip.setLayoutParams(layoutParams);
            return new RecyclerListView.Holder(chip);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView chip = (TextView) holder.itemView;
            String category = categories.get(position);
            // If the list holds the same name twice, both chips are highlighted.
            boolean selected = category.equals(selectedCategory);
            chip.setText(category);
            chip.setTextColor(Theme.getColor(selected ? Theme.key_featuredStickers_buttonText : Theme.key_windowBackgroundWhiteBlackText));
            // A 16dp radius is half the 32dp height, so each chip has fully round ends.
            chip.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(16), Theme.getColor(selected ? Theme.key_featuredStickers_addButton : Theme.key_groupcreate_spanBackground)));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}
