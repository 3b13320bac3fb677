/*
 * Click handler on the user detail page that records an event with category "11" and then opens
 * the message settings screen from the page's context.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.Intent;
import android.view.View;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.activity.setting.MessageSetAct;

class MessageSettingClickListener implements View.OnClickListener {
    final MyUserDeatilAct activity;

    MessageSettingClickListener(MyUserDeatilAct myUserDeatilAct) {
        this.activity = myUserDeatilAct;
    }

    public void onClick(View v) {
        PNApplication.recordEvent("11", "信息设置点击");
        this.activity.startActivity(new Intent(this.activity.getContext(), MessageSetAct.class));
    }
}
