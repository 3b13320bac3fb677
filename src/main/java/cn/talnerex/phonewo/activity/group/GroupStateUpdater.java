/*
 * Applies a loaded group list to GroupAct. It toggles the tab's group dot only when the
 * has-members state changes, and it refreshes the adapter and empty state unless the activity is
 * paused.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.activity.other.TabHostAct;

import java.util.List;
import java.util.Set;

class GroupStateUpdater implements Runnable {
    
    final GroupAct activity;
    final Set members;
    final List list;
    
    GroupStateUpdater(GroupAct activity, Set members, List list) {
        this.activity = activity;
        this.members = members;
        this.list = list;
    }
    
    @Override
    public void run() {
        boolean currentState = members.size() > 0;
        // XOR is true only on a change. For example, loaded false with 2 members calls
        // setGroupDotVisible(true), while loaded true with 3 members skips the call.
        if(activity.loaded ^ currentState) {
            ((TabHostAct) activity.getActivity()).setGroupDotVisible(currentState);
        }
        activity.loaded = currentState;

        if(!activity.isPaused()) {
            // 获取当前圈子列表，并显示
            activity.adapter.setData(list, members);
            activity.updateEmptyState();
        }
    }
}
