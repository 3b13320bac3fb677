// Stand-in for the sticky-list-headers widget the app bundles: what an adapter of a
// StickyListHeadersListView gives for the section header of each row.
package cn.talnerex.phonewo.custom_view.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;

public interface StickyHeadersAdapter {

    /** The header view of the section that the row at position belongs to. */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /** Rows next to each other with the same id share one header. */
    long getHeaderId(int position);
}
