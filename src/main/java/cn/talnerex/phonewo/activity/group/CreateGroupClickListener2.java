/*
 * Click handler on GroupAct that opens CreateGroupAct through startFromRegister with both flags
 * false, the same as CreateChatGroupClickListener but without recording an event.
 */
package cn.talnerex.phonewo.activity.group;

import android.view.View;

class CreateGroupClickListener2 implements View.OnClickListener {
    
    final GroupAct activity;
    
    CreateGroupClickListener2(GroupAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        CreateGroupAct.startFromRegister(activity.getActivity(), false, false);
    }
}
