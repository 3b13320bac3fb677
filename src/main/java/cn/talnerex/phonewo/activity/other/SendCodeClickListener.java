package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.PinyinUtils;

/**
 * Reads the phone number and, if it is not blank, shows a progress dialog and sends the country
 * code and number to the service client as the account.
 */
class SendCodeClickListener extends ExtendOnClickListener {

    final BasePhoneVeifyAct act;

    SendCodeClickListener(BasePhoneVeifyAct act){
        this.act = act;
    }

    @Override
    public void onClick(boolean fastDoubleClick, boolean sameViewClick, boolean delayClick, View v) {
        // Goes ahead only when ExtendOnClickListener passes true as the first flag.
        if(fastDoubleClick){
            // Stored untrimmed, so a number with spaces is sent as typed.
            act.phoneNumber = act.phoneEditText.getText().toString();
            if(!PinyinUtils.isBlank(act.phoneNumber)){
                act.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.yan_zheng_zhong);
                // Joined as strings, for example "86" and "13800000000" give "8613800000000".
                ServiceClient.getInstance().setAccountType(act.countryCode + act.phoneNumber, (byte) 0x02);
            }
        }
    }

}
