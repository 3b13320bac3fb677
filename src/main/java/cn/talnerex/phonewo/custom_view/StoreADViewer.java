/*
 * Draws size dots in a row centred in the view. setSize and setCurrentPage store their value and
 * invalidate, so onDraw repaints with it.
 */
package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator of the emoji store preview: one dot per page, the current one highlighted.
 */
public class StoreADViewer extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int size;
    private int currentPage;

    public StoreADViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 dp in pixels; at density 2 this gives 6.
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setCurrentPage(int page) {
        this.currentPage = page;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float spacing = radius * 4;
        // Centre of the leftmost dot, chosen so the whole row is centred. With width 200, radius 6
        // and size 3, the spacing is 24 and x = (200 - 48) / 2 = 76, so the dots sit at 76, 100
        // and 124. A currentPage outside 0 to size - 1 highlights no dot.
        float x = (getWidth() - spacing * (size - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < size; i++) {
            paint.setColor(i == currentPage ? 0xffff8c00 : 0xffd9d9d9);
            canvas.drawCircle(x + spacing * i, y, radius, paint);
        }
    }
}
