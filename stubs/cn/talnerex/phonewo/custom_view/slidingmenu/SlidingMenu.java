// Stand-in for the sliding-menu widget the app bundles: a view with a menu behind (at the left
// or right edge) and the content above it. Dragging the content sideways slides it off the menu;
// let go, it settles open (past half the menu's width) or closed, and a tap on the content of an
// open menu closes it. The closed listener is told each time the menu has slid closed.
package cn.talnerex.phonewo.custom_view.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** The menu lies at the left edge; the content slides right to show it. */
    public static final int LEFT = 0;
    /** The menu lies at the right edge; the content slides left to show it. */
    public static final int RIGHT = 1;

    private final FrameLayout behind;
    private final CustomViewAbove above;
    private int mode = LEFT;
    private int behindWidth;
    private boolean slidingEnabled = true;
    private SlidingMenuListener closedListener;
    private int offset;
    private ValueAnimator animator;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        behind.setVisibility(INVISIBLE);
        addView(behind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
        above = new CustomViewAbove(context, this);
        addView(above, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
        updateBehindLayout();
        setOffset(offset);
    }

    public void setBehindWidth(int width) {
        behindWidth = width;
        updateBehindLayout();
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setOnClosedListener(SlidingMenuListener listener) {
        closedListener = listener;
    }

    /** How far, in pixels, the content has slid off the menu: 0 when closed. */
    public int getMoveDistance() {
        return offset;
    }

    /** Puts the content view above the menu. */
    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Puts the menu view behind the content. */
    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The view holding the content. */
    public CustomViewAbove getViewAbove() {
        return above;
    }

    public boolean isSlidingEnabled() {
        return slidingEnabled;
    }

    /** Slides the content off the menu, opening it. */
    public void showMenu() {
        animateTo(menuWidth());
    }

    /** The change of the offset for a horizontal finger move of dx. */
    int openingDelta(float dx) {
        return Math.round(mode == RIGHT ? -dx : dx);
    }

    int menuWidth() {
        return behindWidth > 0 ? behindWidth : getWidth();
    }

    void setOffset(int value) {
        offset = Math.max(0, Math.min(value, menuWidth()));
        above.setTranslationX(mode == RIGHT ? -offset : offset);
        behind.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
    }

    /** Slides to the nearer of open and closed. */
    void settle() {
        animateTo(offset > menuWidth() / 2 ? menuWidth() : 0);
    }

    void close() {
        animateTo(0);
    }

    private void animateTo(final int target) {
        if (animator != null) {
            animator.cancel();
        }
        final boolean wasOpen = offset > 0;
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && target == 0 && wasOpen && closedListener != null) {
                    closedListener.onMenuClosed();
                }
            }
        });
        animator.start();
    }

    private void updateBehindLayout() {
        LayoutParams lp = (LayoutParams) behind.getLayoutParams();
        lp.width = behindWidth > 0 ? behindWidth : ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
        behind.setLayoutParams(lp);
    }
}
