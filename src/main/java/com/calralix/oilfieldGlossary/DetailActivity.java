/*
 * Shows one glossary term's name and detail text. onCreate reads the term and an optional
 * highlight string from the launching intent and opens a DBManager. The nested fragment is added
 * only on first creation; once the activity exists, it pulls both values back through the getters
 * and fills two text views, highlighting matches when the search text is not blank. Both the up
 * button and back hand the term back to the caller with RESULT_OK and finish.
 */
package com.calralix.oilfieldGlossary;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calralix.oilfieldGlossary.model.DBManager;
import com.calralix.oilfieldGlossary.model.OilfieldGlossary;
import com.calralix.oilfieldGlossary.util.Constant;
import com.calralix.oilfieldGlossary.util.ContextUtil;
import com.calralix.oilfieldGlossary.util.StringUtils;

/**
 * An {@link AppCompatActivity} which define detail logical for display the name and detail of the glossary term by its name.
 */
public class DetailActivity extends AppCompatActivity {

    private OilfieldGlossary glossary;
    private String highlightText;
    private DBManager dbManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment manager restores the fragment by itself, so adding it again
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new PlaceholderFragment()).commit();
        }

        dbManager = new DBManager(this);
        // The fragment reads these fields through the getters in onActivityCreated, so they must
        // be set here. The launching intent must carry OILFIELD_GLOSSARY, because the fragment
        // calls methods on it.
        glossary = getIntent().getParcelableExtra(Constant.OILFIELD_GLOSSARY);
        highlightText = getIntent().getStringExtra(Constant.HIGHLIGHT_TEXT);

    }

    public OilfieldGlossary getGlossary() {
        return glossary;
    }

    public DBManager getDbManager() {
        return dbManager;
    }

    public String getHighlightText() {
        return highlightText;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up navigation goes through onBackPressed so the caller still gets the result intent.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // FavoriteActivity reads this extra in onActivityResult to decide whether to drop the term
        // from its list.
        Intent data = new Intent();
        data.putExtra(Constant.OILFIELD_GLOSSARY, glossary);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dbManager != null) {
            dbManager.close();
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        private TextView nameTextView;
        private TextView detailTextView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_detail, container, false);
            nameTextView = rootView.findViewById(R.id.detail_nameTextView);
            detailTextView = rootView.findViewById(R.id.detail_detailTextView);
            return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // The cast means this fragment works only when DetailActivity hosts it.
            DetailActivity activity = (DetailActivity) getActivity();
            OilfieldGlossary glossary = activity.getGlossary();
            String highlightText = activity.getHighlightText();
            // The regex matches a literal backslash followed by n, and the replacement turns it
            // into a real line break. So stored text such as Mud\ntype shows on two lines.
            String detail = glossary.getDetail().replaceAll("\\\\n", "\\\n");
            // A null or blank highlight string falls back to plain text in both views. Otherwise
            // the name and the detail are highlighted separately.
            if (!StringUtils.isBlank(highlightText)) {
                nameTextView.setText(ContextUtil.highlight(highlightText, glossary.getName()));

                detailTextView.setText(ContextUtil.highlight(highlightText, detail));
            } else {
                nameTextView.setText(glossary.getName());
                detailTextView.setText(detail);
            }

        }


        /**
         * Shows the filled heart drawable when isFavorite is true and the empty one otherwise.
         */
        public void invalidateFavoriteButton(ImageButton favoriteImageButton, Boolean isFavorite) {
            if (isFavorite) {
                favoriteImageButton.setImageResource(R.drawable.ic_favorite_fill);
            } else {
                favoriteImageButton.setImageResource(R.drawable.ic_favorite_empty);
            }
        }
    }

}
