/*
 * Opens FindDetailAct with the activity context for the HoneyPosted captured at construction when
 * the attached view is clicked.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.view.View;

import cn.talnerex.phonewo.activity.find.FindDetailAct;
import cn.talnerex.phonewo.model.HoneyPosted;

class OtherSpacePostClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        FindDetailAct.launch(activity.getActivityContext(), posted);
    }

    OtherSpacePostClickListener(OtherSpaceAct act, HoneyPosted honeyposted) {
        activity = act;
        posted = honeyposted;
    }

    final OtherSpaceAct activity;
    final HoneyPosted posted;
}
