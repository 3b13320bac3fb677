/*
 * Click handler for the chat button on another user's album page. It starts SingleMessageDetailAct
 * with the userId of the album's owner.
 */
package cn.talnerex.phonewo.activity.album;

import android.view.View;

import cn.talnerex.phonewo.activity.message.SingleMessageDetailAct;

class ChatClickListener implements View.OnClickListener {

    final AlbumOthersDetailAct activity;

    ChatClickListener(AlbumOthersDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SingleMessageDetailAct.start(activity, activity.userId);
    }
}
