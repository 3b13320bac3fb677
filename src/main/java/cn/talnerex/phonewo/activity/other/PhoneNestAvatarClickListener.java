/*
 * Opens the avatar preview from the assistant screen, using the clicked view as the source, a
 * fixed user id of 10000 and an empty path string.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.activity.setting.AvatarPreViewAct;

class PhoneNestAvatarClickListener implements View.OnClickListener {
    final PhoneNestAssistantAct activity;

    PhoneNestAvatarClickListener(PhoneNestAssistantAct phoneNestAssistantAct) {
        this.activity = phoneNestAssistantAct;
    }

    public void onClick(View v) {
        AvatarPreViewAct.startPreview(this.activity, 10000, v, "", 0);
    }
}
