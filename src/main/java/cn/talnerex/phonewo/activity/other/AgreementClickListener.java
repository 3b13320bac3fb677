/*
 * Opens the agreement screen through AgreementAct.openProtocol when the view is clicked, using the
 * phone-verify activity as the starting context.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.activity.setting.AgreementAct;

class AgreementClickListener implements View.OnClickListener {

    final BasePhoneVeifyAct act;

    AgreementClickListener(BasePhoneVeifyAct act){
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        AgreementAct.openProtocol(act);
    }

}
