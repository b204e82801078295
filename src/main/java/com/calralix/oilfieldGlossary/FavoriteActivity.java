/*
 * Lists the user's favorite glossary terms. onCreate creates or restores a GlossaryFragment whose
 * "resource" argument names the favorite layout, then opens a DBManager and loads the favorite
 * list into the inherited list field. The options menu routes to the inherited navigation, share,
 * feedback and web-page helpers or to AppRater. Terms that come back from the detail screen no
 * longer marked favorite are removed from the fragment's adapter. Back opens MainActivity instead
 * of finishing.
 */
package com.calralix.oilfieldGlossary;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.calralix.oilfieldGlossary.apprater.AppRater;
import com.calralix.oilfieldGlossary.model.DBManager;
import com.calralix.oilfieldGlossary.model.OilfieldGlossary;
import com.calralix.oilfieldGlossary.util.Constant;

public class FavoriteActivity extends AbstractGlossaryActivity {

    public static final String TAG = FavoriteActivity.class.getSimpleName();

    private GlossaryFragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate favorite Activity");

        setContentView(R.layout.activity_favorite);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        instantiateFragments(savedInstanceState);

        dbManager = new DBManager(this);
        list = dbManager.loadFavoriteList();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with FAVORITE_REQUST_CODE and RESULT_OK are handled. DetailActivity returns the
        // glossary under OILFIELD_GLOSSARY with RESULT_OK.
        if (requestCode == Constant.FAVORITE_REQUST_CODE && resultCode == RESULT_OK) {

            // With no fragment or adapter there is no shown list to update, so the result is
            // dropped.
            if (fragment == null || fragment.getAdapter() == null) {
                return;
            }

            OilfieldGlossary item = data.getParcelableExtra(Constant.OILFIELD_GLOSSARY);

            if (item == null) {
                return;
            }

            // Only a term returned with getIsFavorite false is removed. One still marked favorite
            // leaves the list unchanged.
            if (!item.getIsFavorite()) {
                fragment.getAdapter().removeItem(item);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.favorite, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu id maps to one helper. After the switch the item still goes to super, so ids
        // not listed here get the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.favorite_action_iadc_codes:
                startIadcCodeActivity();
                break;
            case R.id.favorite_action_share:
                share();
                break;
            case R.id.favorite_action_about_us:
                showAboutUs();
                break;
            case R.id.favorite_action_about_app:
                showAboutApp();
                break;
            case R.id.favorite_action_feedback:
                sendFeedback();
                break;
            case R.id.favorite_action_termOfUse:
                showTermOfUse();
                break;
            case R.id.favorite_action_rateUs:
                AppRater.rateNow(this);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The fragment field set here is read later by onActivityResult and onSaveInstanceState, so
     * this runs first in onCreate.
     */
    private void instantiateFragments(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // The fragment is restored under the key written in onSaveInstanceState; both keys
            // must stay FRAGMENT_FAVORITE.
            fragment = (GlossaryFragment) fragmentManager.getFragment(savedInstanceState, Constant.FRAGMENT_FAVORITE);
            // Layout id is lost on screen rotation. relinking id
            fragment.getArguments().putInt("resource", R.layout.fragment_favorite);
            Log.d(TAG, "restore fragment: " + fragment + ", and reset resource id:" + R.layout.fragment_favorite);
        } else {
            // A new fragment gets the layout id in its arguments and is tagged FRAGMENT_FAVORITE
            // when added to the container.
            Bundle arguments = new Bundle();
            arguments.putInt("resource", R.layout.fragment_favorite);
            fragment = new GlossaryFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, Constant.FRAGMENT_FAVORITE).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves a reference to the current fragment so that instantiateFragments can fetch it by
        // the same key after recreation.
        getSupportFragmentManager().putFragment(outState, Constant.FRAGMENT_FAVORITE, fragment);
        super.onSaveInstanceState(outState);
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Starts MainActivity and does not call super, so back does not finish this activity here.
     */
    @Override
    public void onBackPressed() {
        startMainActivity();
    }
}
