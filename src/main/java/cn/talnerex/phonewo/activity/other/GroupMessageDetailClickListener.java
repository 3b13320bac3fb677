/*
 * Gets the first circle through GroupSpaceClickListener.firstGroup and starts
 * GroupMessageDetailAct with 0 and that circle. When there is no circle, the click does nothing.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.activity.group.GroupMessageDetailAct;
import cn.talnerex.phonewo.model.GroupInfo;

/** TestAct: opens the chat of the user's first circle. */
class GroupMessageDetailClickListener implements View.OnClickListener {
    final TestAct act;

    GroupMessageDetailClickListener(TestAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        GroupInfo group = GroupSpaceClickListener.firstGroup();
        if (group != null) {
            GroupMessageDetailAct.start(act, 0, group);
        }
    }
}
