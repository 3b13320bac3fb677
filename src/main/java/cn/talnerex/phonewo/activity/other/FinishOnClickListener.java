/*
 * Click handler that finishes MedalDetailAct, whatever view it is attached to.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final MedalDetailAct activity;

    FinishOnClickListener(MedalDetailAct mainAct) {
        activity = mainAct;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
