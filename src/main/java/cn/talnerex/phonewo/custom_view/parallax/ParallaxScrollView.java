/*
 * Scroll view that stretches a chosen header image when the user over-scrolls at the top and
 * springs it back on release. setImageViewToParallax registers an over-scroll handler and a touch
 * handler. overScrollBy passes each over-scroll to every registered listener and skips the normal
 * over-scroll when any of them returns true. onTouchEvent forwards every event to the touch
 * listeners before normal handling. Image bounds are computed in a runnable posted from
 * construction, and setViewsBounds reads parallaxImage, so the image must be set before that
 * runnable runs.
 */
package cn.talnerex.phonewo.custom_view.parallax;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ScrollView;

import cn.talnerex.phonewo.Styleable;

import java.util.ArrayList;

public class ParallaxScrollView extends ScrollView {

    protected ImageView parallaxImage;
    private ArrayList<OverScrollListener> overScrollListeners = new ArrayList<OverScrollListener>();
    private ArrayList<TouchEventListener> touchListeners = new ArrayList<TouchEventListener>();
    /**
     * -1 marks the heights as not yet measured; setViewsBounds fills both once.
     */
    int maxHeight = -1;
    int initialHeight = -1;
    /**
     * Optional; receives the image's height above initialHeight from over-scroll and from the
     * spring-back animation.
     */
    ScrollListener scrollListener;
    private OverScrollListener overScrollHandler = new OverScrollHandler(this);
    private TouchEventListener touchHandler = new TouchUpHandler(this);
    /**
     * Comes from the zoomRatio attribute, default 1; a value of 1 or less leaves the maximum at
     * the image's natural scaled height.
     */
    double zoomRatio = 1;

    public ParallaxScrollView(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs){
        // Without attributes the default zoom ratio of 1 is kept.
        if(attrs != null){
            TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, Styleable.ParallaxScrollView, 0, 0);
            zoomRatio = attributes.getFloat(Styleable.ParallaxScrollView_zoomRatio, 1);
            attributes.recycle();
        }

        // Bounds are measured later, because view sizes are not known during construction.
        post(new BoundsRunnable(this));
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // For direction 1 at scroll position 0 this reports true even when the content cannot
        // scroll; every other case defers to ScrollView.
        if(direction == 1 && this.getScrollY() == 0){
            return true;
        }else{
            return super.canScrollVertically(direction);
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        boolean overScroll = false;
        // Every listener is called, because the listener's call comes before the || and is always
        // evaluated, even after an earlier listener returned true.
        for(int i = 0; i < overScrollListeners.size(); i++){
            overScroll = overScrollListeners.get(i).onOverScroll(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent) || overScroll;
        }
        return overScroll || super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
    	for(int i = 0; i < touchListeners.size(); i++){
            touchListeners.get(i).onTouch(motionEvent);
        }
    	return super.onTouchEvent(motionEvent);	
    }
    
    public void setScrollListener(ScrollListener listener){
        this.scrollListener = listener;
    }

    /**
     * Calling this again adds the same handlers a second time, so each event would then be handled
     * twice.
     */
    public void setImageViewToParallax(ImageView imageView){
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.parallaxImage = imageView;
        addOverScrollListener(overScrollHandler);
        addTouchListener(touchHandler);
    }

    protected void addOverScrollListener(OverScrollListener overScrollListener){
        overScrollListeners.add(overScrollListener);
    }

    protected void addTouchListener(TouchEventListener listener){
        touchListeners.add(listener);
    }

    public void setViewsBounds(double zoomRatio){
    	// Measures only once; later calls keep the first values.
    	if (initialHeight == -1) {
            initialHeight = parallaxImage.getHeight();
            //max height keeps the drawable's aspect ratio at the view's width, scaled by the zoom ratio
            double imageRatio = parallaxImage.getDrawable().getIntrinsicWidth()/(double)parallaxImage.getWidth();
            // Example: a 1000x500 drawable in a view 500 wide gives an imageRatio of 2 and a
            // height of 250, which a zoom of 2 doubles to 500.
            maxHeight = (int)(parallaxImage.getDrawable().getIntrinsicHeight()/imageRatio * (zoomRatio > 1 ? zoomRatio : 1));
        }
    }
}
