package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import cn.talnerex.phonewo.Styleable;

/**
 * Row that shows the rating as that many copies of its drawable, drawablePadding apart.
 */
public class RatingLayout extends LinearLayout {

    private Drawable drawable;
    private int drawablePadding;

    public RatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.RatingLayout);
        drawable = a.getDrawable(Styleable.RatingLayout_drawable);
        drawablePadding = a.getDimensionPixelSize(Styleable.RatingLayout_drawablePadding, 0);
        a.recycle();
    }

    public void setRating(int rating) {
        removeAllViews();
        for (int i = 0; i < rating; i++) {
            ImageView star = new ImageView(getContext());
            // Each copy needs its own drawable state, so the shared drawable is not set directly.
            star.setImageDrawable(drawable != null ? drawable.getConstantState().newDrawable() : null);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = i > 0 ? drawablePadding : 0;
            addView(star, params);
        }
    }
}
