/*
 * Gesture listener for TouchCloseLayout that locks a drag to one axis. On horizontal drags it
 * slides the content and decides whether releasing should close it. It writes the layout's start
 * and current raw X, its scroll direction and its shouldClose flag. Only onScroll does work;
 * onDown returns true so the down event counts as consumed.
 */
package cn.talnerex.phonewo.custom_view;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.talnerex.phonewo.utils.KeyboardUtils;

class TouchCloseGestureListener implements GestureDetector.OnGestureListener {
    
    final TouchCloseLayout layout;
    TouchCloseGestureListener(TouchCloseLayout layout){
        this.layout = layout;
    }
    
    @Override
    public boolean onDown(MotionEvent arg0) {
       return true;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                           float arg3) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float arg3) {
        if (e1 != null && e2 != null) {
            layout.startRawX = e1.getRawX();
            layout.currentRawX = e2.getRawX();
            try {
                // The axis stays NONE until either raw delta passes 50 px, and then the larger
                // delta wins. For example dx 80 and dy 30 lock X, and a tie locks Y.
                if (layout.scrollDirection == ScrollDirection.NONE) {
                    float xDistance = Math.abs(e1.getRawX() - e2.getRawX());
                    float yDistance = Math.abs(e1.getRawY() - e2.getRawY());
                    if (xDistance > 50 || yDistance > 50) {
                        if (xDistance > yDistance) {
                            layout.scrollDirection = ScrollDirection.X;
                        } else {
                            layout.scrollDirection = ScrollDirection.Y;
                        }
                    }
                } else if (layout.scrollDirection == ScrollDirection.X) {
                    if (layout.scrollableChild != null) {
                        View _child = layout.scrollableChild.getScrollView();
                        // A cancel copy of the event makes the child's scroll view drop its own
                        // touch handling while this layout drags; the copy is recycled after
                        // dispatch.
                        MotionEvent mv = MotionEvent.obtain(e2);
                        mv.setAction(MotionEvent.ACTION_CANCEL);
                        _child.dispatchTouchEvent(mv);
                        mv.recycle();
                        // This assumes the layout's context is an Activity.
                        KeyboardUtils.hideKeyboard((Activity) layout.getContext());
                    }
                    // distanceX is the delta of the last step, old position minus new, so a
                    // rightward drag gives a negative value.
                    int moveX = (int) distanceX;
                    if(moveX != 0) {
                        // Content moves only while swiping is enabled and the scroll would stay
                        // below 0: scrollX −40 plus −10 gives −50, so it moves.
                        if (layout.swipeEnabled && layout.getScrollX() + moveX < 0){
                            layout.moveContentBy(moveX, 0);
                        }
                        //e1.getRawX() - e2.getRawX() < 0 向右移动
                        if(e1.getRawX() - e2.getRawX() < -layout.closeDistance){
                            // Closing is armed once the finger is more than closeDistance to the
                            // right of where the gesture began, measured from the gesture start
                            // and not from the last step.
                            layout.shouldClose = true;
                        }else{
                            layout.shouldClose = false;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning false leaves the scroll unconsumed for the detector's caller.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

}
