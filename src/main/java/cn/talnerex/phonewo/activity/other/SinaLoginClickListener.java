/*
 * Starts the login screen from the register screen with the SINA login type and an empty string
 * argument.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class SinaLoginClickListener implements View.OnClickListener {
    final RegisterAct activity;

    SinaLoginClickListener(RegisterAct registerAct) {
        this.activity = registerAct;
    }

    public void onClick(View v) {
        LoginAct.launch(this.activity, "", LoginAct.ELoginType.SINA);
    }
}
