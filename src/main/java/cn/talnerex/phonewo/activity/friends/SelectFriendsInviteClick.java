/*
 * On tap, opens GroupInviteAct for the activity's group, passing a string resource as the third
 * argument.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;

import cn.talnerex.phonewo.StringRes2;


class SelectFriendsInviteClick implements View.OnClickListener {
    final SelectFriendsAct activity;

    SelectFriendsInviteClick(SelectFriendsAct selectfriendsact) {
        activity = selectfriendsact;
    }

    @Override
    public void onClick(View view) {
        // groupId is read at tap time, not when the listener is built.
        GroupInviteAct.start(activity.getActivityContext(), activity.groupId, activity.getString(StringRes2.yao_qing_qi_ta_ping_thyjr));
    }
}
