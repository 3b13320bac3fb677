/*
 * Builds a FindChannel with channel id 4, group id 1 and the StringRes2.qiao_qiao_hua name, then
 * launches PublishPrivateTalkAct from MySpaceAct with 101. SpaceTalkPublishClickListener builds
 * the same channel.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.find.PublishPrivateTalkAct;
import cn.talnerex.phonewo.model.FindChannel;

class MySpacePrivateTalkPublishListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        FindChannel findchannel = new FindChannel();
        findchannel.setChannelName(activity.getString(StringRes2.qiao_qiao_hua));
        findchannel.setChannelId(4);
        findchannel.setGroupId(1);
        PublishPrivateTalkAct.launchWithChannel(activity, 101, findchannel);
    }

    MySpacePrivateTalkPublishListener(MySpaceAct act) {
        activity = act;
    }

    final MySpaceAct activity;
}
