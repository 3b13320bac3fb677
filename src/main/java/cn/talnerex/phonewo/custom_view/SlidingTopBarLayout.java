package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import cn.talnerex.phonewo.Styleable;

/**
 * Vertical layout whose top bar slides up out of sight while the finger drags the content up and
 * comes back while it drags down. On release the bar settles fully shown or fully hidden. The bar
 * is the child named by the top_bar_layout attribute, else the first child.
 */
public class SlidingTopBarLayout extends LinearLayout {

    private static final long SETTLE_DURATION = 200;

    final Interpolator interpolator = new DecelerateInterpolator();

    private final int topBarId;
    private boolean slidable;
    private View topBar;
    private int topBarScroll;
    private float lastY;
    private TopBarScroller scroller;

    public SlidingTopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.SlidingTopBarLayout);
        topBarId = a.getResourceId(Styleable.SlidingTopBarLayout_top_bar_layout, 0);
        slidable = a.getBoolean(Styleable.SlidingTopBarLayout_slidable, true);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topBar = topBarId != 0 ? findViewById(topBarId) : getChildAt(0);
    }

    public void setSlidable(boolean slidable) {
        this.slidable = slidable;
    }

    /**
     * Places the bar at once: 0 shows it fully, minus its height hides it.
     */
    void setTopBarScroll(int scroll) {
        if (topBar == null || scroll == topBarScroll) {
            return;
        }
        topBarScroll = scroll;
        ((LayoutParams) topBar.getLayoutParams()).topMargin = scroll;
        topBar.requestLayout();
    }

    /**
     * Shows the bar at once.
     */
    public void reset() {
        stopScroller();
        setTopBarScroll(0);
    }

    /**
     * Slides the bar back into sight.
     */
    public void showTopBar() {
        settleTo(0);
    }

    private void settleTo(int target) {
        stopScroller();
        if (target != topBarScroll) {
            scroller = new TopBarScroller(this, topBarScroll, target, SETTLE_DURATION, null);
            post(scroller);
        }
    }

    private void stopScroller() {
        if (scroller != null) {
            scroller.stop();
            scroller = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (slidable && topBar != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopScroller();
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int height = topBar.getHeight();
                    int scroll = (int) (topBarScroll + ev.getY() - lastY);
                    setTopBarScroll(Math.max(-height, Math.min(0, scroll)));
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Less than half hidden comes back, more slides away.
                    settleTo(topBarScroll > -topBar.getHeight() / 2 ? 0 : -topBar.getHeight());
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
