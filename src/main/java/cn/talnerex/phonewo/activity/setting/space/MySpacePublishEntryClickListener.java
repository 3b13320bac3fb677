/*
 * Launches PublishEntryAct from MySpaceAct with the value 102 when the attached view is clicked.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.view.View;

import cn.talnerex.phonewo.activity.find.PublishEntryAct;

class MySpacePublishEntryClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        PublishEntryAct.launch(activity.getActivity(), 102);
    }

    MySpacePublishEntryClickListener(MySpaceAct act) {
        activity = act;
    }

    final MySpaceAct activity;

}
