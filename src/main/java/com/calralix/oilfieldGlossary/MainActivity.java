/*
 * Launcher screen: places a GlossaryFragment with the fragment_main layout into the container,
 * loads every glossary entry from DBManager into the inherited list the fragment reads, and starts
 * the app-rating prompt. The options menu routes to favorites, IADC codes, info pages, rating and
 * feedback. The fragment is saved and restored through the fragment manager under FRAGMENT_MAIN,
 * and back must be pressed twice within two seconds to leave.
 */
package com.calralix.oilfieldGlossary;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.calralix.oilfieldGlossary.apprater.AppRater;
import com.calralix.oilfieldGlossary.model.DBManager;
import com.calralix.oilfieldGlossary.util.Constant;

public class MainActivity extends AbstractGlossaryActivity {
    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later.
     */
    private boolean doubleBackToExitPressedOnce;
    private GlossaryFragment fragment;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Log.d(TAG, "onCreate main Activity");
        setContentView(R.layout.activity_main);
        instantiateFragments(savedInstanceState);
        // dbManager and list must be assigned during onCreate, because the fragment reads them
        // through getDbManager and getList.
        dbManager = new DBManager(this);
        list = dbManager.loadAll();
        setUpAppRater();
    }

    private void setUpAppRater() {
        AppRater.setDontRemindButtonVisible(true);
        // The four thresholds come from string resources, so each must hold plain integer text or
        // parseInt throws NumberFormatException.
        AppRater.app_launched(this,
                Integer.parseInt(getString(R.string.days_until_prompt)),
                Integer.parseInt(getString(R.string.launches_until_prompt)),
                Integer.parseInt(getString(R.string.days_until_prompt_for_remind_later)),
                Integer.parseInt(getString(R.string.launches_until_prompt_for_remind_later)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Redraws the list each time the activity becomes visible again; the null checks skip this
        // while the fragment or its adapter is not created yet.
        if (fragment != null && fragment.getAdapter() != null) {
            fragment.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // add menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.main_action_favorites:
                startFavoriteActivity();
                break;
            case R.id.main_action_termOfUse:
                showTermOfUse();
                break;
            case R.id.main_action_about_app:
                showAboutApp();
                break;
            case R.id.main_action_about_us:
                showAboutUs();
                break;
            case R.id.main_action_iadc_codes:
                startIadcCodeActivity();
                break;
            case R.id.main_action_rateUs:
                mFirebaseAnalytics.logEvent("click_rate", new Bundle());
                AppRater.rateNow(this);
                break;
            case R.id.main_action_feedback:
                sendFeedback();
                break;
            default:
                break;
        }
        // Each case falls through to the superclass call, whose result is returned.
        return super.onOptionsItemSelected(item);
    }


    private void startFavoriteActivity() {
        Intent intent = new Intent(MainActivity.this, FavoriteActivity.class);
        startActivity(intent);
    }

    private void instantiateFragments(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // On recreation the fragment manager has already restored the fragment, so it is
            // fetched by the saved key and only the resource id is put back into its existing
            // arguments.
            fragment = (GlossaryFragment) fragmentManager.getFragment(savedInstanceState, Constant.FRAGMENT_MAIN);
            Bundle arguments = fragment.getArguments();
            arguments.putInt("resource", R.layout.fragment_main);
            Log.d(TAG, "restore fragment: " + fragment + ", and reset resource id:" + R.layout.fragment_main);
        } else {
            Bundle arguments = new Bundle();
            arguments.putInt("resource", R.layout.fragment_main);
            fragment = new GlossaryFragment();
            fragment.setArguments(arguments);
            // The tag FRAGMENT_MAIN matches the key used for saving and restoring.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, fragment, Constant.FRAGMENT_MAIN)
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The key FRAGMENT_MAIN must match the one read in instantiateFragments.
        getSupportFragmentManager().putFragment(outState, Constant.FRAGMENT_MAIN, fragment);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Counts only when no fragment back stack is open. Example: a press at 0 s shows the
        // toast; a second press at 1.5 s exits; a second press at 2.5 s finds the flag already
        // cleared and shows the toast again.
        if (!doubleBackToExitPressedOnce && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.twice_back_exit_alert), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        } else {
            super.onBackPressed();
        }
    }
}
