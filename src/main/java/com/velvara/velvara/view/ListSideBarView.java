/*
 * Splits the padded height into 27 equal cells, one per entry of LETTERS, and uses that one
 * mapping both to draw the letters and to turn a touch's y into an index. The index is kept in
 * choose, which onTouchEvent sets and onDraw reads to pick the highlighted letter, so each change
 * is followed by invalidate. The listener is called only when the index changes, not on every move
 * event.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar of "#" and A to Z beside a sorted list. Touching or dragging along it reports
 * the letter under the finger each time it changes; the touched letter is drawn highlighted.
 */
public class ListSideBarView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the letter under the finger, -1 when not touched.
     */
    private int choose = -1;

    public ListSideBarView(Context context) {
        this(context, null);
    }

    public ListSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Upper bound for the text size: 12sp converted to pixels for this screen, worked out once
        // here.
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cellHeight = (float) height / LETTERS.length;
        // Text shrinks to fit short bars. With a 540 px padded height each cell is 20 px, so
        // letters are drawn at most 16 px even when 12sp is larger.
        paint.setTextSize(Math.min(maxTextSize, cellHeight * 0.8f));
        // Horizontal centre of the padded area; with Align.CENTER each letter is drawn centred on
        // this x.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.BLACK : Color.GRAY);
            paint.setFakeBoldText(i == choose);
            // Baseline so the letter is centred in its cell.
            float y = getPaddingTop() + cellHeight * i + cellHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // E.g. with a 540 px padded height and no top padding, a touch at y=105 gives 105 / 540 *
        // 27 = 5.25, so index 5, which is "E". With no height the index is -1, which the clamp
        // below turns into 0.
        int index = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        // Touches above the top or below the bottom of the bar clamp to "#" or "Z" instead of
        // running past the array.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != choose) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true for every action keeps the rest of the gesture coming to this
                // view, so drags are still tracked after the down event.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the highlight without calling the listener.
                choose = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
