/*
 * Group list request whose result callback passes the page index and group list to the search
 * screen on the UI thread through GroupSearchPageUiTask; the keyword, time and load-more arguments
 * are dropped.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.service.request.GroupListRequest;

import java.util.List;

class GroupSearchPageCallback extends GroupListRequest {

    final GroupSearchAct activity;

    GroupSearchPageCallback(GroupSearchAct activity, int type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onGroupListResult(final int pageIndex, final String strKeyword, String cTime, final List<GroupInfo> groupList, boolean isLoadMore) {
        activity.runOnUiThread(new GroupSearchPageUiTask(this, pageIndex, groupList));
    }
}
