package cn.talnerex.phonewo.adapter;

import android.database.Cursor;
import android.widget.Filter;

/**
 * Runs the adapter's query for the typed text on the filter thread and hands the new cursor,
 * with the text, back to the adapter.
 */
class CallLogFilter extends Filter {

    final CallLogFilterable adapter;

    CallLogFilter(CallLogFilterable adapter) {
        this.adapter = adapter;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return adapter.convertToString((Cursor) resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = adapter.runQueryOnBackgroundThread(constraint);
        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = adapter.getCursor();
        if (results.values != null && results.values != oldCursor) {
            adapter.cacheResults(constraint, (Cursor) results.values);
        }
    }
}
