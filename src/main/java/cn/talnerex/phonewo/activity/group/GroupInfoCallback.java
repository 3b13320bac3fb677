/*
 * Receives paged group-list results for GroupAct. Each page whose tag matches activity.requestTag
 * is saved. A successful unfinished page records the cursor in lastGroupId and asks for the next
 * page. The final page reloads the list, ends the pull-to-refresh on the UI thread and requests
 * the blacklist.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.request.GroupListRequest;

import java.util.List;

class GroupInfoCallback extends GroupListRequest {

    final GroupAct activity;

    GroupInfoCallback(GroupAct activity, String requestTag, int requestCount,
                      String requestLastVersion, String allGroupList) {
        super(requestTag, requestCount, requestLastVersion, allGroupList);
        this.activity = activity;
    }

    @Override
    public void onGroupListResult(int result, String userId, String tag, List<GroupInfo> groupInfoList, boolean finished) {
        // 检查请求tag，如果不符，直接不管
        if(!activity.requestTag.equals(tag)) {
            return;
        }
        // 保存群信息
        if(groupInfoList != null && !groupInfoList.isEmpty()) {
            GroupListHelper.saveGroupInfoList(groupInfoList);
        }
        // 未取完时继续请求下一页
        if(result == 0) {
            if(!finished) {
                // A null cursor becomes an empty string, so loadGroups always gets a non-null
                // lastGroupId.
                activity.lastGroupId = userId == null ? "" : userId;
                activity.loadGroups(false);
            }
        }
        
        // 刷新页面
        if(finished) {
            // 重新加载圈子
            activity.reloadGroupList();
            // The finished branch runs whatever result says; the refresh indicator is touched only
            // through the UI thread.
            activity.getBaseAct().runOnUiThread(new GroupRefreshRunnable(this));
            ServiceClient.getInstance().requestBlacklist();
        }
    }

}
