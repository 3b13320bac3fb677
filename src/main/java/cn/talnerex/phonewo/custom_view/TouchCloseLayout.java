package cn.talnerex.phonewo.custom_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import java.util.LinkedList;

import cn.talnerex.phonewo.service.ActivityStack;

/**
 * Root of every BaseAct screen. A swipe to the right moves the content with the finger and, past
 * closeDistance, closes the screen. The screen below is shown behind the content, drawn into the
 * background image and zoomed from 95% to full size as the content moves away.
 */
public class TouchCloseLayout extends LinearLayout {

    float startRawX;
    float currentRawX;
    ScrollDirection scrollDirection = ScrollDirection.NONE;
    ScrollableChild scrollableChild;
    boolean swipeEnabled;
    int closeDistance;
    boolean shouldClose;
    AnimationType animationType = AnimationType.ZOOM;
    RelativeLayout.LayoutParams imageLayoutParams;

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private boolean settling;
    private ImageView backgroundImage;
    private Bitmap backgroundBitmap;

    public TouchCloseLayout(Context context) {
        this(context, null);
    }

    public TouchCloseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new TouchCloseGestureListener(this));
        scroller = new Scroller(context);
        // A third of the screen width closes the screen.
        closeDistance = getResources().getDisplayMetrics().widthPixels / 3;
    }

    /**
     * Turns the swipe on. With a background layout, the screen below the one named screenName in
     * the activity stack is drawn into backgroundImage, which is moved into a centring layout.
     */
    public void setup(boolean swipeEnabled, boolean hasBackgroundLayout, ImageView backgroundImage, String screenName) {
        this.swipeEnabled = swipeEnabled;
        if (!hasBackgroundLayout || backgroundImage == null || !(backgroundImage.getParent() instanceof ViewGroup)) {
            return;
        }
        this.backgroundImage = backgroundImage;
        ViewGroup parent = (ViewGroup) backgroundImage.getParent();
        int index = parent.indexOfChild(backgroundImage);
        parent.removeView(backgroundImage);
        RelativeLayout imageLayout = new RelativeLayout(getContext());
        imageLayoutParams = new RelativeLayout.LayoutParams(0, 0);
        imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageLayout.addView(backgroundImage, imageLayoutParams);
        parent.addView(imageLayout, index, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        setImageWidthAndHeight(95f);

        View below = findScreenBelow(screenName);
        if (below != null && below.getWidth() > 0 && below.getHeight() > 0) {
            backgroundBitmap = Bitmap.createBitmap(below.getWidth(), below.getHeight(), Bitmap.Config.RGB_565);
            below.draw(new Canvas(backgroundBitmap));
            backgroundImage.setImageBitmap(backgroundBitmap);
        }
    }

    private View findScreenBelow(String screenName) {
        LinkedList<TouchCloseHost> hosts = ActivityStack.getInstance().getActivities();
        for (int i = hosts.size() - 1; i > 0; i--) {
            if (hosts.get(i) != null && hosts.get(i).getScreenName().equals(screenName)) {
                TouchCloseHost below = hosts.get(i - 1);
                Activity activity = below != null ? below.getActivity() : null;
                return activity != null ? activity.findViewById(android.R.id.content) : null;
            }
        }
        return null;
    }

    public void setTouchCloseListener(ScrollableChild scrollableChild) {
        this.scrollableChild = scrollableChild;
    }

    /**
     * Sizes the background image to the given percentage of the screen.
     */
    void setImageWidthAndHeight(float percent) {
        if (imageLayoutParams == null) {
            return;
        }
        imageLayoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * percent / 100f);
        imageLayoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * percent / 100f);
        backgroundImage.setLayoutParams(imageLayoutParams);
    }

    /**
     * Moves the content by the given distance; a negative x moves it to the right.
     */
    void moveContentBy(int x, int y) {
        scrollBy(x, y);
        updateZoom();
    }

    private void updateZoom() {
        if (animationType == AnimationType.ZOOM && getWidth() > 0) {
            float moved = Math.min(1f, Math.abs(getScrollX()) / (float) getWidth());
            setImageWidthAndHeight(95f + 5f * moved);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || settling) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            scrollDirection = ScrollDirection.NONE;
            shouldClose = false;
        }
        gestureDetector.onTouchEvent(ev);
        return scrollDirection == ScrollDirection.X;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || settling) {
            return super.onTouchEvent(ev);
        }
        gestureDetector.onTouchEvent(ev);
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (scrollDirection == ScrollDirection.X) {
                // Slides the content off to the right to close, or back into place.
                int endX = shouldClose ? -getWidth() : 0;
                scroller.startScroll(getScrollX(), 0, endX - getScrollX(), 0, 250);
                settling = true;
                invalidate();
            }
            scrollDirection = ScrollDirection.NONE;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!settling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            updateZoom();
            postInvalidate();
        } else {
            settling = false;
            if (shouldClose) {
                close();
            } else {
                post(new TouchCloseZoomTask(this));
            }
        }
    }

    /**
     * The child decides whether the screen is finished here: isAtTop true finishes it, false means
     * the child has closed the screen itself.
     */
    private void close() {
        if (scrollableChild == null || scrollableChild.isAtTop()) {
            Activity activity = (Activity) getContext();
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    public void release() {
        scrollableChild = null;
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage = null;
        }
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }
}
