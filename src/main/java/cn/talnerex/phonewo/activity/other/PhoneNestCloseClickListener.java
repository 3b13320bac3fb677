/*
 * Close handler for the assistant screen; when clicked it just finishes the activity.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class PhoneNestCloseClickListener implements View.OnClickListener {
    final PhoneNestAssistantAct activity;

    PhoneNestCloseClickListener(PhoneNestAssistantAct phoneNestAssistantAct) {
        this.activity = phoneNestAssistantAct;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
