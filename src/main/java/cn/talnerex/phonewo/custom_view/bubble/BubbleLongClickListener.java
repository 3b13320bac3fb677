/*
 * Passes a long press on to the owning bubble's onItemLongClick along with the message in the
 * field, which must be assigned before any press.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.view.View;

import cn.talnerex.phonewo.model.PNMessage;

class BubbleLongClickListener implements View.OnLongClickListener {

    PNMessage message;
    final BubbleBase bubble;

    BubbleLongClickListener(BubbleBase bubblebase) {
        bubble = bubblebase;
    }

    public boolean onLongClick(View view) {
        return bubble.onItemLongClick(view, message);
    }
}
