/*
 * Click handler for the publish button: it records an analytics event, then opens the publish
 * screen for the activity's current groupId.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.View;

import cn.talnerex.phonewo.PNApplication;

class PublishClickListener implements View.OnClickListener {
    final GroupTopicFindAct activity;
    PublishClickListener(GroupTopicFindAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PNApplication.recordEvent("9", "右上角-【发布】次数");
        PublishPrivateTalkAct.launchForGroup(activity, 1, activity.groupId);
    }
}
