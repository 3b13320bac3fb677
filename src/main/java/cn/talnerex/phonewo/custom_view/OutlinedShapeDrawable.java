/*
 * ShapeDrawable that draws its shape twice: first filled with its own paint, then outlined by a
 * black stroke 2 dp wide.
 */
package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

import cn.talnerex.phonewo.utils.KeyboardUtils;

public class OutlinedShapeDrawable extends ShapeDrawable {

    private Paint fillPaint, strokePaint;
    
    public OutlinedShapeDrawable(Context context, Shape s) {
        super(s);
        fillPaint = this.getPaint();
        // The stroke copies the fill paint's settings, and only its style, width and colour are
        // changed afterwards.
        strokePaint = new Paint(fillPaint);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(KeyboardUtils.dpToPx(context, 2));
        strokePaint.setARGB(255, 0, 0, 0);
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        // The fill is drawn first so the outline lands on top; getStrokePaint() lets callers
        // restyle the outline.
        shape.draw(canvas, paint);
        shape.draw(canvas, strokePaint);
    }
    
    public Paint getFillPaint() {
        return fillPaint;
    }
    
    public Paint getStrokePaint() {
        return strokePaint;
    }

}
