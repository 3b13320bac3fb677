/*
 * On click, asks the service client to request notices, then closes the call-detail screen.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.service.ServiceClient;

class HangupClickListener implements View.OnClickListener {

    final VoiceCallDetailAct act;

    HangupClickListener(VoiceCallDetailAct act){
        this.act = act;
    }

    @Override
    public void onClick(View view) {
        ServiceClient.getInstance().requestNotices();
        act.finish();
    }
}
