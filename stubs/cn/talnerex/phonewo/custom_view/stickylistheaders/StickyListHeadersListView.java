// Stand-in for the sticky-list-headers widget the app bundles: a ListView whose adapter, when it
// is a StickyHeadersAdapter, gets the section header shown above the first row of each section,
// and the header of the section of the first visible row drawn pinned at the top of the list
// (pushed up by the next section's row as it arrives).
package cn.talnerex.phonewo.custom_view.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class StickyListHeadersListView extends ListView {

    private StickyHeadersAdapter headersAdapter;
    private ListAdapter rowAdapter;
    private View stickyHeader;

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        stickyHeader = null;
        if (adapter instanceof StickyHeadersAdapter) {
            headersAdapter = (StickyHeadersAdapter) adapter;
            rowAdapter = adapter;
            super.setAdapter(new SectionAdapter(adapter));
        } else {
            headersAdapter = null;
            rowAdapter = null;
            super.setAdapter(adapter);
        }
    }

    /** Height of the pinned header, 0 while none is shown. */
    public int getHeaderHeight() {
        return stickyHeader == null ? 0 : stickyHeader.getMeasuredHeight();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headersAdapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        int count = rowAdapter.getCount();
        if (first < 0 || first >= count) {
            return;
        }
        View header = headersAdapter.getHeaderView(first, stickyHeader, this);
        stickyHeader = header;
        // A header inflated without a parent has no layout params, which a reused TextView needs.
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, width, header.getMeasuredHeight());

        // The first row of the next section pushes the pinned header up.
        int top = getPaddingTop();
        long id = headersAdapter.getHeaderId(first);
        for (int i = 1; i < getChildCount() && first + i < count; i++) {
            if (headersAdapter.getHeaderId(first + i) != id) {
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

    /** Wraps each row with the header of its section when it is the section's first row. */
    private final class SectionAdapter implements ListAdapter {
        private final ListAdapter adapter;

        SectionAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SectionRow row = convertView instanceof SectionRow ? (SectionRow) convertView
                    : new SectionRow(getContext());
            View item = adapter.getView(position, row.item, parent);
            boolean first = position == 0
                    || headersAdapter.getHeaderId(position) != headersAdapter.getHeaderId(position - 1);
            View header = first ? headersAdapter.getHeaderView(position, row.header, parent) : null;
            row.bind(header, item);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    private static final class SectionRow extends LinearLayout {
        View header;
        View item;

        SectionRow(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void bind(View newHeader, View newItem) {
            if (newHeader != null && newHeader != header) {
                if (header != null) {
                    removeView(header);
                }
                header = newHeader;
                addView(header, 0, rowParams(header));
            }
            if (header != null) {
                header.setVisibility(newHeader != null ? VISIBLE : GONE);
            }
            if (newItem != item) {
                if (item != null) {
                    removeView(item);
                }
                item = newItem;
                addView(item, rowParams(item));
            }
        }

        // Keeps a fixed height the view was inflated with.
        private static LayoutParams rowParams(View view) {
            ViewGroup.LayoutParams p = view.getLayoutParams();
            int height = p != null && p.height >= 0 ? p.height : LayoutParams.WRAP_CONTENT;
            return new LayoutParams(LayoutParams.MATCH_PARENT, height);
        }
    }
}
