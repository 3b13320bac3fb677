/*
 * Hosts a cover image with a comment panel that slides over it. The panel's vertical scroll runs
 * from -collapsedOffset (collapsed, low on screen) to 0 (expanded). onInterceptTouchEvent,
 * onTouchEvent and handleTouchUp turn finger movement into target offsets for scrollToOffset,
 * which starts a Scroller animation. computeScroll then applies each frame, clamps it, sets the
 * expanded flag, fades the description and reports progress to the listeners. A press near or
 * above the panel's top schedules a delayed long-press check; once armTouch runs, moves are
 * consumed until release, when the listener is told. The comment list scrolls only while the panel
 * is fully expanded.
 */
package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;
import cn.talnerex.phonewo.DimenRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.base.Releasable;
import cn.talnerex.phonewo.utils.KeyboardUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

public class FindDetailView extends FrameLayout implements Releasable {

    SimpleAsyncImageView coverImage;
    View textBackground;

    private FindDetailViewHolder holder;

    private ImageView sexIcon;
    /**
     * Indexed by the value passed to showSexIcon; only 0 and 1 map to an icon.
     */
    private static final int[] sexIcons = new int[2];

    ViewGroup commentContainer;
    private FindDetailListView listView;

    View bottomLayer;
    TextView descriptionView;
    private int descriptionTopMargin;

    /**
     * Given in dp here and converted once to pixels in initViews, which runs after field
     * initializers; after that it is the pixel band below the panel's top that still counts as
     * cover for long presses.
     */
    public int peekHeight = 100;
    /**
     * Screen height in pixels minus 250dp; every scroll position the panel settles on lies within
     * [-collapsedOffset, 0].
     */
    private int collapsedOffset;

    private Scroller scroller;

    /**
     * Only computeScroll changes this, and only when the animation reaches an end: true at scroll
     * 0, false at -collapsedOffset; between the ends it keeps its last value.
     */
    private boolean expanded = false;
    private boolean dragStarted;
    /**
     * Sign of the latest MOVE step: -1 finger moving up, 1 moving down, 0 no change;
     * lastDragDirection keeps the latest non-zero sign.
     */
    private int dragDirection;
    private int lastDragDirection;
    private float downY;
    private float lastY;
    private int startScrollY;
    /**
     * longPressing is set when a press schedules a long-press check, touchArmed becomes true only
     * in armTouch, and touchInBottom marks gestures that begin on the bottom button layer, which
     * this view leaves to its children.
     */
    private boolean longPressing;
    private boolean touchArmed;
    private boolean touchInBottom;
    private FindDetailListener findDetailListener;
    private OpenCommentListener openCommentListener;
    private LongPressRunnable longPressRunnable;
    boolean pressed;
    /**
     * Cleared whenever a check is scheduled; while false, a 30px drag cancels the check, and when
     * true handleTouchUp skips snapping after a long press.
     */
    boolean longPressTriggered;

    private Runnable enableTouchRunnable = new TouchOnRunnable(this);
    private Runnable disableTouchRunnable = new TouchOffRunnable(this);

    public FindDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public FindDetailView(Context context) {
        super(context);

        initViews();
    }

    static {
        sexIcons[0] = DrawableResources.ic_sex_man2;
        sexIcons[1] = DrawableResources.ic_sex_woman2;
    }

    private void initViews(){
        View.inflate(getContext(),LayoutIds.view_find_detail, this);
        coverImage = (SimpleAsyncImageView) findViewById(ViewIds.image_view);
        textBackground = findViewById(ViewIds.text_background);
        sexIcon = (ImageView) findViewById(ViewIds.iv_sex);
        commentContainer = (ViewGroup) findViewById(ViewIds.comment_container);
        listView = (FindDetailListView) findViewById(ViewIds.list_view);
        bottomLayer = findViewById(ViewIds.layer_bottom_btn);

        // Eases each 300ms snap in and out.
        scroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());

        collapsedOffset = getResources().getDisplayMetrics().heightPixels - KeyboardUtils.dpToPx(getContext(), 250.0F);
        peekHeight = KeyboardUtils.dpToPx(getContext(), peekHeight);

        // Translucent black backdrop behind the description; applyCollapseFade rescales its alpha
        // as the panel moves.
        textBackground.setBackgroundColor(0x40000000);

        descriptionTopMargin = getResources().getDimensionPixelOffset(DimenRes.find_detail_description_top_margin);
        descriptionView = (TextView) findViewById(ViewIds.tv_description);

