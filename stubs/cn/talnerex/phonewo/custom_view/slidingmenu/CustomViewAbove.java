// Stand-in for the sliding-menu widget the app bundles: the view holding the content above the
// menu. It takes the sideways drags that slide the content (only those starting where the touch
// frame listener, when one is set, allows it) and every touch while the menu is open.
package cn.talnerex.phonewo.custom_view.slidingmenu;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import cn.talnerex.phonewo.custom_view.TouchInterceptListener;

public class CustomViewAbove extends FrameLayout {

    private final SlidingMenu menu;
    private final int touchSlop;
    private TouchInterceptListener touchFrame;
    private boolean inFrame;
    private boolean dragging;
    private float downRawX;
    private float downRawY;
    private int downOffset;

    CustomViewAbove(Context context, SlidingMenu menu) {
        super(context);
        this.menu = menu;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets who decides, on each touch down, whether that touch may slide the content. */
    public void setInTouchFrame(TouchInterceptListener listener) {
        touchFrame = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!menu.isSlidingEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downOffset = menu.getMoveDistance();
                dragging = false;
                inFrame = downOffset > 0 || touchFrame == null
                        || touchFrame.shouldIntercept(MotionEvent.ACTION_DOWN, (int) event.getX(), (int) event.getY());
                // An open menu takes every touch on the content.
                return downOffset > 0;
            case MotionEvent.ACTION_MOVE:
                if (inFrame && !dragging) {
                    checkDrag(event);
                }
                return dragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!menu.isSlidingEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return inFrame;
            case MotionEvent.ACTION_MOVE:
                if (inFrame && !dragging) {
                    checkDrag(event);
                }
                if (dragging) {
                    menu.setOffset(downOffset + menu.openingDelta(event.getRawX() - downRawX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    menu.settle();
                } else if (menu.getMoveDistance() > 0) {
                    menu.close();
                }
                dragging = false;
                return true;
        }
        return false;
    }

    private void checkDrag(MotionEvent event) {
        float dx = event.getRawX() - downRawX;
        float dy = event.getRawY() - downRawY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            int delta = menu.openingDelta(dx);
            if ((delta > 0 && downOffset < menu.menuWidth()) || (delta < 0 && downOffset > 0)) {
                dragging = true;
                downRawX = event.getRawX();
                downOffset = menu.getMoveDistance();
            }
        }
    }
}
