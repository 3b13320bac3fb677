/*
 * A click records a publish event and starts PublishPrivateTalkAct for the current group through
 * launchJustFinish, passing false.
 */
package cn.talnerex.phonewo.activity.group.space;

import android.view.View;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.activity.find.PublishPrivateTalkAct;

class PublishTalkClickListener implements View.OnClickListener {

    private final GroupSpaceAct activity;

    PublishTalkClickListener(GroupSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PNApplication.recordEvent("9", "无动态-【发布】次数");
        // groupInfo must be non-null here, unlike CreatePublishClickListener, which falls back to
        // the user id.
        PublishPrivateTalkAct.launchJustFinish(activity, activity.groupInfo.getGroupId(), false);
    }
}
