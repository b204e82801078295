/*
 * An EditText that shows a search icon on the left while it is empty and a clear icon on the right
 * while it is focused and holds text. Tapping the clear icon empties the field and notifies an
 * optional listener. Both icons are read from styled attributes in the constructor and are toggled
 * by swapping compound drawables. The text watcher, the focus listener and the touch handler each
 * recompute icon visibility from the current text length and focus, and the top and bottom
 * drawables are passed through unchanged.
 */
package com.calralix.oilfieldGlossary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.calralix.oilfieldGlossary.R;

public class SearchEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    public static final String TAG = SearchEditText.class.getSimpleName();

    public interface OnClearButtonClickListener {
        void onClearButtonClick(SearchEditText searchEditText);
    }

    /**
     * Stays null until setOnClearButtonClickListener is called; a clear tap then only empties the
     * text.
     */
    private OnClearButtonClickListener listener;

    private Drawable searchDrawable;

    private Drawable clearDrawable;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(
            attrs, R.styleable.SearchEditText, defStyle, 0);
        try {
            searchDrawable = a.getDrawable(R.styleable.SearchEditText_search_src);
            clearDrawable = a.getDrawable(R.styleable.SearchEditText_clear_src);
        } finally {
            a.recycle();
        }
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing without
        // bounds, so each icon is sized to its intrinsic width and height. A missing attribute
        // leaves the icon null, and its slot then stays empty.
        if (searchDrawable != null) {
            searchDrawable.setBounds(0, 0, searchDrawable.getIntrinsicWidth(),
                searchDrawable.getIntrinsicHeight());
        }
        if (clearDrawable != null) {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());
        }

        // Starting state: the search icon shows only if the field starts empty, and the clear icon
        // stays hidden until the field has focus and text.
        setSearchIconVisible(getText().length() == 0);
        setClearIconVisisble(false);

        addTextChangedListener(this);
        // The view registers as its own focus listener, so a later setOnFocusChangeListener call
        // from elsewhere would replace it and stop the focus updates.
        setOnFocusChangeListener(this);
    }

    /**
     * 设置点击清除按钮监听器
     */
    public void setOnClearButtonClickListener(OnClearButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisisble(getText().length() > 0);
        } else {
            setClearIconVisisble(false);
        }
        setSearchIconVisible(getText().length() == 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Slot 2 of getCompoundDrawables is the right drawable, which holds clearDrawable
            // after setClearIconVisisble(true).
            if (getCompoundDrawables()[2] != null) {
                // Only x is tested, between the start of the drawable area and the inner edge of
                // the plain right padding. With width 300, total right padding 60 and plain
                // padding 10, a release at x from 240 to 290 clears the field.
                boolean isTouchClear = event.getX() > (getWidth() - getTotalPaddingRight())
                    && (event.getX() < ((getWidth() - getPaddingRight())));
                if (isTouchClear) {
                    // setText triggers onTextChanged, which shows the search icon and, if the
                    // field is focused, hides the clear icon.
                    this.setText("");
                    if (listener != null) {
                        listener.onClearButtonClick(this);
                    }
                }
            } else {
                // With no right icon shown, a release brings the clear icon back whenever there is
                // text, even if the field is not focused.
                setClearIconVisisble(getText().length() > 0);
            }
        }
        // The event still goes to EditText, so cursor placement and focus work as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon follows the text only while the field is focused; edits made without
        // focus leave it as it is.
        if (hasFocus()) {
            setClearIconVisisble(s.length() > 0);
        }
        setSearchIconVisible(s.length() == 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 隐藏或显示清除图标（右边）
     */
    protected void setClearIconVisisble(boolean visisble) {
        Drawable rightDrawable = visisble ? clearDrawable : null;
        // The array order is left, top, right, bottom; only the right slot changes.
        setCompoundDrawables(getCompoundDrawables()[0],
            getCompoundDrawables()[1],
            rightDrawable,
            getCompoundDrawables()[3]);
    }

    /**
     * 隐藏或显示查询图标（左边）
     */
    protected void setSearchIconVisible(boolean visisble) {
        Drawable leftDrawable = visisble ? searchDrawable : null;
        setCompoundDrawables(leftDrawable,
            getCompoundDrawables()[1],
            getCompoundDrawables()[2],
            getCompoundDrawables()[3]);
    }
}
