/*
 * Reads sizes, colours, speed and text from styled attributes into fields, then sets up one Paint
 * per layer in the constructor. onSizeChanged fits a square ring into the padded area. onDraw
 * paints the fill, the rim, the optional contour, the bar and the centred text, in that order.
 * Spinning is driven by onDraw itself: each frame advances progress by spinSpeed and schedules the
 * next redraw after delayMillis, until setProgress or stopSpinning clears the flag.
 */
package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.talnerex.phonewo.Styleable;

/**
 * Round progress indicator: a rim with a bar over it. setProgress draws the bar from the top over
 * the given angle (0-360); while spinning, a bar of barLength degrees turns around the rim.
 */
public class ProgressWheel extends View {

    /**
     * Arc length in degrees of the turning bar while spinning.
     */
    private int barLength = 60;
    private int barWidth = 20;
    private int rimWidth = 20;
    private int textSize = 20;
    private int contourSize = 0;
    private int barColor = 0xAA000000;
    private int rimColor = 0xAADDDDDD;
    private int circleColor = Color.TRANSPARENT;
    private int contourColor = 0xAA000000;
    private int textColor = 0xFF000000;
    /**
     * Degrees added to progress per frame while spinning; it is read as a dimension, so a unit
     * given in the attribute scales it by screen density.
     */
    private int spinSpeed = 2;
    /**
     * Wait between spin frames in milliseconds; 0 asks for the next frame as soon as possible.
     */
    private int delayMillis = 0;
    private String text = "";

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint contourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();

    /**
     * Angle in degrees: the bar's sweep while still, and the bar's start offset while spinning.
     */
    private int progress = 0;
    private boolean spinning = false;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ProgressWheel);
        barWidth = (int) a.getDimension(Styleable.ProgressWheel_barWidth, barWidth);
        rimWidth = (int) a.getDimension(Styleable.ProgressWheel_rimWidth, rimWidth);
        spinSpeed = (int) a.getDimension(Styleable.ProgressWheel_spinSpeed, spinSpeed);
        delayMillis = a.getInteger(Styleable.ProgressWheel_delayMillis, delayMillis);
        barColor = a.getColor(Styleable.ProgressWheel_barColor, barColor);
        barLength = (int) a.getDimension(Styleable.ProgressWheel_barLength, barLength);
        textSize = (int) a.getDimension(Styleable.ProgressWheel_textSize, textSize);
        textColor = a.getColor(Styleable.ProgressWheel_textColor, textColor);
        rimColor = a.getColor(Styleable.ProgressWheel_rimColor, rimColor);
        circleColor = a.getColor(Styleable.ProgressWheel_circleColor, circleColor);
        contourColor = a.getColor(Styleable.ProgressWheel_contourColor, contourColor);
        contourSize = (int) a.getDimension(Styleable.ProgressWheel_contourSize, contourSize);
        // The text stays empty unless the attribute is given, and empty text draws nothing.
        if (a.hasValue(Styleable.ProgressWheel_text)) {
            text = a.getString(Styleable.ProgressWheel_text);
        }
        a.recycle();

        barPaint.setColor(barColor);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        rimPaint.setColor(rimColor);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);
        contourPaint.setColor(contourColor);
        contourPaint.setStyle(Paint.Style.STROKE);
        contourPaint.setStrokeWidth(contourSize);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The wheel is centred and fits the smaller side.
        int size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        // Insets the bounds by half the wider stroke, since strokes are centred on the arc; e.g. a
        // 200 px square with 20 px strokes gives bounds from 10 to 190.
        float half = Math.max(barWidth, rimWidth) / 2f;
        // Centres the square along the longer side; e.g. 300 by 200 px with no padding puts left
        // at 50.
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f;
        circleBounds.set(left + half, top + half, left + size - half, top + size - half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 360 degree sweep draws the whole circle; a start angle of 360 is the same as 0.
        canvas.drawArc(circleBounds, 360, 360, false, circlePaint);
        canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
        if (contourSize > 0) {
            canvas.drawArc(circleBounds, 360, 360, false, contourPaint);
        }
        if (spinning) {
            // The spinning bar starts at progress minus 90, so progress 0 sits at the top, and
            // always covers barLength degrees.
            canvas.drawArc(circleBounds, progress - 90, barLength, false, barPaint);
        } else {
            // The still bar starts at the top (-90, since 0 is at three o'clock) and sweeps
            // clockwise by progress degrees; e.g. 90 fills a quarter.
            canvas.drawArc(circleBounds, -90, progress, false, barPaint);
        }
        if (text != null && text.length() > 0) {
            float textWidth = textPaint.measureText(text);
            // Subtracting half of descent plus ascent, where ascent is negative, puts the text's
            // vertical middle on the centre.
            canvas.drawText(text, circleBounds.centerX() - textWidth / 2,
                    circleBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        if (spinning) {
            // Wraps at 360; e.g. 359 plus 2 gives 1.
            progress = (progress + spinSpeed) % 360;
            // Each frame schedules the next, so spinning continues on its own until the flag is
            // cleared.
            postInvalidateDelayed(delayMillis);
        }
    }

    /**
     * Shows the given angle of progress, from 0 to 360, and stops spinning.
     */
    public void setProgress(int progress) {
        spinning = false;
        this.progress = progress;
        // postInvalidate may be called from any thread, so progress can be set from a loader
        // thread.
        postInvalidate();
    }

    public void startSpinning() {
        spinning = true;
        postInvalidate();
    }

    public void stopSpinning() {
        spinning = false;
        // Resets the angle, so the still bar drawn next has no sweep.
        progress = 0;
        postInvalidate();
    }
}
