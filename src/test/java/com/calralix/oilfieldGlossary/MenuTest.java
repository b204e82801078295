/*
 * Robolectric tests of the options menus on the main and favorites screens. pick selects an item
 * and captures the next started Intent. Where that Intent opens an activity, the activity is built
 * from it and checked. The last test drives the rating prompt across simulated launches and days
 * on Robolectric's clock.
 */
package com.calralix.oilfieldGlossary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.clearDbCache();
        // Building MainActivity here also counts as one launch for the rating prompt test.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent pick(Activity activity, int id) {
        TestSupport.selectMenuItem(activity, id);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void iadcCodesItemListsTheCodesFromTheAsset() {
        Intent intent = pick(main, R.id.main_action_iadc_codes);
        IadcCodeActivity codes = Robolectric.buildActivity(IadcCodeActivity.class, intent).setup().get();
        ListView listView = codes.findViewById(R.id.iadc_listView);
        // The asset yields 12 codes, with BC first in file order.
        assertEquals(12, listView.getAdapter().getCount());
        TextView name = listView.getChildAt(0).findViewById(android.R.id.text1);
        TextView description = listView.getChildAt(0).findViewById(android.R.id.text2);
        assertEquals("BC", name.getText().toString());
        assertTrue(description.getText().toString().startsWith("Broken cone"));
    }

    @Test
    public void pageItemsShowTheirPagesFromAssets() throws Exception {
        // Each row holds a menu item id, the expected title string, and the expected URL string.
        int[][] pages = {
                {R.id.main_action_about_app, R.string.about_app_title, R.string.about_app_url},
                {R.id.main_action_about_us, R.string.about_us_title, R.string.about_us_url},
                {R.id.main_action_termOfUse, R.string.termOfUse_title, R.string.termOfUse_url}};
        for (int[] page : pages) {
            Intent intent = pick(main, page[0]);
            WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            assertEquals(main.getString(page[1]), web.getTitle().toString());
            String url = main.getString(page[2]);
            assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
            // Stripping the android_asset prefix gives the asset path, and reading one byte shows
            // that the file exists and is not empty.
            InputStream asset = web.getAssets().open(url.substring("file:///android_asset/".length()));
            assertTrue(asset.read() != -1);
        }
    }

    @Test
    public void shareAndFeedbackOpenChoosers() {
        // Share is checked on the favorites menu and feedback on the main menu. Both are wrapped
        // in a chooser, so the real Intent sits in EXTRA_INTENT.
        FavoriteActivity favorite = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        Intent share = pick(favorite, R.id.favorite_action_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_content), shared.getStringExtra(Intent.EXTRA_TEXT));

        Intent feedback = pick(main, R.id.main_action_feedback);
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        Intent email = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.feedback_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    @Config(shadows = TestSupport.ShadowFirebaseAnalytics.class)
    public void rateUsOpensTheStorePage() {
        Intent intent = pick(main, R.id.main_action_rateUs);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Same form as the URI AppRater.rateNow builds from this app's package name.
        assertEquals("market://details?id=com.calralix.oilfieldGlossary", intent.getDataString());
        assertTrue(TestSupport.ShadowFirebaseAnalytics.events.contains("click_rate"));
    }

    /**
     * Resets the dialog record, then builds one more MainActivity, which is one more launch;
     * returns the dialog shown, or null.
     */
    private static Dialog launch() {
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Without the instrumentation, AppRater would read the real clock and the three-day wait could
     * not be simulated.
     */
    @Test
    @Config(instrumentedPackages = "com.calralix.oilfieldGlossary.apprater") // its clock is Robolectric's
    public void ratePromptShowsOnceLaunchesAndDaysAreReached() {
        // setUp was the first launch; five launches and three days are needed
        for (int i = 2; i <= 5; i++) {
            // Launches 2 to 5 reach the launch count, but fewer than three days have passed, so no
            // dialog shows.
            assertNull(launch());
        }
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        // The sixth launch, three days on, passes both thresholds.
        AlertDialog prompt = (AlertDialog) launch();
        assertTrue(prompt.isShowing());
        // The negative button exists only when the don't-remind switch is on, so this test expects
        // it on; clicking it sets DONT_SHOW_AGAIN.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSystemClock.advanceBy(Duration.ofDays(30));
        // Even 30 days later nothing shows, since the flag stops app_launched at its first check.
        assertNull(launch());
    }
}
