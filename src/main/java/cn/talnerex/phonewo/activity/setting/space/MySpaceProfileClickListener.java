/*
 * Starts PersonalProfileAct through the activity's startActivityOf helper when the attached view
 * is clicked.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.view.View;

import cn.talnerex.phonewo.activity.setting.PersonalProfileAct;

class MySpaceProfileClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.startActivityOf(PersonalProfileAct.class);
    }

    MySpaceProfileClickListener(MySpaceAct act) {
        activity = act;
    }

    final MySpaceAct activity;
}
