/*
 * Handles the chat background entry on the user detail screen. Each click records an event, then
 * opens ChatBgSelectAct for the userId that the detail screen shows, using the activity's base act
 * as the launching context.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.activity.other.bg_select.ChatBgSelectAct;

class ChatBgClickListener implements View.OnClickListener {
    final MyUserDeatilAct activity;

    ChatBgClickListener(MyUserDeatilAct mainAct) {
        activity = mainAct;
    }

    @Override
    public void onClick(View v) {
        PNApplication.recordEvent("11","聊天背景点击");
        ChatBgSelectAct.start(activity.getBaseAct(), activity.userId);
    }
}
