/*
 * Shows the glossary as a searchable list with an A–Z slide bar, for both the main screen and the
 * favorites screen, choosing which by the layout id in the "resource" argument. Views are bound in
 * onCreateView, then onActivityCreated builds the adapter from the hosting
 * AbstractGlossaryActivity's list and registers this fragment as every listener. Typing filters
 * the adapter, slide-bar touches jump to the first entry for a letter, and favorite clicks flip
 * the entry's flag and save it through the activity's DBManager. Tapping a row opens
 * DetailActivity with the entry and the current search text.
 */
package com.calralix.oilfieldGlossary;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.calralix.oilfieldGlossary.adapter.ListViewAdapter;
import com.calralix.oilfieldGlossary.model.DBManager;
import com.calralix.oilfieldGlossary.model.OilfieldGlossary;
import com.calralix.oilfieldGlossary.util.Constant;
import com.calralix.oilfieldGlossary.util.ContextUtil;
import com.calralix.oilfieldGlossary.widget.SearchEditText;
import com.calralix.oilfieldGlossary.widget.SlideBar;

/**
 * 涵盖主Activity和收藏Activity的内容显示
 */
public class GlossaryFragment extends Fragment implements TextWatcher, SlideBar.OnTouchLetterChangeListenner, ListViewAdapter.OnFavoriteButtonClickListener, View.OnFocusChangeListener, SearchEditText.OnClearButtonClickListener, ListViewAdapter.OnFilterPublishedResultsListener, AdapterView.OnItemClickListener {


    private SearchEditText searchText;
    private ListView listView;
    private TextView floatLetter;
    private SlideBar slideBar;
    /**
     * Created only in onActivityCreated, so it is null before then; MainActivity checks for that
     * before refreshing.
     */
    private ListViewAdapter adapter;
    private FirebaseAnalytics mFirebaseAnalytics;

    public ListViewAdapter getAdapter() {
        return adapter;
    }

    /**
     * Requires arguments holding "resource"; the hosting activity puts the layout id there before
     * the fragment is shown.
     */
    public int getResource() {
        return getArguments().getInt("resource");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(getLogTag(), "fragment onCreateView ");
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(inflater.getContext());

        View rootView = inflater.inflate(getResource(), container, false);
        this.initializeViews(rootView);
        registerForContextMenu(listView);
        return rootView;
    }

    /**
     * Any layout other than fragment_main gets the "_favorite" suffix.
     */
    private final String getLogTag() {
        if (getResource() == R.layout.fragment_main) {
            return this.getClass().getSimpleName() + "_main";
        } else {
            return this.getClass().getSimpleName() + "_favorite";
        }
    }

