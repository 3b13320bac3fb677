package cn.talnerex.phonewo.activity.setting.space;

import android.view.View;

import cn.talnerex.phonewo.activity.message.SingleMessageDetailAct;

class OtherSpaceMessageClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Passes the activity itself, not getActivityContext(), as the start context.
        SingleMessageDetailAct.start(activity, activity.userId);
    }

    OtherSpaceMessageClickListener(OtherSpaceAct act) {
        activity = act;
    }

    final OtherSpaceAct activity;
}
