/*
 * Starts a call to the contact id of the bubble's current message when a call-state bubble is
 * tapped, but only when flag and flag1 are both true.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.view.View;

import cn.talnerex.phonewo.listeners.ExtendOnClickListener;

class CallStateClickListener extends ExtendOnClickListener {

    final BubbleCallStateTip bubble;

    CallStateClickListener(BubbleCallStateTip bubblecallstatetip) {
        super();
        bubble = bubblecallstatetip;
    }

    public void onClick(boolean flag, boolean flag1, boolean flag2, View view) {
        if (flag1 && flag) {
            bubble.StartCall(bubble.getPnMessage().getIntId());
        }
    }
}
