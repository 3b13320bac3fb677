/*
 * Callback given a clicked view, the item's id and a tag object.
 */
package cn.talnerex.phonewo.activity.media.album;

import android.view.View;

public interface ItemClickCallback {
    void onItemClicked(View view, long itemId, Object tag);
}
