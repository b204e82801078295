/*
 * Static helpers that need a Context or Activity: coloring matches of a search word, hiding the
 * soft keyboard, and copying text to the clipboard. Each call stands alone, and nothing is kept
 * but the highlight color.
 */
package com.calralix.oilfieldGlossary.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ContextUtil {

    /**
     * Parsed once when the class loads; every highlight span uses this color.
     */
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#F88701");

    /**
     * Marks every case-insensitive occurrence of keyword in text.
     */
    public static CharSequence highlight(String keyword, String text) {
        SpannableString spannable = new SpannableString(text);
        // Matches are found in lowercased copies, and the indices found there are used as span
        // positions in the original text.
        String lowerText = text.toLowerCase();
        String lowerKeyword = keyword.toLowerCase();
        int start = lowerText.indexOf(lowerKeyword);
        // An empty keyword would match at every index without advancing, so it ends the loop at
        // once. Both keyword and text must be non-null, since both are lowercased above.
        while (!lowerKeyword.isEmpty() && start != -1) {
            int end = start + lowerKeyword.length();
            spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching again from end gives non-overlapping matches: "aa" in "aaa" is marked only
            // at 0 to 2.
            start = lowerText.indexOf(lowerKeyword, end);
        }
        return spannable;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so nothing happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void copyText(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held; label is the clip's description, not the text that
        // gets pasted.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
