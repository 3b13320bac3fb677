/*
 * Draws a circular crop mask: the area outside an oval that fills the bounds is painted in the
 * mask colour, then an oval outline of the given stroke width is drawn over its edge.
 * onBoundsChange rebuilds the oval path and the outline rectangle, so draw depends on the bounds
 * having been set first.
 */
package cn.talnerex.phonewo.activity.media.crop;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 
 * 圆形裁切遮罩层
 *
 */
public class CircleMaskDrawable extends Drawable {

	private RectF strokeRect = new RectF();
	private RectF outerRect = new RectF();
	private Path maskPath = new Path();

	private final Paint strokePaint = new Paint();
	private final Paint maskPaint = new Paint();

	private int strokeColor;
	private int maskColor;

	private float strokeWidth;

	public CircleMaskDrawable(int strokeColor, int maskColor, float strokeWidth) {
		this.strokePaint.setAntiAlias(true);
		this.maskPaint.setAntiAlias(true);
		this.strokeColor = strokeColor;
		this.maskColor = maskColor;
		this.strokeWidth = strokeWidth;

		strokePaint.setStyle(Paint.Style.STROKE);
	}
	
	public CircleMaskDrawable(){
		this(0,0,0F);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);

		if (bounds != null) {
			strokeRect.set(bounds);
			// Insetting by half the stroke width keeps the centred stroke inside the bounds; for
			// example, a 4px stroke on bounds 0..100 is drawn along 2..98.
			strokeRect.inset(strokeWidth / 2, strokeWidth / 2);

			outerRect.set(bounds);
			maskPath.reset();
			// INVERSE_WINDING makes the fill cover everything outside the oval, so the circle
			// itself stays clear.
			maskPath.setFillType(Path.FillType.INVERSE_WINDING);
			maskPath.addOval(outerRect, Path.Direction.CW);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		maskPaint.setColor(this.maskColor);
		canvas.drawPath(maskPath, maskPaint);

		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(this.strokeColor);
		canvas.drawOval(strokeRect, strokePaint);

	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(ColorFilter cf) {

	}

	@Override
	public int getOpacity() {
		// The unsigned shift takes each colour's alpha byte, so the drawable reports TRANSPARENT
		// only when both colours have alpha 0, and TRANSLUCENT otherwise.
		return (strokeColor >>> 24 == 0 && maskColor >>> 24 == 0) ? PixelFormat.TRANSPARENT : PixelFormat.TRANSLUCENT;
	}

}
