/*
 * A setting row whose click opens the agreement screen through AgreementAct.openProtocol, passing
 * the stored about activity and ignoring the click context.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;

import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;

class AboutAgreementClickListener extends SimpleSettingItem {
    final AboutPhoneNestAct aboutAct;

    AboutAgreementClickListener(AboutPhoneNestAct aboutAct, int r) {
        super(r);
        this.aboutAct = aboutAct;
    }

    @Override
    public void onClick(Context context) {
        AgreementAct.openProtocol(aboutAct);
    }
}
