// Stand-in for the pull-to-refresh widget the app bundles: a container holding a refreshable view
// with a loading layout hidden before its start and another after its end. Dragging the content
// down at its start (or up at its end; left/right for a horizontal one) scrolls the container to
// show the loading layout; letting go once it is fully shown calls the refresh listener and keeps
// it shown until onRefreshComplete().
package cn.talnerex.phonewo.custom_view.pull2refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talnerex.phonewo.Styleable;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        // ptrMode values: 0 disabled, 1 pull from start, 2 pull from end, 3 both.
        static Mode fromInt(int value) {
            switch (value) {
                case 0:
                    return DISABLED;
                case 2:
                    return PULL_FROM_END;
                case 3:
                    return BOTH;
                // Any other value falls to PULL_FROM_START in this stub, including 4, which the
                // public widget reads as a mode that refreshes only when started from code.
                default:
                    return PULL_FROM_START;
            }
        }

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    private static final float FRICTION = 2.0f;
    private static final int SCROLL_DURATION = 200;

    private final boolean horizontal;
    private final int touchSlop;
    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final LoadingLayoutProxy loadingLayoutProxy;

    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private boolean scrollingWhileRefreshingEnabled;
    private OnRefreshListener<T> onRefreshListener;

    private boolean beingDragged;
    private float initialMotion;
    private float lastMotionX;
    private float lastMotionY;
    private SmoothScrollRunnable smoothScroll;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontal = isHorizontal();
        setOrientation(horizontal ? HORIZONTAL : VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.PullToRefresh);
            // Only the mode and the scrolling-while-refreshing flag are read here; the public
            // widget's other ptr attributes, such as header background, text colours and animation
            // style, are ignored by this stub.
            mode = Mode.fromInt(a.getInteger(Styleable.PullToRefresh_ptrMode, 1));
            scrollingWhileRefreshingEnabled = a.getBoolean(
                    Styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled, false);
            a.recycle();
        }
        currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;

        refreshableView = createRefreshableView(context, attrs);
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        loadingLayoutProxy = new LoadingLayoutProxy(headerLayout, footerLayout);
        super.addView(headerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        super.addView(footerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Creates the view that this container makes refreshable. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first content, so a pull from the start may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its last content, so a pull from the end may begin. */
    protected abstract boolean isReadyForPullEnd();

    /** Whether pulls run along the x axis (left/right) instead of the y axis. */
    protected boolean isHorizontal() {
        return false;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
        currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy() {
        return loadingLayoutProxy;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /** Starts a refresh from code, as a pull from the start would (or from the end in that mode). */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            currentMode = mode.permitsPullFromStart() ? Mode.PULL_FROM_START : mode;
            setState(State.REFRESHING);
        }
    }

    /** Starts a load-more refresh from code, as a pull from the end would, when the mode allows one. */
    public final void setRefreshingFromEnd() {
        if (!isRefreshing() && mode.permitsPullFromEnd()) {
            currentMode = Mode.PULL_FROM_END;
            setState(State.REFRESHING);
        }
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(refreshableView, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(refreshableView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        int height = resolveSize(refreshableView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        if (refreshableView.getMeasuredWidth() != contentWidth
                || refreshableView.getMeasuredHeight() != contentHeight) {
            refreshableView.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        }
        int exactWidth = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
        int exactHeight = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerLayout.measure(horizontal ? free : exactWidth, horizontal ? exactHeight : free);
        footerLayout.measure(horizontal ? free : exactWidth, horizontal ? exactHeight : free);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = left + refreshableView.getMeasuredWidth();
        int bottom = top + refreshableView.getMeasuredHeight();
        refreshableView.layout(left, top, right, bottom);
        if (horizontal) {
            headerLayout.layout(left - headerLayout.getMeasuredWidth(), top, left, bottom);
            footerLayout.layout(right, top, right + footerLayout.getMeasuredWidth(), bottom);
        } else {
            headerLayout.layout(left, top - headerLayout.getMeasuredHeight(), right, top);
            footerLayout.layout(left, bottom, right, bottom + footerLayout.getMeasuredHeight());
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                recordMotion(event);
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                checkDragStart(event);
                break;
        }
        return beingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recordMotion(event);
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    checkDragStart(event);
                }
                if (beingDragged) {
                    lastMotionX = event.getX();
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH && onRefreshListener != null) {
                        setState(State.REFRESHING);
                    } else if (isRefreshing()) {
                        smoothScrollTo(0);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void checkDragStart(MotionEvent event) {
        float dx = event.getX() - lastMotionX;
        float dy = event.getY() - lastMotionY;
        float diff = horizontal ? dx : dy;
        float oppositeDiff = horizontal ? dy : dx;
        boolean canStart = mode.permitsPullFromStart() && isReadyForPullStart();
        boolean canEnd = mode.permitsPullFromEnd() && isReadyForPullEnd();
        if (!canStart && !canEnd) {
            // Measure the pull from where the content reached its edge.
            recordMotion(event);
        } else if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(oppositeDiff)) {
            if (canStart && diff >= 1f) {
                currentMode = Mode.PULL_FROM_START;
                beingDragged = true;
            } else if (canEnd && diff <= -1f) {
                currentMode = Mode.PULL_FROM_END;
                beingDragged = true;
            }
        }
    }

    private void recordMotion(MotionEvent event) {
        lastMotionX = event.getX();
        lastMotionY = event.getY();
        initialMotion = horizontal ? lastMotionX : lastMotionY;
    }

    private void pullEvent() {
        float last = horizontal ? lastMotionX : lastMotionY;
        int scroll;
        int size;
        if (currentMode == Mode.PULL_FROM_END) {
            scroll = Math.round(Math.max(initialMotion - last, 0) / FRICTION);
            size = loadingLayoutSize(footerLayout);
        } else {
            scroll = Math.round(Math.min(initialMotion - last, 0) / FRICTION);
            size = loadingLayoutSize(headerLayout);
        }
        setHeaderScroll(scroll);
        if (scroll != 0 && !isRefreshing()) {
            State next = Math.abs(scroll) > size ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            if (next != state) {
                setState(next);
            }
        }
    }

    private void setState(State newState) {
        state = newState;
        LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        switch (newState) {
            case RESET:
                headerLayout.showPull();
                footerLayout.showPull();
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                layout.showPull();
                break;
            case RELEASE_TO_REFRESH:
                layout.showRelease();
                break;
            case REFRESHING:
                layout.showRefreshing();
                if (getWidth() > 0) {
                    smoothScrollTo(refreshingScroll());
                } else {
                    // Not laid out yet: show the loading layout once its size is known.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (isRefreshing()) {
                                smoothScrollTo(refreshingScroll());
                            }
                        }
                    });
                }
                // In this stub the listener is called at once, while the scroll that shows the
                // loading layout has only been posted; the public widget, when it shows the
                // loading view during a refresh, calls the listener only after that scroll has
                // finished.
                if (onRefreshListener != null) {
                    if (currentMode == Mode.PULL_FROM_START) {
                        onRefreshListener.onPullDownToRefresh(this);
                    } else if (currentMode == Mode.PULL_FROM_END) {
                        onRefreshListener.onPullUpToRefresh(this);
                    }
                }
                break;
        }
    }

    private int refreshingScroll() {
        return currentMode == Mode.PULL_FROM_END ? loadingLayoutSize(footerLayout)
                : -loadingLayoutSize(headerLayout);
    }

    private int loadingLayoutSize(View layout) {
        return horizontal ? layout.getMeasuredWidth() : layout.getMeasuredHeight();
    }

    private void setHeaderScroll(int value) {
        if (horizontal) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
    }

    private void smoothScrollTo(int value) {
        if (smoothScroll != null) {
            smoothScroll.stop();
            smoothScroll = null;
        }
        int current = horizontal ? getScrollX() : getScrollY();
        if (current != value) {
            smoothScroll = new SmoothScrollRunnable(current, value);
            post(smoothScroll);
        }
    }

    private final class SmoothScrollRunnable implements Runnable {
        private final DecelerateInterpolator interpolator = new DecelerateInterpolator();
        private final int from;
        private final int to;
        private final long start = AnimationUtils.currentAnimationTimeMillis();
        private boolean running = true;

        SmoothScrollRunnable(int from, int to) {
            this.from = from;
            this.to = to;
        }

        @Override
        public void run() {
            if (!running) {
                return;
            }
            float t = Math.min(1f,
                    (AnimationUtils.currentAnimationTimeMillis() - start) / (float) SCROLL_DURATION);
            setHeaderScroll(from + Math.round((to - from) * interpolator.getInterpolation(t)));
            if (t < 1f) {
                postOnAnimation(this);
            } else {
                running = false;
            }
        }

        void stop() {
            running = false;
            removeCallbacks(this);
        }
    }

    /** The labels of both loading layouts. */
    public static final class LoadingLayoutProxy {
        private final LoadingLayout header;
        private final LoadingLayout footer;

        LoadingLayoutProxy(LoadingLayout header, LoadingLayout footer) {
            this.header = header;
            this.footer = footer;
        }

        public void setRefreshingLabel(CharSequence label) {
            header.refreshingLabel = label;
            footer.refreshingLabel = label;
        }
    }

    /** A spinner and a label, shown before the start or after the end of the content. */
    static final class LoadingLayout extends LinearLayout {
        private final ProgressBar progress;
        private final TextView label;
        private final CharSequence pullLabel;
        private final CharSequence releaseLabel;
        CharSequence refreshingLabel = "Loading…";

        LoadingLayout(Context context, boolean start) {
            super(context);
            // The labels are fixed English text in this stub, where the public widget takes them
            // from string resources; this stub also shows no arrow or indicator image beside the
            // label, only the spinner.
            pullLabel = start ? "Pull to refresh…" : "Pull to load more…";
            releaseLabel = start ? "Release to refresh…" : "Release to load more…";
            setGravity(Gravity.CENTER);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(View.GONE);
            addView(progress);
            label = new TextView(context);
            label.setPadding(padding / 2, 0, 0, 0);
            addView(label);
            showPull();
        }

        void showPull() {
            progress.setVisibility(View.GONE);
            label.setText(pullLabel);
        }

        void showRelease() {
            label.setText(releaseLabel);
        }

        void showRefreshing() {
            progress.setVisibility(View.VISIBLE);
            label.setText(refreshingLabel);
        }
    }
}