    /**
     * Each layout uses its own view ids, so the fields are looked up per layout; they are set only
     * for fragment_main and fragment_favorite.
     */
    protected void initializeViews(View rootView) {
        if (getResource() == R.layout.fragment_main) {
            searchText = rootView.findViewById(R.id.main_searchText);
            listView = rootView.findViewById(R.id.main_listView);
            floatLetter = rootView.findViewById(R.id.main_float_letter);
            slideBar = rootView.findViewById(R.id.main_slideBar);
        } else if (getResource() == R.layout.fragment_favorite) {
            searchText = rootView.findViewById(R.id.favorite_searchText);
            listView = rootView.findViewById(R.id.favorite_listView);
            floatLetter = rootView.findViewById(R.id.favorite_float_letter);
            slideBar = rootView.findViewById(R.id.favorite_slideBar);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(getLogTag(), "fragment activity created!");
        // The host must extend AbstractGlossaryActivity, and its list must already be assigned
        // when this runs, because the adapter is built directly on it.
        AbstractGlossaryActivity activity = (AbstractGlossaryActivity) getActivity();
        adapter = new ListViewAdapter(activity, R.layout.listitem, activity.getList());
        listView.setAdapter(adapter);
        listView.setTextFilterEnabled(true);
        // Runs after the adapter exists, since two of the listeners are registered on the adapter
        // itself.
        configurateListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    protected void configurateListeners() {
        searchText.addTextChangedListener(this);
        searchText.setOnFocusChangeListener(this);
        searchText.setOnClearButtonClickListener(this);
        slideBar.setOnTouchLetterChangeListenner(this);
        adapter.setOnFavoriteButtonClickListener(this);
        adapter.setFilterPublisedResultsListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info) {
        super.onCreateContextMenu(menu, v, info);
        if (v instanceof ListView) {
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) info;
            // The menu position comes from the ListView, so it indexes the adapter's current items
            // in display order.
            OilfieldGlossary selectedItem = adapter.getItems().get(menuInfo.position);
            menu.setHeaderTitle(selectedItem.getName());
            // MENU_COPY_NAME_ID is also the id handled in onContextItemSelected.
            menu.add(0, Constant.MENU_COPY_NAME_ID, 0, R.string.menu_copy_name);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Looks up the long-pressed entry again from the position stored in the menu info.
        OilfieldGlossary selectedItem = adapter.getItems().get(menuInfo.position);
        switch (item.getItemId()) {
            case Constant.MENU_COPY_NAME_ID:
                // Copies the entry name to the clipboard, then logs a "copy_name" analytics event
                // with the copied text as "copyValue".
                ContextUtil.copyText(getActivity(), "Name", selectedItem.getName());
                Bundle params = new Bundle();
                params.putString("copyValue",selectedItem.getName());
                mFirebaseAnalytics.logEvent("copy_name", params);
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }

    public DBManager getDbManager() {
        AbstractGlossaryActivity activity = (AbstractGlossaryActivity) getActivity();
        return activity.getDbManager();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is lowercased before being stored on the adapter and passed to its filter;
        // Filter.filter runs in the background, and onFilterPublishedResults scrolls to the top
        // once results arrive.
        String filterText = s.toString().toLowerCase();
        adapter.setSearchText(filterText);
        Filter filter = adapter.getFilter();
        filter.filter(filterText);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onTouchLetterChange(boolean isTouched, String letter) {
        // The floating letter stays visible while the bar is touched and is hidden 100 ms after
        // release.
        this.floatLetter.setText(letter);
        if (isTouched) {
            this.floatLetter.setVisibility(View.VISIBLE);
        } else {
            this.floatLetter.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GlossaryFragment.this.floatLetter.setVisibility(View.GONE);
                }
            }, 100);
        }
        // getPositionForSection gives -1 when no entry starts with that letter; the list then
        // keeps its current scroll position.
        int position = adapter.getPositionForSection(letter);
        if (position != -1) {
            listView.setSelection(position);
        }
    }

    @Override
    public void onFavoriteButtonClick(ImageButton sender, OilfieldGlossary source) {
        // Flips the flag on the shared entry object itself. On the main screen only the button
        // icon is redrawn; on the favorites screen the row is removed, since the entry is no
        // longer a favorite. The new state is then written to the database.
        source.setIsFavorite(!source.getIsFavorite());
        if (getResource() == R.layout.fragment_main) {
            adapter.invalidateFavoriteButton(sender, source.getIsFavorite());
        } else if (getResource() == R.layout.fragment_favorite) {
            adapter.removeItem(source);
        }
        getDbManager().updateFavorite(source);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }

    @Override
    public void onClearButtonClick(SearchEditText edittext) {
        ContextUtil.hideKeyboard(getActivity());
    }

    @Override
    public void onFilterPublishedResults(ListViewAdapter adapter) {
        listView.setSelection(0);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        OilfieldGlossary source = adapter.getItem(position);
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra(Constant.OILFIELD_GLOSSARY, source);
        // The search text goes along so the detail screen can receive what the user typed.
        intent.putExtra(Constant.HIGHLIGHT_TEXT, searchText.getText().toString());
        // The main and favorite screens use their own request codes. The activity starts it, so
        // the result reaches the activity, not this fragment.
        if (getResource() == R.layout.fragment_main) {
            getActivity().startActivityForResult(intent, Constant.MAIN_REQUST_CODE);
        } else {
            getActivity().startActivityForResult(intent, Constant.FAVORITE_REQUST_CODE);
        }
    }

}
