/*
 * Opens SpaceTalkDetailAct for the viewed user id with the activity context, as
 * MySpaceTalkClickListener does on MySpaceAct.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.view.View;

class OtherSpaceTalkClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        SpaceTalkDetailAct.start(activity.getActivityContext(), activity.userId);
    }

    OtherSpaceTalkClickListener(OtherSpaceAct act) {
        activity = act;
    }

    final OtherSpaceAct activity;
}
