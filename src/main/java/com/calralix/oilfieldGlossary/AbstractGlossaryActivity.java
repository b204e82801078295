/*
 * Base activity for the glossary screens. It holds a DBManager and a term list that subclasses
 * fill, and exposes both through public getters. Its helpers open the IADC code screen or
 * WebActivity, or send share and feedback intents through a chooser. Touch handling hides the
 * keyboard when a tap or drag lands outside a focused EditText, and onDestroy closes any database
 * manager a subclass opened.
 */
package com.calralix.oilfieldGlossary;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.calralix.oilfieldGlossary.model.DBManager;
import com.calralix.oilfieldGlossary.model.OilfieldGlossary;
import com.calralix.oilfieldGlossary.util.Constant;
import com.calralix.oilfieldGlossary.util.ContextUtil;

import java.util.List;

public abstract class AbstractGlossaryActivity extends AppCompatActivity {
    /**
     * Stays null until a subclass assigns it, which is why onDestroy checks it before closing.
     */
    protected DBManager dbManager;
    protected List<OilfieldGlossary> list;

    public DBManager getDbManager() {
        return dbManager;
    }

    public List<OilfieldGlossary> getList() {
        return list;
    }

    protected void startIadcCodeActivity() {
        Intent intent = new Intent(this, IadcCodeActivity.class);
        startActivity(intent);
    }

    /**
     * Each of the three web helpers passes a URL and a title, both from string resources, under
     * Constant.URL and Constant.TITLE for WebActivity to read.
     */
    protected void showAboutApp() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra(Constant.URL, getString(R.string.about_app_url));
        intent.putExtra(Constant.TITLE, getString(R.string.about_app_title));
        startActivity(intent);
    }

    protected void showAboutUs() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra(Constant.URL, getString(R.string.about_us_url));
        intent.putExtra(Constant.TITLE, getString(R.string.about_us_title));
        startActivity(intent);
    }

    protected void showTermOfUse() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra(Constant.URL, getString(R.string.termOfUse_url));
        intent.putExtra(Constant.TITLE, getString(R.string.termOfUse_title));
        startActivity(intent);
    }

    protected void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content));
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_chooser_title)));
    }

    protected void sendFeedback() {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/email");
        // EXTRA_EMAIL takes a String array even when there is only one recipient.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.feedback_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
        startActivity(Intent.createChooser(emailIntent, getString(R.string.feedback_chooser_title)));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        // Only UP and MOVE events are checked, and only when the focused view is an EditText whose
        // class is not under android.webkit.
        if (view != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int[] scrcoords = new int[2];
            view.getLocationOnScreen(scrcoords);
            // Shifts the raw screen position into the parent's coordinates so it can be compared
            // with the view's bounds. For example, with the view at screen x 100 and left 20, a
            // touch at raw x 50 gives 50 + 20 - 100 = -30, which is left of 20, so the keyboard is
            // hidden.
            float x = ev.getRawX() + view.getLeft() - scrcoords[0];
            float y = ev.getRawY() + view.getTop() - scrcoords[1];
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom())
                ContextUtil.hideKeyboard(this);
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dbManager != null) {
            dbManager.close();
        }
    }
}
