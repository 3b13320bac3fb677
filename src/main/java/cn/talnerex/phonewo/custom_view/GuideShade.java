/*
 * Overlay that lines guide hints up with views elsewhere on screen. setGuideTargets looks up each
 * target id inside this shade and pairs it by index with an outside view. After every layout,
 * updateShades hides a target's GuideContainer when the paired view has no visible area. Otherwise
 * it scrolls that container so the target's centre lands on the paired view's centre. Nothing
 * moves before the first layout.
 */
package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

public class GuideShade extends RelativeLayout {
    /**
     * False until the first onLayout, so updateShades does nothing before global rects can be
     * measured.
     */
    private boolean laidOut;
    private View[] containerViews;
    private View[] targetViews;
    private Rect targetRect = new Rect();
    private Rect containerRect = new Rect();

    public GuideShade(Context context) {
        super(context);

        // Clickable, so the shade consumes taps instead of letting them reach the views beneath
        // it.
        setClickable(true);
    }

    public GuideShade(Context context, AttributeSet attrs) {
        super(context, attrs);

        setClickable(true);
    }

    public GuideShade(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setClickable(true);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Each GuideContainer is stretched to fill the shade, so scrolling it can place its
        // content anywhere within the shade; the passed params object is changed in place.
        if (child instanceof GuideContainer) {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        laidOut = true;
        updateShades();
    }


    private void updateShades() {
        View[] targets = targetViews;
        View[] containers = containerViews;
        if (!laidOut || null == targets || null == containers) return;

        Rect containerRect = this.containerRect;
        Rect targetRect = this.targetRect;
        View view;
        View target;
        for (int i = 0; i < targets.length; i++) {
            target = targets[i];
            ViewParent parent = target.getParent();
            // Targets not directly inside a GuideContainer are skipped.
            if (!(parent instanceof GuideContainer)) continue;
            containerRect.setEmpty();
            targetRect.setEmpty();
            // Despite the names, containerRect receives the target's screen rect and targetRect
            // the paired outside view's.
            target.getGlobalVisibleRect(containerRect);
            containers[i].getGlobalVisibleRect(targetRect);
            view = (View)parent;
            if (targetRect.isEmpty()) {
                ViewAnimUtils.setVisibilityChanged(view, INVISIBLE);
            } else {
                ViewAnimUtils.setVisibilityChanged(view, VISIBLE);
                int cX = containerRect.centerX();
                int cY = containerRect.centerY();
                int tX = targetRect.centerX();
                int tY = targetRect.centerY();
                // Offset is target centre minus outside-view centre: a target at x 100 and an
                // outside view at x 300 give dX -200, so scrollX drops by 200 and the content
                // shifts right onto x 300.
                int dX = cX - tX;
                int dY = cY - tY;
                // Added to the current scroll because the measured target position already
                // includes it.
                view.scrollTo(dX + view.getScrollX(), dY + view.getScrollY());
            }
        }
    }

    /**
     * Triggers a new layout pass, which re-runs updateShades through onLayout.
     */
    public void refreshLayout() {
        requestLayout();
    }

    /**
     * Both arrays must be non-null and of equal length, and every id must resolve to a view inside
     * this shade, or it throws. The arrays are kept, and positions update at once if the shade is
     * already laid out.
     */
    public void setGuideTargets(int[] guideRes, View[] containerViews) {
        if (null == guideRes || null == containerViews) {
            throw new NullPointerException(guideRes + " fuck " + containerViews);
        }
        if (guideRes.length != containerViews.length) {
            throw new IllegalArgumentException(guideRes.length + " double fuck " + containerViews.length);
        }
        this.containerViews = containerViews;
        View[] targets = targetViews = new View[guideRes.length];
        for (int i = 0; i < guideRes.length; i++) {
            targets[i] = findViewById(guideRes[i]);
            if (null == targets[i]) {
                throw new GuideTargetNotFoundException(guideRes[i]);
            }
        }
        updateShades();
    }
}
