/*
 * Click handler on CreateGroupAct that maps the setting switch to the binary groupState string
 * later parsed by CreateGroupNextListener. Checked gives "000" and unchecked gives "100", each
 * with its own analytics event.
 */
package cn.talnerex.phonewo.activity.group;

import android.view.View;

import cn.talnerex.phonewo.PNApplication;

class InviteLimitClickListener implements View.OnClickListener {
    
    final CreateGroupAct activity;
    
    InviteLimitClickListener(CreateGroupAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if(activity.settingItem.isChecked()) {
            PNApplication.recordEvent("7", "允许邀请他人次数");
            activity.groupState = "000";
            activity.settingItem.setChecked(true);
        } else {
            PNApplication.recordEvent("7", "禁止邀请他人次数");
            activity.groupState = "100";
            activity.settingItem.setChecked(false);
        }
    }
}
