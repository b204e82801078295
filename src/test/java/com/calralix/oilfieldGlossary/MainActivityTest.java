package com.calralix.oilfieldGlossary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.calralix.oilfieldGlossary.model.OilfieldGlossary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ListView listView;

    @Before
    public void setUp() throws Exception {
        TestSupport.clearDbCache();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        listView = activity.findViewById(R.id.main_listView);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> shownNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            names.add(((OilfieldGlossary) listView.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void listsEveryTermAtoZ() {
        List<String> names = shownNames();
        assertEquals(21, names.size());
        List<String> sorted = new ArrayList<>(names);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, names);
        assertEquals("3D seismic", names.get(0));
        assertTrue(names.contains("drill bit"));
        assertEquals(1, listView.getChildCount() > 0 ? 1 : 0);
    }
}
