/*
 * Channel entry. After the guide check for option 1, it opens PublishPrivateTalkAct for a fixed
 * channel, with extras that control what happens after publishing.
 */
package cn.talnerex.phonewo.activity.find;

import android.content.Intent;
import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.FindChannel;

class PublishEntryChannelClick implements View.OnClickListener {
    final PublishEntryAct activity;

    PublishEntryChannelClick(PublishEntryAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.showGuideIfNeeded(1)) return;
        FindChannel channel = new FindChannel();
        channel.setChannelName(activity.getString(StringRes2.qiao_qiao_hua));
        // Fixed channel id 4 and group id 1, named by the qiao_qiao_hua string.
        channel.setChannelId(4);
        channel.setGroupId(1);
        Intent intent = new Intent(activity.getActivityContext(), PublishPrivateTalkAct.class);
        intent.putExtra("KEY_FIND_CHANNEL", channel);
        // Tells PublishFinishListener to finish only, without opening GroupTopicFindAct. The empty
        // assist opens no topic page.
        intent.putExtra("KEY_JUST_FINISH", true);
        intent.putExtra("KEY_ASSIST", "");
        activity.startActivity(intent);
    }
}
