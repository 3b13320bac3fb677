package cn.talnerex.phonewo.activity.other;

import android.view.View;

import java.util.ArrayList;

import cn.talnerex.phonewo.activity.friends.ChatroomSelectMemberAct;
import cn.talnerex.phonewo.model.GroupInfo;

/** TestAct: opens the member picker of the user's first circle (up to 20, no voice room). */
class ChatroomSelectClickListener implements View.OnClickListener {
    final TestAct act;

    ChatroomSelectClickListener(TestAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        GroupInfo group = GroupSpaceClickListener.firstGroup();
        if (group != null) {
            ChatroomSelectMemberAct.start(act, group.getGroupId(), new ArrayList<Integer>(), 20, 0,
                    group.getGroupName());
        }
    }
}
