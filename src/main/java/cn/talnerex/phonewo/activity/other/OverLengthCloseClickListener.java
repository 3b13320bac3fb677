/*
 * Close button handler for the over-length SMS text screen; all it does is finish the activity.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class OverLengthCloseClickListener implements View.OnClickListener {
    final SmsOverLengthTextDetailAct activity;

    OverLengthCloseClickListener(SmsOverLengthTextDetailAct smsOverLengthTextDetailAct) {
        this.activity = smsOverLengthTextDetailAct;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
