/*
 * Result handler for a single-group request made for GroupSpaceAct. On success it takes the first
 * returned entry and keeps the join date from the activity's current group info. It then stores
 * the entry as the new groupInfo, saves it, and redraws on the UI thread.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.activity.group.GroupListHelper;
import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.service.request.GroupListRequest;

import java.util.List;

class GroupSpaceInfoCallback extends GroupListRequest {
    
    final GroupSpaceAct activity;
    
    GroupSpaceInfoCallback(GroupSpaceAct activity, int groupId) {
        super(groupId);
        this.activity = activity;
    }
    
    @Override
    public void onGroupListResult(int result, String userId, String tag, List<GroupInfo> groupInfoList, boolean finished) {
        if(result == 0 && groupInfoList != null && !groupInfoList.isEmpty()) {
            // Only the first entry is used; an empty list is skipped.
            GroupInfo info = groupInfoList.get(0);
            if(info != null) {
                // The join date copy needs activity.groupInfo to be non-null, and the fetched info
                // replaces it only after the copy.
                info.setJoinDate(activity.groupInfo.getJoinDate());
                activity.groupInfo = info;
                // 更新圈子
                GroupListHelper.saveGroupInfo(info, true);
                activity.runOnUiThread(new GroupSpaceUpdateRunnable(this, activity));
            }
        }
    }
}
