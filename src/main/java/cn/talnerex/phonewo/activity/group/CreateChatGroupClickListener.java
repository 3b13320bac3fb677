/*
 * Click handler on GroupAct that records an analytics event and then opens CreateGroupAct through
 * startFromRegister with both flags false.
 */
package cn.talnerex.phonewo.activity.group;

import android.view.View;

import cn.talnerex.phonewo.PNApplication;

class CreateChatGroupClickListener implements View.OnClickListener {
    
    final GroupAct activity;
    
    CreateChatGroupClickListener(GroupAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        PNApplication.recordEvent("7", "创建语聊圈次数");
        CreateGroupAct.startFromRegister(activity.getActivity(), false, false);
    }
}
