package cn.talnerex.phonewo.activity.other;

import android.view.View;

import java.util.List;

import cn.talnerex.phonewo.activity.group.GroupListHelper;
import cn.talnerex.phonewo.activity.group.space.GroupSpaceAct;
import cn.talnerex.phonewo.model.GroupInfo;

/** TestAct: opens the space of the user's first circle. */
class GroupSpaceClickListener implements View.OnClickListener {
    final TestAct act;

    GroupSpaceClickListener(TestAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        GroupInfo group = firstGroup();
        if (group != null) {
            GroupSpaceAct.start(act, group);
        }
    }

    /** The first circle of the local circle list, or null when the user has none. */
    static GroupInfo firstGroup() {
        List<GroupInfo> groups = GroupListHelper.loadGroupInfos();
        return groups == null || groups.isEmpty() ? null : groups.get(0);
    }
}