        ViewCompat.setOverScrollMode(listView, View.OVER_SCROLL_NEVER);
        listView.setSelector(android.R.color.transparent);
        expanded = false;
        listView.setScrollable(false);
        // Start collapsed. The scroller's final Y must match, because scrollToOffset measures each
        // animation from that final position; left at 0, the first animation would start from the
        // expanded position.
        commentContainer.scrollTo(0, -collapsedOffset);
        scroller.setFinalY(-collapsedOffset);
        coverImage.post(new InitScrollRunnable(this));

    }

    public void setCommentOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Valid values are 0 and 1; any other, e.g. 2 or -1, throws ArrayIndexOutOfBoundsException on
     * sexIcons, which is caught to hide the icon instead.
     */
    public void showSexIcon(int sex) {
        try {
            sexIcon.setImageResource(sexIcons[sex]);
            ViewAnimUtils.setVisibilityChanged(sexIcon, View.VISIBLE);
        } catch (ArrayIndexOutOfBoundsException e) {
            ViewAnimUtils.setVisibilityChanged(sexIcon, View.INVISIBLE);
        }
    }

    public void hideSexIcon() {
        ViewAnimUtils.setVisibilityChanged(sexIcon, INVISIBLE);
    }

    /**
     * Looks the child views up once and caches them; release() clears the cache, so a later call
     * looks them up again.
     */
    public FindDetailViewHolder getChildViewHolder() {
        FindDetailViewHolder holder = this.holder;
        if (null != holder) return holder;

        holder = new FindDetailViewHolder();
        holder.imageView = coverImage;
        holder.commentList = listView;
        holder.avatarView = (SimpleAsyncImageView) findViewById(ViewIds.head_image);
        holder.contentView = descriptionView;
        holder.hintView = (TextView) findViewById(ViewIds.tv_location);
        holder.readNumView = (TextView) findViewById(ViewIds.tv_look_count);
        holder.countText = (TextView) findViewById(ViewIds.tv_comment_count);
        holder.commentState = (FindCommentEmptyView) findViewById(ViewIds.view_fcev);

        holder.timeLeftView = (TextView) findViewById(ViewIds.tv_deadline);
        holder.actionButton = (IconButton) findViewById(ViewIds.icbtn_bottom);

        holder.officialTagView = (IconButton) findViewById(ViewIds.icbtn_look_up);
        holder.channelView = (IconButton) findViewById(ViewIds.icbtn_join);
        holder.progressWheel = (ProgressWheel) findViewById(ViewIds.progress_wheel);

        holder.deleteView = (TextView) findViewById(ViewIds.iv_delete);
        holder.timeView = (TextView) findViewById(ViewIds.tv_publish_time);
        holder.nameView = (TextView) findViewById(ViewIds.tv_name);
        this.holder = holder;
        return holder;
    }

    /**
     * DOWN only records the start point. Interception begins on MOVE, either during an armed long
     * press or when the expanded list is at its top and the finger moves down, so the panel takes
     * over the drag from the list.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDragDirection = dragDirection = 0;
                downY = lastY = ev.getRawY();
                startScrollY = commentContainer.getScrollY();
                // In this view's coordinates; a press at or below the bottom layer's top leaves
                // the whole gesture to the children, here and in onTouchEvent.
                touchInBottom = ev.getY() >= bottomLayer.getTop();
                if (touchInBottom) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchInBottom || !isEnabled()) {
                    return false;
                }
                if (longPressing && touchArmed) {
                    return true;
                }
                float currentY = ev.getRawY();
                lastY = currentY;

                // whether the comment list is scrolled to its top
                Adapter listAdapter = listView.getAdapter();
                // With no adapter or no items the list counts as being at its top.
                boolean atTop = true;
                if (listAdapter != null && !listAdapter.isEmpty()) {
                    int position = listView.getFirstVisiblePosition();
                    // Only positions 0 and 1 can be at the top; there the first child's top is
                    // compared with the list's own top.
                    if (position <= 1) {
                        View firstVisibleChildView = listView.getChildAt(0);
                        if (firstVisibleChildView != null) {
                            atTop = firstVisibleChildView.getTop() >= listView.getTop();
                        } else {
                            atTop = false;
                        }
                    } else {
                        atTop = false;
                    }
                }

                // Pulling down more than 1px on an expanded panel whose list is at its top: the
                // list gets a CANCEL and stops scrolling. downY is reset so the panel's drag in
                // onTouchEvent starts from here, not from the original press.
                if (atTop && expanded && currentY - downY > 1) {
                    downY = currentY;
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    listView.dispatchTouchEvent(ev);
                    listView.setScrollable(false);
                    return true;
                }

                break;
            // While a child holds the gesture, this view's onTouchEvent never sees the UP, so the
            // settle decision is also made here.
            case MotionEvent.ACTION_UP:
                handleTouchUp(ev);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Drives the drag: DOWN records the start, MOVE moves the panel by the finger's offset from
     * downY added to startScrollY, and UP and CANCEL snap it to an end.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = true;
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
                // A new press while a snap is still running is refused, so this view does not get
                // the rest of that gesture.
                if (!scroller.isFinished()) {
                    handled = false;
                    break;
                }
                pressed = true;
                downY = lastY = ev.getRawY();
                handled = true;
                // The long-press check runs only when the raw press Y is above -scrollY +
                // peekHeight, i.e. on the cover or the top peekHeight pixels of the panel. For
                // example, collapsed with collapsedOffset 1500 and peekHeight 300, presses above
                // raw Y 1800 qualify.
                if (downY - peekHeight < -commentContainer.getScrollY()) {
                    longPressing = true;
                    schedulePressCheck();
                }
                startScrollY = commentContainer.getScrollY();
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                handled = true;
                cancelPressCheck();
                // Releases the long press as handleTouchUp does, then snaps to whichever end the
                // expanded flag names, whatever the drag direction.
                if (longPressing) {
                    longPressing = false;
                    if (touchArmed) {
                        setTouch(false);
                        if (null != findDetailListener) {
                            findDetailListener.onCoverLongPressReleased(this, coverImage);
                        }
                    }
                    touchArmed = false;
                }
                if (isExpanded()) {
                    scrollToOffset(0, 0);
                } else {
                    scrollToOffset(0, -collapsedOffset);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if ((touchInBottom || !isEnabled())) {
                    return false;
                }

                // An armed long press freezes the panel: moves are consumed without scrolling.
                if (longPressing && touchArmed) {
                    handled = true;
                    break;
                }

                float currentY = ev.getRawY();
                // Reduce the step since the last MOVE to its sign.
                int stepY = currentY - lastY < 0 ? -1 : currentY - lastY == 0 ? 0 : 1;
                dragDirection = stepY;
                if (lastDragDirection != dragDirection && stepY != 0) {
                    lastDragDirection = dragDirection;
                }
                lastY = currentY;
                int offsetY = (int) (downY - currentY);
                // Moving 30px from the press before a long press has triggered counts as a drag
                // and drops the pending long-press check.
                if (!longPressTriggered && Math.abs(offsetY) >= 30) {
                    dragStarted = true;
                    cancelPressCheck();
                }
                // offsetY is positive when the finger moved up; collapsed at -1500, a 100px upward
                // drag targets -1400 and raises the panel. Each MOVE restarts the 300ms animation
                // toward the new target, so the panel trails the finger.
                scrollToOffset(0, startScrollY + offsetY);
                handled = true;
                break;
            case MotionEvent.ACTION_UP:
                handleTouchUp(ev);
                break;
        }
        return handled;
    }

    /**
     * Decides where the panel settles. After a triggered long press nothing moves. A total travel
     * of 30px or less snaps back to the current end. Otherwise the last finger direction picks the
     * end: -1 (up) expands to 0, and 1 (down) collapses.
     */
    private void handleTouchUp(MotionEvent ev) {
        pressed = false;

        cancelPressCheck();
        if (longPressing) {
            longPressing = false;
            if (touchArmed) {
                setTouch(false);

                if (null != findDetailListener) {
                    findDetailListener.onCoverLongPressReleased(this, coverImage);
                }
            }
            touchArmed = false;
            if (longPressTriggered) return;
        }
        float moveLength = Math.abs(downY - ev.getRawY());
        // Only the last non-zero step counts, not net travel: dragging down 200px and then
        // flicking up a few pixels expands the panel.
        if (dragDirection == 0) {
            dragDirection = lastDragDirection;
        }
        if (moveLength <= 30) {
            if (expanded) {
                scrollToOffset(0, 0);
            } else {
                scrollToOffset(0, -collapsedOffset);
            }
        } else if (dragDirection == -1) {
            scrollToOffset(0, 0);
        } else if (dragDirection == 1) {
            scrollToOffset(0, -collapsedOffset);
        }
        // Reset so the next gesture starts with no direction.
        dragDirection = lastDragDirection = 0;
    }

    public void scrollToCollapsed() {
        scrollToOffset(0, -collapsedOffset);
    }

    /**
     * Distances are taken from the scroller's final position, not its current one, so a call
     * during an animation heads on from where the previous one was going; every call in this class
     * passes 0 for X.
     */
    public void scrollToOffset(int X, int Y) {
        if (null != scroller) {
            int distX = X - scroller.getFinalX();
            int distY = Y - scroller.getFinalY();
            animateScrollTo(distX, distY, 300);
        }
    }

    /**
     * Duration is in milliseconds; startScroll only sets up the motion, and the frames are applied
     * in computeScroll.
     */
    public void animateScrollTo(int distX, int distY, int duration) {
        if (null != scroller) {
            scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), distX, distY, duration);

            invalidate();////执行scroller，必须要刷新view
        }
    }

    @Override
    public void computeScroll() {
        if (null != scroller) {
            // Runs on each draw while the scroller is active; positions are clamped to
            // [-collapsedOffset, 0], and expanded changes only at those ends.
            if (scroller.computeScrollOffset()) {
                int scrollY = scroller.getCurrY();
                if (scrollY >= 0) {
                    scrollY = 0;
                    expanded = true;
                } else if (scrollY <= -collapsedOffset) {
                    scrollY = -collapsedOffset;
                    expanded = false;
                }
                // Listeners and the fade run only when the position actually changes.
                if (scrollY != commentContainer.getScrollY()) {
                    if (null != findDetailListener) {
                        // Percent collapsed: 100 at -collapsedOffset, 0 when expanded; with
                        // collapsedOffset 1000 and scrollY -250 it reports 25.
                        findDetailListener.onScrollPercentChanged(this, scrollY * 100 / -collapsedOffset);
                    }
                    // Same ratio as a 0..1 fraction, 1 when collapsed.
                    applyCollapseFade(scrollY / (float) -collapsedOffset);
                    commentContainer.scrollTo(scroller.getCurrX(), scrollY);
                }
                // The list may scroll only when fully expanded; this line and the open-comment
                // callback run on every animation frame, even unchanged ones.
                listView.setScrollable(isExpanded());
                if (null != openCommentListener) {
                    openCommentListener.onCommentOpenChanged(isExpanded());
                }
                // Asks for another frame so computeScroll keeps running until the scroller
                // finishes.
                postInvalidate();
            }
            super.computeScroll();
        }
    }

    /**
     * Fades the description text and its backdrop by the cube of fraction, so they vanish quickly
     * as the panel opens: fraction 0.5 gives alpha 255 * 0.125 = 31.
     */
    private final void applyCollapseFade(float fraction) {
        float fraction2 = fraction * fraction * fraction;
        TextView descTextView = descriptionView;
        int alpha = (int) (255 * fraction2);
        // White text, with the computed alpha in the top byte.
        int textColor = alpha << 24;
        int finalColor = textColor | 0xFFFFFF;
        descTextView.setTextColor(finalColor);

        // Moves the text down by fraction squared times the margin, while top plus bottom padding
        // always equals the margin, so the height stays fixed. With margin 40 and fraction 0.5,
        // the padding is 10 on top and 30 at the bottom.
        int offset = (int) (fraction * fraction * descriptionTopMargin);
        descTextView.setPadding(0, offset, 0, descriptionTopMargin - offset);

        // Scales the 0x40 background set in initViews, so it reaches at most 64 alpha.
        textBackground.getBackground().setAlpha((int) (fraction2 * 255));
    }


    /**
     * Cancels any running animation on the view first; the new one lasts 250ms whatever the
     * resource says, and keeps its end state.
     */
    void startViewAnimation(View targetView, int animRes) {
        Animation anim = AnimationUtils.loadAnimation(getContext(), animRes);
        anim.setFillAfter(true);
        anim.setDuration(250);
        Animation animation = targetView.getAnimation();
        if (null != animation) {
            animation.cancel();
        }
        targetView.startAnimation(anim);
    }
    /**
     * Posted with no delay, so the runnable runs on a later pass of the message queue rather than
     * inside the current touch handling.
     */
    private void setTouch(boolean on) {
        postDelayed(on ? enableTouchRunnable : disableTouchRunnable, 0);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Drops any pending long-press check so it cannot fire after the view leaves the window;
     * losing focus does the same below.
     */
    @Override
    protected void onDetachedFromWindow() {
        cancelPressCheck();
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (!hasWindowFocus) {
            cancelPressCheck();
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Resets longPressTriggered and posts the check 200ms later; the runnable is created once and
     * reused, so cancelPressCheck can remove it.
     */
    private void schedulePressCheck() {
        longPressTriggered = false;
        if (null == longPressRunnable) {
            longPressRunnable = new LongPressRunnable(this);
        }
        postDelayed(longPressRunnable, 200);
    }
    private void cancelPressCheck() {
        if (null != longPressRunnable) {
            removeCallbacks(longPressRunnable);
        }
    }

    /**
     * The only place touchArmed becomes true; from then on moves are consumed, and release calls
     * onCoverLongPressReleased.
     */
    protected void armTouch() {
        touchArmed = true;
        setTouch(true);
        if (null != findDetailListener) {
            findDetailListener.onCoverLongPressed(this, coverImage);
        }
    }

    public void setFindDetailListener(FindDetailListener listener) {
        this.findDetailListener = listener;
    }

    public void setOpenCommentListener(OpenCommentListener listener) {
        this.openCommentListener = listener;
    }

    /**
     * Clears the cached holder and the find-detail listener; the open-comment listener is kept.
     */
    @Override
    public void release() {
        holder = null;
        findDetailListener = null;
    }

}
