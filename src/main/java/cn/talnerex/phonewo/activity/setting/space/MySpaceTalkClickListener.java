/*
 * Opens SpaceTalkDetailAct for the space's user id with the activity context when the attached
 * view is clicked.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.view.View;

class MySpaceTalkClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        SpaceTalkDetailAct.start(activity.getActivityContext(), activity.userId);
    }

    MySpaceTalkClickListener(MySpaceAct act) {
        activity = act;
    }

    final MySpaceAct activity;
}
