/*
 * Handles the menu of an encrypted text bubble; only item 0 has an action, deleting the captured
 * message through the bubble, and every other index is ignored.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.phonewo.model.PNMessage;

class EncryptedTextMenuListener implements DialogInterface.OnClickListener {

    final PNMessage message;
    final BubbleEcryptedText bubble;

    EncryptedTextMenuListener(BubbleEcryptedText bubbleecryptedtext, PNMessage pnmessage) {
        super();
        bubble = bubbleecryptedtext;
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
