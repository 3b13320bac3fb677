/*
 * Wraps ViewPager so one flag gates both touch interception and touch handling, with thin
 * pass-throughs for the page transformer and for switching pages from code.
 */
package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off; pages can still be switched from code.
 */
public class CViewPager extends ViewPager {

    private boolean touchable = true;

    public CViewPager(Context context) {
        super(context);
    }

    public CViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        setPageTransformer(reverseDrawingOrder, transformer);
    }

    public void setOnTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void switchPage(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With touchable false the pager neither takes touches from its children nor handles its
        // own, so the children still get their taps.
        return touchable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchable && super.onTouchEvent(ev);
    }
}
