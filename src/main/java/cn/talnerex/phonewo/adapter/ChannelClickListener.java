/*
 * Click handler for the channel view of an official post, which opens PublishPrivateTalkAct once
 * the post carries a usable channel.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;

import cn.talnerex.phonewo.activity.find.PublishPrivateTalkAct;
import cn.talnerex.phonewo.model.FindChannel;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.utils.PinyinUtils;

class ChannelClickListener implements View.OnClickListener {

    final FindDetailAdapter owner;

    final HoneyPosted posted;

    ChannelClickListener(FindDetailAdapter owner, HoneyPosted posted) {
        this.owner = owner;
        this.posted = posted;
    }

    @Override
    public void onClick(View v) {
        // A negative channel id or a blank channel name makes the click do nothing; both are read
        // at click time from the post that was bound when the listener was made.
        if (posted.getChannelId() >= 0 && !PinyinUtils.isBlank(posted.getChannelName())) {
            FindChannel channel = new FindChannel();
            channel.setChannelId(posted.getChannelId());
            channel.setChannelName(posted.getChannelName());
            PublishPrivateTalkAct.launch(v.getContext(), 0);
        }
    }
}
