/*
 * Group search request built with type, keyword and paging values; when results arrive it hands
 * them, with search type, last key, keyword and load-more flag, to GroupSearchResultUiTask on the
 * UI thread.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.service.request.GroupListRequest;

import java.util.List;

class GroupSearchResultCallback extends GroupListRequest {

    final GroupSearchAct activity;

    GroupSearchResultCallback(GroupSearchAct activity, int type, String keyword, int cGid, String cTime, String cDate) {
        super(type, keyword, cGid, cTime, cDate);
        this.activity = activity;
    }

    @Override
    public void onGroupListResult(final int searchType, final String lastKey, String keyword, final List<GroupInfo> groupList, boolean isLoadMore) {
        activity.getActivity().runOnUiThread(new GroupSearchResultUiTask(this, groupList, keyword, lastKey, searchType, isLoadMore));
    }
}
