/*
 * Backs the glossary list. getView fills each row with the term name, highlighted when a search
 * text is set, and a star whose clicks go to an outside listener. Two lists are held: allItems,
 * the list passed in, and items, the one shown. The filter always searches allItems and replaces
 * items, so a new search never works on the previous result. setSearchText is independent of the
 * filter and only changes what getView marks on the next redraw.
 */
package com.calralix.oilfieldGlossary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calralix.oilfieldGlossary.R;
import com.calralix.oilfieldGlossary.model.OilfieldGlossary;
import com.calralix.oilfieldGlossary.util.ContextUtil;
import com.calralix.oilfieldGlossary.util.SearchUtil;
import com.calralix.oilfieldGlossary.util.StringUtils;

import java.util.List;

/**
 * Rows of glossary terms: the name, highlighted by the search text, and a favorite star. The
 * filter narrows the shown items, while the whole list is kept for the next search.
 */
public class ListViewAdapter extends BaseAdapter implements Filterable {

    /**
     * Receives the tapped star and the row's term. The adapter changes neither the term's flag nor
     * the icon, so any change is left to the listener, which can use invalidateFavoriteButton.
     */
    public interface OnFavoriteButtonClickListener {
        void onFavoriteButtonClick(ImageButton sender, OilfieldGlossary source);
    }

    /**
     * Called after each filter run has replaced the shown list and notified the views, on the
     * thread that publishes Filter results.
     */
    public interface OnFilterPublishedResultsListener {
        void onFilterPublishedResults(ListViewAdapter adapter);
    }

    private final Context context;
    private final int resource;
    /**
     * The list given to the constructor, searched by every filter run. It is the caller's own list
     * object, held by reference.
     */
    private final List<OilfieldGlossary> allItems;
    /**
     * Starts as the same object as allItems and becomes the filter's result after a search. A
     * blank constraint puts allItems itself back here.
     */
    private List<OilfieldGlossary> items;
    /**
     * Text to highlight in names; null or blank turns highlighting off.
     */
    private String searchText;
    private Filter filter;
    private OnFavoriteButtonClickListener favoriteButtonClickListener;
    private OnFilterPublishedResultsListener filterPublishedResultsListener;

    public ListViewAdapter(Context context, int resource, List<OilfieldGlossary> items) {
        this.context = context;
        this.resource = resource;
        this.allItems = items;
        this.items = items;
    }

    /**
     * Returns the live shown list, the same object getCount and getView read, so changes to it
     * need notifyDataSetChanged.
     */
    public List<OilfieldGlossary> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public OilfieldGlossary getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the terms' own ids, so they stay fixed while the shown list changes.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the ListView offers one. Every field below is set again, so
        // nothing of the previous term remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(resource, parent, false);
        final OilfieldGlossary item = getItem(position);
        TextView nameTextView = view.findViewById(R.id.listitem_nameTextView);
        // With a search text, ContextUtil.highlight colors each case-insensitive match; for
        // example, "mud" marks characters 0 to 3 of "Mud logger".
        if (StringUtils.isBlank(searchText)) {
            nameTextView.setText(item.getName());
        } else {
            nameTextView.setText(ContextUtil.highlight(searchText, item.getName()));
        }
        ImageButton favoriteButton = view.findViewById(R.id.listitem_favoriteButton);
        invalidateFavoriteButton(favoriteButton, item.getIsFavorite());
        // A new listener on each bind captures this row's term, so a recycled view reports the
        // term it now shows. The listener field is read at click time, so setting it after binding
        // still works.
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (favoriteButtonClickListener != null) {
                    favoriteButtonClickListener.onFavoriteButtonClick((ImageButton) v, item);
                }
            }
        });
        return view;
    }

    public void invalidateFavoriteButton(ImageButton favoriteButton, Boolean isFavorite) {
        // Null counts as not favorite, so a term with no flag shows the empty star.
        if (isFavorite != null && isFavorite) {
            favoriteButton.setImageResource(R.drawable.ic_favorite_fill);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_favorite_empty);
        }
    }

    /**
     * The term leaves both the shown and the whole list.
     */
    public void removeItem(OilfieldGlossary item) {
        // Until a search replaces items, items and allItems are one list, and the identity check
        // keeps the term from being removed from it a second time. After a search, the term is
        // also dropped from the whole list, so clearing the search does not bring it back. remove
        // matches by OilfieldGlossary.equals, that is, by id.
        items.remove(item);
        if (items != allItems) {
            allItems.remove(item);
        }
        notifyDataSetChanged();
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /**
     * The position of the first shown term whose name starts with the letter, ignoring case; "#"
     * stands for names that start with no letter. -1 when there is none.
     */
    public int getPositionForSection(String section) {
        // Scans the shown list in order, so on an A to Z list the first match is the start of that
        // letter's run. In the main list, "#" gives 0 for "3D seismic" and "Q" gives -1.
        for (int i = 0; i < items.size(); i++) {
            String name = items.get(i).getName();
            // Null or empty names can't match a section and have no first character to test.
            if (StringUtils.isEmpty(name)) {
                continue;
            }
            // startsWithIgnoreCase compares against the whole section string, so a two-letter
            // section would need a two-letter prefix.
            if ("#".equals(section) ? !Character.isLetter(name.charAt(0))
                    : StringUtils.startsWithIgnoreCase(name, section)) {
                return i;
            }
        }
        return -1;
    }

    public void setOnFavoriteButtonClickListener(OnFavoriteButtonClickListener listener) {
        this.favoriteButtonClickListener = listener;
    }

    public void setFilterPublisedResultsListener(OnFilterPublishedResultsListener listener) {
        this.filterPublishedResultsListener = listener;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so a newer filter request through the same Filter supersedes a
        // pending one.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Runs on Filter's worker thread and reads only allItems. A null or blank
                    // constraint returns allItems itself, so items and allItems become one object
                    // again.
                    List<OilfieldGlossary> result = StringUtils.isBlank(constraint) ? allItems
                            : SearchUtil.filterByKeyword(allItems, constraint.toString());
                    FilterResults results = new FilterResults();
                    results.values = result;
                    results.count = result.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread; items is replaced only here, so the list the
                    // ListView reads never changes during performFiltering.
                    items = (List<OilfieldGlossary>) results.values;
                    notifyDataSetChanged();
                    if (filterPublishedResultsListener != null) {
                        filterPublishedResultsListener.onFilterPublishedResults(ListViewAdapter.this);
                    }
                }
            };
        }
        return filter;
    }
}
