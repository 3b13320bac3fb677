/*
 * Serves the GIF bubble's menu; item 0 deletes the message captured at construction through the
 * bubble, and every other index leaves the switch with no effect.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.phonewo.model.PNMessage;

class GifMenuListener implements DialogInterface.OnClickListener {

    final PNMessage message;
    final BubbleGif bubble;

    GifMenuListener(BubbleGif bubblegif, PNMessage pnmessage) {
        super();
        bubble = bubblegif;
        message = pnmessage;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
            case 0:
                bubble.deleteMessageFromSmsType(message);
                break;
        }
    }
}
