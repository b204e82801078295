/*
 * Shows the IADC codes from the iadc_codes.xml asset as a two-line list, with the name above its
 * description and an up arrow that acts as back. onCreate turns each IadcCode into a map keyed by
 * NAME and DESCRIPTION. SimpleAdapter then binds those keys to text1 and text2 of the platform's
 * simple_list_item_2 layout.
 */
package com.calralix.oilfieldGlossary;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.calralix.oilfieldGlossary.model.IadcCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the IADC dull grading codes read from assets, each with its description.
 */
public class IadcCodeActivity extends AppCompatActivity {

    /**
     * Keys shared by the row maps and the adapter's from-array. SimpleAdapter looks each column up
     * in the row map by these strings, so both places must use the same constants.
     */
    private static final String NAME = "name";
    private static final String DESCRIPTION = "description";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iadc_code);
        // Shows the up arrow; its android.R.id.home click is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        List<Map<String, String>> rows = new ArrayList<>();
        // One row per code, in the order readFromAssets returns them; MenuTest expects 12 rows
        // with BC first.
        for (IadcCode code : IadcCode.readFromAssets(this, "iadc_codes.xml")) {
            Map<String, String> row = new HashMap<>();
            row.put(NAME, code.getName());
            row.put(DESCRIPTION, code.getDescription());
            rows.add(row);
        }
        ListView listView = findViewById(R.id.iadc_listView);
        // The from-array and to-array pair by index, so the name goes to text1 and the description
        // to text2.
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{NAME, DESCRIPTION}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key, and the item is still passed to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
