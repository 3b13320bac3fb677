package cn.talnerex.phonewo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.phonewo.model.PNMessage;

class ImageMenuListener implements DialogInterface.OnClickListener {

    final PNMessage message;
    final BubbleImage bubble;

    ImageMenuListener(BubbleImage bubbleimage, PNMessage pnmessage) {
        super();
        bubble = bubbleimage;
        message = pnmessage;
    }

    /**
     * Dialog menu for an image bubble, bound to one message at construction.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
        // item 0 deletes, item 1 resends a failed message
        switch (i) {
            // Any index other than 0 and 1 is ignored.
            default:
                break;
            case 0:
                bubble.deleteMessageFromSmsType(message);
                break;
            case 1:
                // Only state -1 triggers a resend. In any other state, item 1 has no effect.
                if (message.getState() == -1) {
                    bubble.resend(message);
                    return;
                }
                break;
        }
    }
}
