/*
 * Displays one web page in a WebView, taking the page address and screen title from intent extras
 * and offering an up arrow that closes the screen.
 */
package com.calralix.oilfieldGlossary;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.calralix.oilfieldGlossary.util.Constant;

public class WebActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page address and title come from the URL and TITLE intent extras.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra(Constant.URL);
        String title = intent.getStringExtra(Constant.TITLE);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.setTitle(title);

        setContentView(R.layout.activity_web);

        this.webView = findViewById(R.id.webView);
        // Scrollbars are drawn over the page content instead of taking up width.
        this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        this.webView.loadUrl(url);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id){
            // The up arrow acts like the back button, finishing this screen.
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
