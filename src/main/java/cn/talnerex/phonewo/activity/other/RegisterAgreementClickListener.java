/*
 * Click handler on the register screen that opens the agreement help page.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.activity.setting.AgreementAct;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;

class RegisterAgreementClickListener extends ExtendOnClickListener {
    final RegisterAct activity;

    RegisterAgreementClickListener(RegisterAct registerAct) {
        this.activity = registerAct;
    }

    public void onClick(boolean isOn1, boolean isOn2, boolean isOn3, View view) {
        // Only the first of the three flags from ExtendOnClickListener matters here; the other two
        // flags and the view are ignored.
        if (isOn1) {
            AgreementAct.openHelp(this.activity);
        }
    }
}
