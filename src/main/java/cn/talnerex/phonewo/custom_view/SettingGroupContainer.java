/*
 * Lays out every row from the adapter one under another as plain children. All rows are rebuilt
 * through fillRows when the adapter is set or when it reports a change or invalidation. The
 * observer is kept registered on the current adapter alone.
 */
package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Vertical group of setting rows taken from an adapter. It does not scroll; the rows are built
 * again whenever the adapter's data changes.
 */
public class SettingGroupContainer extends LinearLayout {

    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRows();
        }

        @Override
        public void onInvalidated() {
            fillRows();
        }
    };

    public SettingGroupContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter first stops its later changes from rebuilding the rows of
        // the new one.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRows();
    }

    private void fillRows() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so every rebuild asks the adapter for new views and none
            // are reused.
            addView(adapter.getView(i, null, this));
        }
    }
}
