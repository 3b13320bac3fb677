/*
 * Records an event, then opens the detail screen's menu; RefreshClickListener and
 * UserItemClickListener are what hide it again.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.PNApplication;

class ChatMoreClickListener implements View.OnClickListener {
    final MyUserDeatilAct activity;

    ChatMoreClickListener(MyUserDeatilAct mainAct) {
        activity = mainAct;
    }

    @Override
    public void onClick(View v) {
        PNApplication.recordEvent("11","聊天更多点击");
        activity.showMenu();
    }
}
