/*
 * Robolectric tests of the main screen against the bundled glossary of 21 terms. They cover
 * sorting, search filtering and highlighting, the clear tap and keyboard, the letter slide bar,
 * favorites, the context menu, opening details, back-to-exit and recreation. setUp builds a fully
 * set-up MainActivity and drains the main looper, so each test starts from the full list. Filter
 * results arrive later, so helpers wait on the row count rather than asserting right after typing.
 */
package com.calralix.oilfieldGlossary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.calralix.oilfieldGlossary.adapter.ListViewAdapter;
import com.calralix.oilfieldGlossary.model.DBManager;
import com.calralix.oilfieldGlossary.model.OilfieldGlossary;
import com.calralix.oilfieldGlossary.model.SqlParser;
import com.calralix.oilfieldGlossary.widget.SearchEditText;
import com.calralix.oilfieldGlossary.widget.SlideBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so rotationKeepsTheList can recreate the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ListView listView;
    private SearchEditText searchText;

    @Before
    public void setUp() throws Exception {
        TestSupport.clearDbCache();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        listView = activity.findViewById(R.id.main_listView);
        searchText = activity.findViewById(R.id.main_searchText);
        // Runs whatever setup posted to the main looper before any test reads rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> shownNames() {
        return TestSupport.shownNames(listView);
    }

    private void type(String text) throws Exception {
        searchText.setText(text);
        // Waiting until fewer than 21 rows show means the narrowed list is in place, so this
        // helper only suits texts that narrow the list.
        TestSupport.idleUntil(() -> listView.getCount() < 21);
    }

    private View row(int position) {
        return TestSupport.row(listView, position);
    }

    /**
     * True only if a foreground span covers exactly the first case-insensitive occurrence of part;
     * for example, "mud" in "Mud logger" needs a span from 0 to 3.
     */
    private static boolean highlighted(CharSequence text, String part) {
        Spanned spanned = (Spanned) text;
        int start = text.toString().toLowerCase().indexOf(part.toLowerCase());
        for (ForegroundColorSpan span : spanned.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            if (spanned.getSpanStart(span) == start && spanned.getSpanEnd(span) == start + part.length()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void listsEveryTermAtoZ() {
        List<String> names = shownNames();
        assertEquals(21, names.size());
        List<String> sorted = new ArrayList<>(names);
        // Case-insensitive order puts "3D seismic" first and files "drill bit" among the D terms.
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, names);
        assertEquals("3D seismic", names.get(0));
        // Reads the rendered row, so this checks that getView put the name into the row's text
        // view.
        assertEquals("Annulus", ((TextView) row(1).findViewById(R.id.listitem_nameTextView)).getText().toString());
    }

    @Test
    public void sqlScriptStatementsMaySpanLines() throws Exception {
        // Each statement spans lines, so the parser must read on to the semicolon; one stored row
        // shows that both statements ran.
        String script = "CREATE TABLE\nterms (name TEXT);\nINSERT INTO terms\nVALUES ('Kelly');";
        // create(null) opens an in-memory database, so the app's own database file is untouched.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        for (String sql : SqlParser.parseSqlFile(new ByteArrayInputStream(script.getBytes()))) {
            db.execSQL(sql);
        }
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "terms"));
    }

    @Test
    public void searchFiltersRanksHighlightsAndClears() throws Exception {
        searchText.requestFocus();
        // Focus is set on the view and in the shadow, so the activity's getCurrentFocus reports
        // the search box.
        shadowOf(activity).setCurrentFocus(searchText);
        type("Mud");
        List<String> names = shownNames();
        // exact name, then name contains, then detail contains
        assertEquals("Mud", names.get(0));
        assertEquals("Mud logger", names.get(1));
        // Driller's method has no "mud" in its name, so its presence comes from a match in its
        // detail.
        assertTrue(names.contains("Driller's method"));
        assertFalse(names.contains("Casing"));
        assertTrue(highlighted(((TextView) row(1).findViewById(R.id.listitem_nameTextView)).getText(), "mud"));

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        final List<Boolean> keyboard = new ArrayList<>();
        // Records each soft-input show or hide as true or false: index 0 is the showSoftInput call
        // below, and index 1 is what the tap does.
        shadowOf(imm).setSoftInputVisibilityHandler(keyboard::add);
        imm.showSoftInput(searchText, 0);
        // An up event just inside the right padding edge; the assertions then expect empty text,
        // all 21 rows back, and the keyboard hidden.
        float x = searchText.getWidth() - searchText.getPaddingRight() - 1;
        searchText.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        TestSupport.idleUntil(() -> listView.getCount() == 21);
        assertEquals("", searchText.getText().toString());
        assertEquals(21, listView.getCount());
        assertEquals(Boolean.FALSE, keyboard.get(1));
    }

    @Test
    public void touchOutsideTheFocusedSearchBoxHidesTheKeyboard() {
        searchText.requestFocus();
        shadowOf(activity).setCurrentFocus(searchText);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchText, 0);
        // The touch is sent through the activity rather than the search box while the box holds
        // focus, and the keyboard must end up hidden.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void slideBarJumpsToTheLettersFirstTerm() {
        SlideBar slideBar = activity.findViewById(R.id.main_slideBar);
        TextView floatLetter = activity.findViewById(R.id.main_float_letter);
        // The bar is treated as 27 equal slots, and this y is the middle of slot 11. Aiming at the
        // middle keeps rounding from landing in a neighboring slot.
        float y = (11 + 0.5f) * slideBar.getHeight() / 27; // slot 11 is "K"
        slideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("K", floatLetter.getText().toString());
        assertEquals(View.VISIBLE, floatLetter.getVisibility());
        // The list scrolls so that Kelly, the first K term, is the top visible row.
        assertEquals("Kelly", shownNames().get(listView.getFirstVisiblePosition()));

        slideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        // The floating letter hides after a delay once the finger lifts; 200 ms of looper time
        // must be enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, floatLetter.getVisibility());
        ListViewAdapter adapter = (ListViewAdapter) listView.getAdapter();
        // With "3D seismic" first, "#" matches position 0; no term starts with Q, so the result is
        // -1.
        assertEquals(0, adapter.getPositionForSection("#"));
        assertEquals(-1, adapter.getPositionForSection("Q"));
    }

    @Test
    public void starMarksAFavoriteKeptInTheDatabase() throws Exception {
        ImageButton star = row(1).findViewById(R.id.listitem_favoriteButton);
        // getCreatedFromResId tells which drawable resource the star currently shows.
        assertEquals(R.drawable.ic_favorite_empty, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        assertEquals(R.drawable.ic_favorite_fill, shadowOf(star.getDrawable()).getCreatedFromResId());

        TestSupport.clearDbCache();
        // Reads back through a new DBManager, so the flag is checked as stored rather than on the
        // adapter's object.
        OilfieldGlossary annulus = new DBManager(activity).loadAll().get(1);
        assertEquals("Annulus", annulus.getName());
        assertTrue(annulus.getIsFavorite());
    }

    @Test
    @Config(shadows = TestSupport.ShadowFirebaseAnalytics.class)
    public void copyNameFromTheRowsContextMenu() {
        listView.showContextMenuForChild(row(1));
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The context menu appears as an AlertDialog whose first item is the copy-name entry.
        assertEquals(activity.getString(R.string.menu_copy_name), menu.getListView().getAdapter().getItem(0).toString());
        // Clicking item 0 copies the long-pressed row's name and logs copy_name.
        menu.getListView().performItemClick(null, 0, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Annulus", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(TestSupport.ShadowFirebaseAnalytics.events.contains("copy_name"));
    }

    @Test
    public void rowTapOpensTheDetailAndBackReturnsTheTerm() throws Exception {
        type("Bit");
        assertEquals("drill bit", shownNames().get(0));
        listView.performItemClick(row(0), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.detail_nameTextView);
        TextView text = detail.findViewById(R.id.detail_detailTextView);
        assertEquals("drill bit", name.getText().toString());
        // The detail screen marks the search word in the name as well.
        assertTrue(highlighted(name.getText(), "bit"));
        assertTrue(text.getText().toString().startsWith("The cutting tool at the bottom of the drill string.\nRoller cone"));

        detail.onBackPressed();
        // Back returns RESULT_OK with the term as a Parcelable under the "oilfieldGlossary" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        OilfieldGlossary returned = shadowOf(detail).getResultIntent().getParcelableExtra("oilfieldGlossary");
        assertEquals("drill bit", returned.getName());
    }

    @Test
    public void backTwiceExits() {
        activity.onBackPressed();
        // The first back only shows a toast and keeps the activity; the second, right after it,
        // finishes the activity.
        assertEquals(activity.getString(R.string.twice_back_exit_alert), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationKeepsTheList() {
        // recreate runs the destroy and create cycle of a configuration change, and the new list
        // must hold all 21 terms again.
        controller.recreate();
        ListView recreated = controller.get().findViewById(R.id.main_listView);
        assertEquals(21, recreated.getAdapter().getCount());
    }
}
