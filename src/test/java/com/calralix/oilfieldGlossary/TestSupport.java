/*
 * Helpers for Robolectric screen tests: a shadow that records analytics event names, a reflective
 * reset of DBManager's static caches, options-menu selection, list inspection, and a bounded wait
 * on the main looper. The recorded events and the caches are static, so they survive from one test
 * to the next unless something resets them.
 */
package com.calralix.oilfieldGlossary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.calralix.oilfieldGlossary.model.DBManager;
import com.calralix.oilfieldGlossary.model.OilfieldGlossary;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared steps of the screen tests. */
final class TestSupport {

    /** Records the events the app hands to analytics. */
    @Implements(FirebaseAnalytics.class)
    public static class ShadowFirebaseAnalytics {
        /**
         * Static so tests can read it without holding the shadow instance; nothing here clears it,
         * so names pile up across tests.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        public void logEvent(String name, Bundle params) {
            // Only the event name is kept; the params bundle is dropped.
            events.add(name);
        }
    }

    /** DBManager's caches are static and would carry one test's terms into the next. */
    static void clearDbCache() throws Exception {
        for (String name : new String[]{"list", "favoriteList"}) {
            Field field = DBManager.class.getDeclaredField(name);
            field.setAccessible(true);
            // A null target works only because these fields are static; an instance field would
            // throw here.
            field.set(null, null);
        }
    }

    /** Picks an item of the activity's own options menu, as a user does. */
    static void selectMenuItem(Activity activity, int id) {
        // The PopupMenu only provides an empty Menu for the activity to fill.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        // findItem returns null when onCreateOptionsMenu did not add the id.
        activity.onOptionsItemSelected(menu.findItem(id));
    }

    /** The names the list shows, top to bottom. */
    static List<String> shownNames(ListView listView) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            names.add(((OilfieldGlossary) listView.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** The row view at a list position that is on screen. */
    static View row(ListView listView, int position) {
        // getChildAt counts visible children only: position 12 with first visible 10 gives child
        // 2, and an off-screen position gives null.
        return listView.getChildAt(position - listView.getFirstVisiblePosition());
    }

    /** Runs the main looper until the condition holds; filtering runs on its own thread. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds of 10 ms, about two seconds; if the condition never holds, the method
        // still returns without failing.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Runs the tasks posted after the condition first held.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
