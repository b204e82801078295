/*
 * Robolectric test of the favorites path. It stars two terms in the main list, opens the favorites
 * screen from the menu and checks that only those two are listed. It then unstars one there and
 * checks both the list and the stored flag, and finally leaves with back. The favorites activity
 * is built from the exact Intent the main activity started, so the test also checks that Intent's
 * target.
 */
package com.calralix.oilfieldGlossary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.calralix.oilfieldGlossary.model.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    /**
     * Taps the star of a shown row, which runs the adapter's favorite click listener for that
     * row's term.
     */
    private static void tapStar(ListView listView, int position) {
        TestSupport.row(listView, position).findViewById(R.id.listitem_favoriteButton).performClick();
    }

    @Test
    public void favoritesItemListsTheStarredTermsAndUnstarringRemovesOne() throws Exception {
        TestSupport.clearDbCache();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView mainList = main.findViewById(R.id.main_listView);
        // Positions 1 and 4 of the sorted main list are the two names expected on the favorites
        // screen below.
        tapStar(mainList, 1);
        tapStar(mainList, 4);

        TestSupport.selectMenuItem(main, R.id.main_action_favorites);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FavoriteActivity.class.getName(), intent.getComponent().getClassName());
        FavoriteActivity favorite = Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
        ListView listView = favorite.findViewById(R.id.favorite_listView);
        assertEquals(Arrays.asList("Annulus", "Casing"), TestSupport.shownNames(listView));

        // Unstarring on the favorites screen removes the row right away, not just the filled icon.
        tapStar(listView, 0);
        assertEquals(Arrays.asList("Casing"), TestSupport.shownNames(listView));
        TestSupport.clearDbCache();
        // Index 1 of loadAll is Annulus, as in the main list, and its flag must read back false
        // after the unstar.
        assertFalse(new DBManager(favorite).loadAll().get(1).getIsFavorite());

        // Back from favorites starts the main activity, as the next started Intent shows.
        favorite.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(favorite).getNextStartedActivity().getComponent().getClassName());
    }
}
