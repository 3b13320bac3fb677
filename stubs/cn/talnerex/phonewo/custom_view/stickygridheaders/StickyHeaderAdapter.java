// Stand-in for the sticky-grid-headers widget the app bundles: what an adapter of a
// StickyGridHeadersGridView gives for the section header of each item.
package cn.talnerex.phonewo.custom_view.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;

public interface StickyHeaderAdapter {

    /** The header view of the section that the item at position belongs to. */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /** Items next to each other with the same id share one header. */
    long getHeaderId(int position);
}
