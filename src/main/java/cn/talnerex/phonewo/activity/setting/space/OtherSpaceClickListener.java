package cn.talnerex.phonewo.activity.setting.space;

import android.view.View;

/**
 * The header's "more" button opens the report and relationship menu.
 */
class OtherSpaceClickListener implements View.OnClickListener {

    OtherSpaceClickListener(OtherSpaceAct act) {
        activity = act;
    }

    final OtherSpaceAct activity;

    @Override
    public void onClick(View v) {
        activity.initViews14();
    }
}
