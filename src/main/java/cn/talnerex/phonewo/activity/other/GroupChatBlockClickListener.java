/*
 * Records analytics event "3" when the group chat tab is clicked, and takes no other action.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.PNApplication;

class GroupChatBlockClickListener implements View.OnClickListener {
    final TabHostAct activity;

    GroupChatBlockClickListener(TabHostAct tabHostAct) {
        this.activity = tabHostAct;
    }

    public void onClick(View v) {
        PNApplication.recordEvent("3", "语聊圈板块点击");
    }
}
