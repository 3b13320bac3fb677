/*
 * Resends the message in its field through the owning bubble on a tap, only when flag and flag1
 * are true and flag2 is false; the message must be assigned first.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.view.View;

import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.model.PNMessage;

class ResendClickListener extends ExtendOnClickListener{

    PNMessage message;
    final BubbleBase bubble;

    ResendClickListener(BubbleBase bubblebase) {
        bubble = bubblebase;
    }

    public void onClick(boolean flag, boolean flag1, boolean flag2, View view) {
        if (!flag2 && flag1 && flag) {
            bubble.resend(message);
        }
    }
}
