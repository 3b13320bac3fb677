/*
 * On click, empties the phone-number field of the phone-verify activity.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final BasePhoneVeifyAct act;

    ClearClickListener(BasePhoneVeifyAct act){
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.phoneEditText.setText("");
    }

}
