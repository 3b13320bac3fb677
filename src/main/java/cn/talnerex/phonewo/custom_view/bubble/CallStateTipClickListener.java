/*
 * Calls the contact id of the tip bubble's message on a tap. The id is read through getPnMessage
 * at click time, not at construction, and nothing happens unless flag and flag1 are both true.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.view.View;

import cn.talnerex.phonewo.listeners.ExtendOnClickListener;

class CallStateTipClickListener extends ExtendOnClickListener {

    final BubbleCallStateTip bubble;

    CallStateTipClickListener(BubbleCallStateTip bubblecallstatetip) {
        bubble = bubblecallstatetip;
    }

    public void onClick(boolean flag, boolean flag1, boolean flag2, View view) {
        if (flag1 && flag) {
            bubble.StartCall(bubble.getPnMessage().getIntId());
        }
    }
}
