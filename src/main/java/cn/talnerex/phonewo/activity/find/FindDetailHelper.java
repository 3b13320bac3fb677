/*
 * Static helpers for the find grid and its detail pages. The open methods launch a channel, active
 * or group detail page, all with request code 32768. handleDetailResult takes that request code
 * back, removes a deleted post, swaps in an expanded list and restores the scroll position.
 * updateGridData applies a fetched page only while the grid is refreshing, either appending,
 * replacing or showing a failure toast.
 */
package cn.talnerex.phonewo.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.adapter.FindGridAdapter;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshGridView;
import cn.talnerex.phonewo.model.FindChannel;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

class FindDetailHelper {

    // 32768 is the request code used for all detail pages
    public static void openChannelDetail(Activity activity, FindChannel channel, String cityName, ArrayList<HoneyPosted> datalist, int position, String requestMoreFlag) {
        // The same code is checked in handleDetailResult, so a detail page opened with any other
        // code is ignored there.
        ChannelFindDetailAct.launch(activity, 32768, channel, cityName, datalist, position, requestMoreFlag);
    }

    public static void openActiveDetail(Activity activity, String type, ArrayList<HoneyPosted> datalist, int position) {
        ActiveFindDetailAct.launch(activity, 32768, type, datalist, position);
    }

    public static void openGroupDetail(Activity activity, int phonewokaId, ArrayList<HoneyPosted> datalist, int position, String requestMoreFlag) {
        GroupFindDetailAct.start(activity, 32768, phonewokaId, datalist, position, requestMoreFlag);
    }

    /**
     * Returns true when the request code is 32768 and either data is null or a position of 0 or
     * more was returned. With no position, it returns true only if a new list was swapped in.
     * Example: resultCode 2, a thread id and KEY_POSITION 3 removes the post, selects row 3 and
     * returns true. Any other request code returns false and leaves the grid untouched.
     */
    public static boolean handleDetailResult(PullToRefreshGridView pullToRefreshGridView,
                                             int requestCode,
                                             int resultCode,
                                             Intent data) {
        boolean handled = false;
        switch (requestCode) {
            case 32768:
                handled = true;
                boolean dataUpdated = false;
                // The grid's adapter is assumed to be a FindGridAdapter, since the cast fails
                // otherwise.
                FindGridAdapter pageChangeListener = (FindGridAdapter)
                        pullToRefreshGridView.getRefreshableView().getAdapter();
                // Result code 2 marks a deleted post, whose thread id comes back as KEY_THREAD_ID.
                if (resultCode == 2) {
                    // 删除帖子
                    if (data != null) {
                        String pendingDeletePostId = data.getStringExtra("KEY_THREAD_ID");
                        List<HoneyPosted> adapterDataLists = pageChangeListener.getItems();
                        int postCount = adapterDataLists == null ? 0 : adapterDataLists.size();
                        // Entered when the id is non-blank, or when there are no items, in which
                        // case the loop runs zero times and only the refresh notification happens.
                        if (!PinyinUtils.isBlank(pendingDeletePostId) || postCount == 0) {
                            for (int i = 0; i < postCount; i++) {
                                if (pendingDeletePostId.equals(adapterDataLists.get(i).getThreadID())) {
                                    // 此数据为待删除数据，现将其移除
                                    adapterDataLists.remove(i);
                                    break;
                                }
                            }
                            pageChangeListener.notifyDataSetChanged();
                        }
                    }
                }
                if (data != null) {
                    // 更新数据
                    boolean needRefreshData = data.getBooleanExtra("KEY_EXPANDED", false);
                    if (needRefreshData) {
                        List<HoneyPosted> updatedDataList = (ArrayList<HoneyPosted>) data.getSerializableExtra("KEY_DATA_LIST");
                        // A null or empty returned list keeps the current items and leaves
                        // dataUpdated false.
                        if (updatedDataList != null && updatedDataList.size() > 0) {
                            pageChangeListener.swapItems(updatedDataList);
                            dataUpdated = true;
                        }
                    }
                    // 滑动到指定位置
                    int position = data.getIntExtra("KEY_POSITION", -1);
                    // A returned position of 0 or more scrolls the grid to the post last viewed in
                    // the detail page.
                    if (position >= 0) {
                        pullToRefreshGridView.getRefreshableView().setSelection(position);
                    } else {
                        // Without a position, the result counts as handled only if the items were
                        // replaced. The earlier deletion does not count.
                        handled = dataUpdated;
                    }
                }
                break;
            default:
                break;
        }

        return handled;
    }

    /**
     * Applies a page of posts to the grid. A null or empty page leaves only pull-from-start
     * enabled. Nothing is applied unless the grid is refreshing, and then onRefreshComplete() always
     * follows.
     */
    public static void updateGridData(BaseAct act, PullToRefreshGridView pullToRefreshListView, String locate, int resultCode, List<HoneyPosted> hpList, boolean showLoadMore, boolean canLoadMore) {
        boolean isEmpty = (hpList == null || hpList.size() == 0);
        // The mode is set even when the grid is not refreshing. An empty page disables
        // pull-to-load-more.
        pullToRefreshListView.setMode(isEmpty ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
        FindGridAdapter pageChangeListener = (FindGridAdapter) pullToRefreshListView.getRefreshableView().getAdapter();
        if (pullToRefreshListView.isRefreshing()) {
            // Result code 0 means success. In load-more mode, a non-empty page is appended.
            // Otherwise the adapter items are replaced with hpList, even when it is null or empty,
            // while an empty load-more page changes nothing.
            if (resultCode == 0) {
                if (showLoadMore && !isEmpty) {
                    pageChangeListener.getItems().addAll(hpList);
                    pageChangeListener.notifyDataSetChanged();
                } else if (!showLoadMore) {
                    pageChangeListener.swapItems(hpList);
                }
            } else {
                // A failure toast is skipped while the activity is paused.
                if (!act.isPaused()) {
                    try {
                        // A network type of -1 gets the no-network message. Any other type, or an
                        // exception while asking, gets the generic fetch-failed message.
                        if (ServiceClient.getInstance().getDataService().getNetworkType() == -1) {
                            Toast.makeText(act, StringRes2.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(act, StringRes2.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(act, StringRes2.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Ends the refreshing state after both success and failure.
            pullToRefreshListView.onRefreshComplete();
        }
    }
}
