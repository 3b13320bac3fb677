/*
 * Draws 27 index labels evenly down the view between its top and bottom padding, and maps each
 * touch's y position back to one of them. onDraw and onTouchEvent work out the same slot height,
 * so the band a label is drawn in is the band that selects it. touchedIndex keeps the last slot
 * reported, so the listener hears only changes. A down event starts a touch, and an up or cancel
 * event ends it and clears the slot.
 */
package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter index beside a sorted list: A to Z and "#" from top to bottom. Touching or dragging over
 * it reports the letter under the finger.
 */
public class QuickLocateListView extends View {

    private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterTouchListener listener;
    /**
     * -1 means no letter is held, so after a release the first slot touched is always reported.
     */
    private int touchedIndex = -1;

    public QuickLocateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff8e8e8e);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnLetterTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            // y is the text baseline, and ascent is negative, so this centres each glyph in its
            // slot. For example, with itemHeight 20, ascent -10 and descent 3, the baseline sits
            // (20 + 10 - 3) / 2 = 13.5 below the slot top.
            float y = getPaddingTop() + itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Up and cancel return before any slot is worked out, so the release position is never
        // reported as a letter.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchedIndex = -1;
            setPressed(false);
            if (listener != null) {
                listener.onTouchEnd();
            }
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            setPressed(true);
            if (listener != null) {
                listener.onTouchStart();
            }
        }
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        // For example, with a height of 540 and no padding, each slot is 20 high; y = 45 gives
        // index 2, "C". Above the top or below the bottom, the clamp on the next line gives "A" or
        // "#".
        int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (index != touchedIndex) {
            touchedIndex = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        // Returning true keeps the gesture here, so the move and up events that follow also reach
        // this method.
        return true;
    }
}
