/*
 * Runs on the UI thread once a page request answers. It first drops any result whose tag no longer
 * matches the activity's current request. It then sets the grid's pull mode. Only while the grid
 * is still refreshing does it close the refresh. On page 0 it stores the next cursor and appends
 * or replaces the adapter's items. On any other page value it shows an error toast. Finally it
 * reinitialises the activity's views.
 */
package cn.talnerex.phonewo.activity.find;

import android.widget.GridView;
import android.widget.Toast;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.adapter.FindGridAdapter;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.talnerex.phonewo.service.ServiceClient;

import java.util.List;

/**
 * Applies a loaded page of results to the refreshable grid.
 */
class FindListUpdateTask implements Runnable {
    /**
     * The Owner.
     */
    final GroupTopicCallback owner;
    /**
     * The Request tag.
     */
    final String requestTag;
    /**
     * The Items.
     */
    final List items;
    /**
     * The From start.
     */
    final boolean fromStart;
    /**
     * The Page.
     */
    final int page;

    /**
     * The Next cursor.
     */
    final String nextCursor;

    /**
     * Instantiates a new find list update task.
     *
     * @param owner      the owner
     * @param requestTag the request tag
     * @param items      the items
     * @param fromStart  the from start
     * @param page       the page
     * @param nextCursor the next cursor
     */
    FindListUpdateTask(GroupTopicCallback owner, String requestTag, List items, boolean fromStart,
                       int page, String nextCursor) {
        this.owner = owner;
        this.requestTag = requestTag;
        this.items = items;
        this.fromStart = fromStart;
        this.page = page;
        this.nextCursor = nextCursor;
    }

    @Override
    public void run() {
        // A null tag, or a tag that differs from the activity's latest request, marks a stale
        // answer, and the answer is ignored entirely.
        if (requestTag == null || !owner.activity.requestTag.equals(requestTag)) return;

        // True when the list is null or has no elements.
        boolean empty = !(items != null && items.size() != 0);
        // A fromStart result allows only pull-from-start; otherwise pulling from both ends (load
        // more) stays enabled.
        owner.activity.pullRefreshGrid.setMode(fromStart ? Mode.PULL_FROM_START : Mode.BOTH);
        FindGridAdapter adapter = (FindGridAdapter) ((GridView) owner.activity.pullRefreshGrid.getRefreshableView())
                .getAdapter();
        // If the grid is no longer refreshing, nothing below runs, including initViews.
        if (owner.activity.pullRefreshGrid.isRefreshing()) {
            owner.activity.pullRefreshGrid.onRefreshComplete();
            if (page == 0) {
                // A null cursor is stored as the empty string.
                if (nextCursor != null) {
                    owner.activity.symbol = nextCursor;
                } else {
                    owner.activity.symbol = "";
                }
                // While refreshing, non-empty items are appended to the current list and empty
                // ones are skipped. Otherwise the whole list is swapped, even when the new one is
                // empty or null.
                if (owner.refreshing && !empty) {
                    adapter.getItems().addAll(items);
                    adapter.notifyDataSetChanged();
                } else if (!owner.refreshing) {
                    adapter.swapItems(items);
                }
            } else {
                // A paused activity gets no toast. Network type -1 selects the no-network message.
                // Any exception from the service falls back to the generic failure message.
                if (!owner.activity.isPaused()) {
                    try {
                        if (ServiceClient.getInstance().getDataService().getNetworkType() == -1) {
                            Toast.makeText(owner.activity, StringRes2.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(owner.activity, StringRes2.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(owner.activity, StringRes2.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Runs whether page 0 succeeded or an error toast was shown.
            owner.activity.initViews();
        }
    }
}
