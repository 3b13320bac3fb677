// Stand-in for the sticky-grid-headers widget the app bundles, in a plain form: a GridView whose
// adapter, when it is a StickyHeaderAdapter, gets the header of the section of the first visible
// item drawn pinned at the top of the grid (pushed up by the next section's first item as it
// arrives). Headers are not laid out between the sections.
package cn.talnerex.phonewo.custom_view.stickygridheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class StickyGridHeadersGridView extends GridView {

    private View stickyHeader;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!(getAdapter() instanceof StickyHeaderAdapter) || getChildCount() == 0) {
            return;
        }
        StickyHeaderAdapter headersAdapter = (StickyHeaderAdapter) getAdapter();
        int first = getFirstVisiblePosition();
        int count = getAdapter().getCount();
        if (first < 0 || first >= count) {
            return;
        }
        View header = headersAdapter.getHeaderView(first, stickyHeader, this);
        stickyHeader = header;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, width, header.getMeasuredHeight());

        // The first row below the top one that starts with another section pushes the pinned
        // header up.
        int top = getPaddingTop();
        long id = headersAdapter.getHeaderId(first);
        int firstRowTop = getChildAt(0).getTop();
        for (int i = 1; i < getChildCount() && first + i < count; i++) {
            if (headersAdapter.getHeaderId(first + i) != id && getChildAt(i).getTop() > firstRowTop) {
                int nextTop = getChildAt(i).getTop();
                if (nextTop < top + header.getMeasuredHeight()) {
                    top = nextTop - header.getMeasuredHeight();
                }
                break;
            }
        }
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight());
        canvas.translate(getPaddingLeft(), top);
        header.draw(canvas);
        canvas.restore();
    }
}
