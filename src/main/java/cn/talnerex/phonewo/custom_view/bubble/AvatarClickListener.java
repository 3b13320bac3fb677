/*
 * Handles a tap on a message avatar by reading the contact id from the message field and opening
 * either the assistant screen or the friend detail screen for that id. The owner sets the message
 * field after construction, and it must be non-null before a tap.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.Intent;
import android.view.View;

import cn.talnerex.phonewo.activity.friends.FriendDetailAct;
import cn.talnerex.phonewo.activity.other.PhoneNestAssistantAct;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.model.PNMessage;

class AvatarClickListener extends ExtendOnClickListener {

    PNMessage message;
    final BubbleBase bubble;

    AvatarClickListener(BubbleBase bubblebase) {
        bubble = bubblebase;
    }

    public void onClick(boolean flag, boolean flag1, boolean flag2, View view) {
        // When flag2 is true the tap does nothing.
        if (flag2) {
            return;
        } else {
            int i = message.getIntId();
            // id 10000 opens the assistant screen instead of a friend profile
            if (10000 == i) {
                view.getContext().startActivity(new Intent(view.getContext(), PhoneNestAssistantAct.class));
                return;
            } else {
                FriendDetailAct.start(view.getContext(), i);
                return;
            }
        }
    }
}
