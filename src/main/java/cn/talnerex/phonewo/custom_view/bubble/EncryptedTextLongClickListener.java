/*
 * Opens the password screen for an encrypted text message on long press, passing the bubble's
 * short message type and the message's id, content and assist data.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.view.View;

import cn.talnerex.phonewo.activity.message.EcryptedLetterPassword;
import cn.talnerex.phonewo.model.PNMessage;

class EncryptedTextLongClickListener implements View.OnLongClickListener {

    final PNMessage message;
    final BubbleEcryptedText bubble;

    EncryptedTextLongClickListener(BubbleEcryptedText bubbleecryptedtext, PNMessage pnmessage) {
        super();
        bubble = bubbleecryptedtext;
        message = pnmessage;
    }

    public boolean onLongClick(View view) {

        EcryptedLetterPassword.start(view.getContext(), bubble.getShortMessageType(), message.getSmsId(),
                message.getContent(), message.getAssist(), -1L, message);
        // Returning true consumes the long press, so no further long-click handling runs for this
        // view.
        return true;
    }
}
