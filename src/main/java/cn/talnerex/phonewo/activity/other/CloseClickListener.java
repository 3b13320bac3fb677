/*
 * On click, closes the phone-verify activity without submitting anything.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final BasePhoneVeifyAct act;

    CloseClickListener(BasePhoneVeifyAct act){
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.finish();
    }

}
