/*
 * A vertical index bar that draws 27 labels, "#" followed by A to Z, in equal rows and reports
 * which label a finger is on. dispatchTouchEvent maps the touch y to a row, updates choose and
 * showBg, calls the listener and invalidates. onDraw then paints the chosen label in the selected
 * color in bold and picks the background from showBg. Down and move report a letter only when the
 * row changes and is in range, while up and cancel report a letter with showBg false.
 */
package com.calralix.oilfieldGlossary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calralix.oilfieldGlossary.R;

public class SlideBar extends View {

    public interface OnTouchLetterChangeListenner {

        public void onTouchLetterChange(boolean showBg, String letter);
    }

    /**
     * Text size in pixels from getDimension, defaulting to 20; onDraw caps it at half the view
     * width.
     */
    private float indexerSize;

    private int indexerColor;

    private int indexerSelectedColor;

    private Drawable defaultBackground;

    private Drawable selectedBackground;

    private Paint paint = new Paint();

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; onDraw uses it to choose the
     * background.
     */
    private boolean showBg = false;

    /**
     * Row index from 0 to 26 of the highlighted label, or -1 for none.
     */
    private int choose = -1;

    private OnTouchLetterChangeListenner listenner;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
            attrs, R.styleable.SlideBar, 0, 0);
        try {
            indexerSize = a.getDimension(R.styleable.SlideBar_indexerSize, 20);
            indexerColor = a.getColor(R.styleable.SlideBar_indexerColor, Color.BLACK);
            indexerSelectedColor = a.getColor(R.styleable.SlideBar_indexerSelectedColor, Color.parseColor("#F88701"));
            selectedBackground = a.getDrawable(R.styleable.SlideBar_indexerSelectedBackground);
            defaultBackground = a.getDrawable(R.styleable.SlideBar_indexerDefaultBackground);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 获取焦点改变背景颜色.
        int width = getWidth();
        int height = getHeight();
        // Integer division: a height of 550 gives rows of 20 px and leaves 10 px unused at the
        // bottom.
        int singleHeight = height / 27;
        if (showBg) {
            if (null != selectedBackground) {
                this.setBackgroundDrawable(selectedBackground);
            }
        } else {
            // A null defaultBackground removes the background, whereas a null selectedBackground
            // leaves whatever background was set before.
            this.setBackgroundDrawable(defaultBackground);
        }
        for (int i = 0; i < 27; i++) {
            paint.setColor(indexerColor);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            // Capping the size keeps a label within the bar: with width 30 and indexerSize 20 the
            // size is 15.
            if (indexerSize > width / 2) {
                paint.setTextSize(width / 2);
            } else {
                paint.setTextSize(indexerSize);
            }

            if (i == choose) {
                paint.setColor(indexerSelectedColor);
                paint.setFakeBoldText(true);
            }
            String letter = String.valueOf("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i));
            float xPos = width / 2 - paint.measureText(letter) / 2;
            // Labels are centered horizontally, and yPos puts the text baseline at the bottom of
            // row i; with 20 px rows, row 0 sits at 20 and row 1 at 40.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letter, xPos, yPos, paint);
            // reset clears the color and bold settings, so the next label starts from the
            // defaults.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final float y = event.getY();
        // y is taken as a fraction of the height: with height 540 and y 110, 110/540*27 = 5.5
        // truncates to 5, which is "E". Touches outside the view can give values below 0 or of 27
        // and more.
        final int c = (int) (y / getHeight() * 27);
        final int oldChoose = choose;
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBg = true;
                if (oldChoose != c) {
                    // choose is updated only when a listener is set, so without one no label is
                    // ever highlighted.
                    if (listenner != null) {
                        if (c >= 0 && c < 27) {
                            choose = c;
                            String letter = String.valueOf("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(c));
                            listenner.onTouchLetterChange(showBg, letter);
                            invalidate();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                showBg = false;
                choose = -1;
                if (listenner != null) {
                    // On release or cancel, out-of-range slots are clamped to "#" above and "Z"
                    // below, so the listener always gets a letter with showBg false.
                    if (c <= 0) {
                        listenner.onTouchLetterChange(showBg, "#");
                    } else if (c > 0 && c < 27) {
                        listenner.onTouchLetterChange(showBg, String.valueOf("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(c)));
                    } else if (c >= 27) {
                        listenner.onTouchLetterChange(showBg, "Z");
                    }

                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // showBg is still true from the down event, so moves report true.
                if (oldChoose != c) {
                    if (listenner != null) {
                        if (c >= 0 && c < 27) {
                            choose = c;
                            String letter = String.valueOf("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(c));
                            listenner.onTouchLetterChange(showBg, letter);
                            invalidate();
                        }
                    }
                }
                break;
        }
        // super.dispatchTouchEvent is never called, so onTouchEvent and any OnTouchListener are
        // bypassed. Returning true claims the whole gesture, so its moves and release keep coming
        // here.
        return true;
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listenner) {
        this.listenner = listenner;
    }

}
