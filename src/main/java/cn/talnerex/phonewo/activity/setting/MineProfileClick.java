/*
 * Click listener that opens PersonalProfileAct through its static start helper with argument 0,
 * using MineAct's context.
 */
package cn.talnerex.phonewo.activity.setting;

import android.view.View;

class MineProfileClick implements View.OnClickListener {

    final MineAct activity;

    MineProfileClick(MineAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PersonalProfileAct.start(activity.getActivityContext(), 0);
    }
}
