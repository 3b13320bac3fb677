/*
 * Acts on the menu of a dynamic emotion bubble, using the message captured at construction.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.phonewo.model.PNMessage;

class DynamicEmotionMenuListener implements DialogInterface.OnClickListener {

    final BubbleDynamicEmotion bubble;
    final PNMessage message;

    DynamicEmotionMenuListener(BubbleDynamicEmotion bubbledynamicemotion, PNMessage pnmessage) {
        bubble = bubbledynamicemotion;
        message = pnmessage;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // item 0 deletes, item 1 resends a failed message
        switch (i) {
            default:
                break;
            case 0:
                bubble.deleteMessageFromSmsType(message);
                break;
            case 1:
                // Item 1 resends only a message whose state is -1; for any other state, and for
                // indexes other than 0 and 1, the click does nothing.
                if (message.getState() == -1) {
                    bubble.resend(message);
                    return;
                }
                break;
        }
    }
}
