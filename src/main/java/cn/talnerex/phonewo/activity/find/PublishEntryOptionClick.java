/*
 * Click listener on a guide option. It removes the guide view first and then performs the chosen
 * action. Option 1 opens PublishPrivateTalkAct for channel 4 with the same extras as the channel
 * entry, but without a group id. Option 2 opens PublishAct. Any other value only dismisses the
 * guide.
 */
package cn.talnerex.phonewo.activity.find;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.album.PublishAct;
import cn.talnerex.phonewo.model.FindChannel;

class PublishEntryOptionClick implements View.OnClickListener {
    final PublishEntryAct activity;

    final int option;

    PublishEntryOptionClick(PublishEntryAct activity, int option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        View view = activity.guideView;
        // Cleared before removal, so listeners that check guideView == null treat the guide as
        // gone.
        activity.guideView = null;
        ViewParent parent = view.getParent();
        // Detached from its parent when possible; otherwise it is just hidden.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        } else {
            view.setVisibility(View.GONE);
        }
        if (option == 1) {
            FindChannel channel = new FindChannel();
            channel.setChannelName(activity.getString(StringRes2.qiao_qiao_hua));
            channel.setChannelId(4);
            Intent intent = new Intent(activity.getActivityContext(), PublishPrivateTalkAct.class);
            intent.putExtra("KEY_FIND_CHANNEL", channel);
            intent.putExtra("KEY_JUST_FINISH", true);
            intent.putExtra("KEY_ASSIST", "");
            activity.startActivity(intent);
        } else if (option == 2) {
            PublishAct.start(activity, true);
        }
    }
}
