package cn.talnerex.phonewo.adapter;

import android.widget.Filterable;

/**
 * A cursor adapter that CallLogFilter can filter: it runs the query and takes the resulting
 * cursor.
 */
public interface CallLogFilterable extends SuggestionCursorSource, Filterable {
}
