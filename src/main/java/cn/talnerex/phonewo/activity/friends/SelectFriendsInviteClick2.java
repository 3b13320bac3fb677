/*
 * Does the same as SelectFriendsInviteClick: on tap, opens GroupInviteAct for the activity's group
 * with the same string resource.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;

import cn.talnerex.phonewo.StringRes2;


class SelectFriendsInviteClick2 implements View.OnClickListener {
    final SelectFriendsAct activity;

    SelectFriendsInviteClick2(SelectFriendsAct selectfriendsact) {
        activity = selectfriendsact;
    }

    @Override
    public void onClick(View view) {
        // groupId is read at tap time, not when the listener is built.
        GroupInviteAct.start(activity.getActivityContext(), activity.groupId, activity.getString(StringRes2.yao_qing_qi_ta_ping_thyjr));
    }
}
