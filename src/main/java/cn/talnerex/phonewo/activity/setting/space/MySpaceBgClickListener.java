/*
 * Opens ZoneBgSetAct, started from MySpaceAct, when the attached view is clicked.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.view.View;

import cn.talnerex.phonewo.activity.other.bg_select.ZoneBgSetAct;

class MySpaceBgClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ZoneBgSetAct.start(activity);
    }

    MySpaceBgClickListener(MySpaceAct act) {
        activity = act;
    }

    final MySpaceAct activity;
}
